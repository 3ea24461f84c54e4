/*
 * Connects the libGDX application lifecycle and input callbacks to a GameCanvas, which
 * setGameCanvas must supply before the first frame. The first render call builds the graphics
 * context and the camera, registers this object as the input processor, initialises the Loader and
 * runs gameCanvas.init. Every frame after that ticks the canvas, clears the screen to its clear
 * colour, paints inside the sprite batch, and quits if asked to. The screen size may be replaced
 * by the Loader's forced resolution, and touch coordinates are unprojected through the camera
 * before they reach the canvas.
 */
package com.lorrator.canvas;

import com.lorrator.event.KeyConverter;
import com.lorrator.exception.EndOfAppilcationException;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.loader.Loader;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class CanvasHandler implements
		ApplicationListener, InputProcessor {

	private KeyConverter keyConverter = new KeyConverter();
	/**
	 * Set in create and cleared at the end of the first render, so the one-time setup happens on
	 * the first frame rather than in create.
	 */
	private boolean firstRender;

	private GameCanvas gameCanvas;
	/**
	 * Blocks the touch and mouse handlers until the first render has created the camera they
	 * unproject through.
	 */
	private boolean start = false;
	private int screenWidth;
	private int screenHeight;
	private GraphicalContext2d graphicalContext;
	private OrthographicCamera camera;
	
	public void setGameCanvas(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
	}
	
	public void quit() {
		this.gameCanvas.exit();
		Gdx.app.exit();
	}

	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		firstRender = true;
		Trace.debug("CanvasHandler : end");
	}

	@Override
	public void resize(int width, int height) {
		if(Loader.getInstance().isMustForceResolution()) {
			// The forced size is read as landscape and swapped for a taller-than-wide window. For
			// example, a forced size of 800x480 with a 480x800 window gives screenWidth 480 and
			// screenHeight 800.
			if(width > height) {
				screenWidth = Loader.getInstance().getScreenSizeForce().width;
				screenHeight = Loader.getInstance().getScreenSizeForce().height;
			} else {
				screenWidth = Loader.getInstance().getScreenSizeForce().height;
				screenHeight = Loader.getInstance().getScreenSizeForce().width;
			}
		} else {			
			screenWidth = width;
			screenHeight = height;
		}
		// resize can arrive before the first render, while camera is still null; in that case
		// render applies the size when it creates the camera.
		if(camera != null)
			camera.setToOrtho(true, screenWidth, screenHeight);
		gameCanvas.screenChanged(screenWidth, screenHeight);
	}
	

	@Override
	public void render() {
		if(firstRender) {
			Trace.info("CanvasHandler : create["+screenWidth+"x"+screenHeight+"]");
			if(gameCanvas==null) {
				Trace.error("Error in CanvasHandler.start() \nYou must init gameCanvas before start().");
				throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "You must init gameCanvas before start().");
			}
			start = true;
			
			graphicalContext = new GraphicalContext2d();
			gameCanvas.setGraphicalContext2d(graphicalContext);
			camera = new OrthographicCamera();
			graphicalContext.setCamera(camera);
			Gdx.input.setInputProcessor(this);
			
			// The Loader is initialised with the real window size first, and only then is its
			// forced resolution read and applied.
			Loader.getInstance().initLoader(screenWidth, screenHeight);
			if(Loader.getInstance().isMustForceResolution()) {
				if(screenWidth > screenHeight) {
					screenWidth = Loader.getInstance().getScreenSizeForce().width;
					screenHeight = Loader.getInstance().getScreenSizeForce().height;
				} else {
					screenWidth = Loader.getInstance().getScreenSizeForce().height;
					screenHeight = Loader.getInstance().getScreenSizeForce().width;
				}
			}
			// The true argument makes y point downward with the origin at the top left, which
			// matches the screen coordinates that input events report.
			camera.setToOrtho(true, screenWidth, screenHeight);
			
			gameCanvas.init();
			gameCanvas.screenChanged(screenWidth, screenHeight);
			
			firstRender = false;
		}

		gameCanvas.tick();
		
		
		int color = this.gameCanvas.getClearColor();
		// The channels are taken lowest byte first and then passed to glClearColor in reverse
		// order, so the int is read as 0xRRGGBB. For example, 0x00FF0000 gives b=1 and r=0, and
		// glClearColor(1,0,0) clears to red.
		float r = ((color >>  0) & 255) / 255.0f;
		float g = ((color >>  8) & 255) / 255.0f;
		float b = ((color >> 16) & 255) / 255.0f;
		Gdx.gl.glClearColor(b,g,r, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		graphicalContext.getBatch().setProjectionMatrix(camera.combined);
		graphicalContext.getBatch().begin();
		// paint runs between begin and end, so all canvas drawing must go through the batch during
		// this call.
		gameCanvas.paint();
		graphicalContext.getBatch().end();
		graphicalContext.getBatch().flush();
		
		// The quit check comes after painting, so the frame that asks to quit is still drawn.
		if(gameCanvas.getAskToQuit())
			quit();

	}

	@Override
	public void pause() {
		Trace.debug("CanvasHandler pause");
		gameCanvas.hide();
	}

	@Override
	public void resume() {
		Trace.debug("CanvasHandler resume");
		gameCanvas.restore();
	}

	@Override
	public void dispose() {
		Trace.debug("CanvasHandler dispose");
		gameCanvas.exit();
	}

	@Override
	public boolean keyDown(int i) {
		// Raw libGDX key codes pass through KeyConverter before the canvas sees them.
		gameCanvas.keyPressed(keyConverter.convertKey(i));
		return true;
	}

	@Override
	public boolean keyUp(int i) {
		gameCanvas.keyReleased(keyConverter.convertKey(i));
		return true;
	}

	@Override
	public boolean keyTyped(char c) {
		gameCanvas.typeChar(c);
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if(start) {
			// unproject turns window pixels into camera coordinates, so under a forced resolution
			// the canvas receives positions in that logical size.
			Vector3 touchPos = new Vector3();
			touchPos.set(screenX, screenY, 0);
			camera.unproject(touchPos);
			gameCanvas.pointerPressed((int)touchPos.x, (int)touchPos.y);
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(start) {
			Vector3 touchPos = new Vector3();
			touchPos.set(screenX, screenY, 0);
			camera.unproject(touchPos);
			gameCanvas.pointerReleased((int)touchPos.x, (int)touchPos.y);
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(start) {
			Vector3 touchPos = new Vector3();
			touchPos.set(screenX, screenY, 0);
			camera.unproject(touchPos);
			gameCanvas.pointerDragged((int)touchPos.x, (int)touchPos.y);
		}
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		if(start) {
			Vector3 touchPos = new Vector3();
			touchPos.set(screenX, screenY, 0);
			camera.unproject(touchPos);
			gameCanvas.pointerMouved((int)touchPos.x, (int)touchPos.y);
		}
		return true;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		// Scrolling is not handled, and returning false reports it as unconsumed.
		return false;
	}

}
