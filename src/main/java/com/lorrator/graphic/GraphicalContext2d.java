package com.lorrator.graphic;

import com.lorrator.exception.EndOfAppilcationException;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class GraphicalContext2d
{
	private OrthographicCamera camera;
	
	private SpriteBatch batch;

	/** One entry per setClip, telling clearClip whether that call pushed scissors. */
	private final Array<Boolean> clipPushed = new Array<Boolean>();

	public GraphicalContext2d()
	{
	}

	/**
	 * Draws the whole image at its natural size, using source offset 0,0.
	 */
	public void drawImage(ImageImpl image, int posX, int posY)
	{
		checkImage(image);
		drawImage(image, posX, posY, 0, 0, image.getWidth(), image.getHeight());
	}

	/**
	 * Draws the whole image scaled to width x height.
	 */
	public void drawImage(ImageImpl image, int posX, int posY, int width, int height)
	{
		checkImage(image);
		// flipY is true because the framework uses a y-down coordinate space.
		batch.draw(image.texture, posX, posY, width, height, 0, 0, image.getWidth(), image.getHeight(), false, true);
	}

	public void drawImage(ImageImpl image, int posX, int posY, int offsetX, int offsetY, int width, int height)
	{
		checkImage(image);
		batch.draw(image.texture, posX, posY, width, height, offsetX, offsetY, width, height, false, true);
	}

	/**
	 * Scales the source rectangle (offset, widthSource x heightSource) into widthDest x heightDest
	 * at posX,posY.
	 */
	public void drawImage(ImageImpl image, int posX, int posY, int offsetX, int offsetY, int widthSource, int heightSource, int widthDest, int heightDest)
	{
		checkImage(image);
		batch.draw(image.texture, posX, posY, widthDest, heightDest, offsetX, offsetY, widthSource, heightSource, false, true);
	}

	/**
	 * Creates the batch on first use. The drawImage methods use the batch field directly, so call
	 * this before drawing.
	 */
	public SpriteBatch getBatch()
	{
		if (batch == null)
		{
			batch = new SpriteBatch();
		}
		return batch;
	}
	
	public void setCamera(OrthographicCamera camera)
	{
		this.camera = camera;
	}

	/**
	 * Flushes first so that sprites already queued are not clipped. Every call must be matched by
	 * clearClip(), since the scissors are pushed on a stack; an empty area pushes nothing.
	 */
	public void setClip(int x, int y, final int width, final int height)
	{
		getBatch().flush();
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(x, y, width, height);
		// Needs setCamera to have been called so the clip rectangle can be projected to screen
		// coordinates.
		ScissorStack.calculateScissors(camera, getBatch().getTransformMatrix(), clipBounds, scissors);
		clipPushed.add(ScissorStack.pushScissors(scissors));
	}

	/**
	 * Pops the scissors that the matching setClip pushed, then flushes the batch.
	 */
	public void clearClip()
	{
		if (clipPushed.pop())
			ScissorStack.popScissors();
		getBatch().flush();
	}
	
	/**
	 * A null image or a null texture ends the application with exit code -1.
	 */
	private void checkImage(ImageImpl image)
	{
		if(image == null)
		{
			Trace.trace(-1, "You want draw a image null!");
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "You want draw a image null!");
		}
		if(image.texture==null)
		{
			Trace.trace(-1, "You want draw a image null!");
			throw new EndOfAppilcationException(EndOfAppilcationException.EXIT_FAIL, "You want draw a image null!");
		}
	}
}
