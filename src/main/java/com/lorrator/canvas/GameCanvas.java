/*
 * Base class that a game extends to receive frames and input from CanvasHandler. Each input
 * callback records its data in the shared Event object. Unless lockEventForTask is set, it also
 * forwards the event to the current Task when that task implements UIEventListener. hide and
 * restore additionally pause or resume all audio and notify a task that implements
 * LifeEventListener. tick hands the accumulated Event to UIHandler and keeps the result in a
 * static field.
 */
package com.lorrator.canvas;

import com.lorrator.audio.AudioHandler;
import com.lorrator.component.ui.AbstractUI;
import com.lorrator.event.Event;
import com.lorrator.event.LifeEventListener;
import com.lorrator.event.UIEventListener;
import com.lorrator.event.UIHandler;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Dimention;
import com.lorrator.math.Maths;
import com.lorrator.task.Task;
import com.lorrator.utils.Trace;

public abstract class GameCanvas {

	/**
	 * Set by screenChanged; isInScreen uses this size to reject pointer positions.
	 */
	public static int width; // SCREEN_W
	public static int height; // SCREEN_H

	
	/**
	 * The flags set here accumulate until clearEvent is called; no other method in this class
	 * resets them.
	 */
	public Event eventInfo = new Event();
	
	protected GraphicalContext2d graphicalContext2d;
	/**
	 * Holds -1 until the first tick, and after that whatever UIHandler.tick returned for the
	 * latest frame.
	 */
	protected static int buttonTickReturn = -1;
		
	protected boolean askQuit;
	protected Task currentTask;
	/**
	 * While this is true, events still update eventInfo, but the current task receives no
	 * callbacks.
	 */
	protected boolean lockEventForTask;
	
	public static void buttonRegister(AbstractUI b) {
		UIHandler.register(b);
	}
	
	public static void buttonUnRegister(AbstractUI b) {
		UIHandler.unregister(b);
	}

	public static void buttonUnRegisterAll() {
		UIHandler.unRegisterAll();
	}
	
	public static int getButtonTickReturn() {
		return buttonTickReturn;
	}
	

	public void hide() {
		Trace.debug("hide");
		eventInfo.hide = true;
		AudioHandler.pauseAll();

		if(this.currentTask != null && this.currentTask instanceof LifeEventListener) {
			((LifeEventListener)this.currentTask).hide();
		}
	}

	public void restore() {
		Trace.debug("restore");
		eventInfo.restore = true;
		AudioHandler.resumeAll();

		if(this.currentTask != null && this.currentTask instanceof LifeEventListener) {
			((LifeEventListener)this.currentTask).restore();
		}
	}
	
	public void clearEvent() {		
		eventInfo.clear();
	}

	public void screenChanged(int width, int height) {
		GameCanvas.width = width;
		GameCanvas.height = height;
		eventInfo.screenChange = true;
		
		// With no current task, the size is still stored and the screenChange flag is still set.
		if(this.currentTask != null)
			this.currentTask.screenChanged(width, height);
	}

	public void pointerMouved(int x, int y) {
		// Points that isInScreen rejects change nothing: neither eventInfo nor the task sees them.
		if(isInScreen(x,y)) {
			eventInfo.pointerPosX = x;
			eventInfo.pointerPosY = y;
			eventInfo.pointerMouved = true;
			
			if(!this.lockEventForTask && this.currentTask != null && this.currentTask instanceof UIEventListener) {
				((UIEventListener)this.currentTask).pointerMouved(x, y);
			}
		}
	}

	public void pointerDragged(int x, int y) {
		if(isInScreen(x,y)) {
			eventInfo.pointerPosX = x;
			eventInfo.pointerPosY = y;
			eventInfo.pointerDrag = true;
			
			if(!this.lockEventForTask && this.currentTask != null && this.currentTask instanceof UIEventListener) {
				((UIEventListener)this.currentTask).pointerDragged(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if(isInScreen(x,y)) {
			eventInfo.pointerPosX = x;
			eventInfo.pointerPosY = y;
			// The release position is kept in separate fields, so later moves that overwrite
			// pointerPosX and pointerPosY do not lose it.
			eventInfo.pointerReleasedPosX = x;
			eventInfo.pointerReleasedPosY = y;
			eventInfo.pointerReleased = true;
			
			if(!this.lockEventForTask && this.currentTask != null && this.currentTask instanceof UIEventListener) {
				((UIEventListener)this.currentTask).pointerReleased(x, y);
			}
		}
	}

	public void pointerPressed(int x, int y) {
		if(isInScreen(x,y)) {
			eventInfo.pointerPosX = x;
			eventInfo.pointerPosY = y;
			eventInfo.pointerPressedPosX = x;
			eventInfo.pointerPressedPosY = y;
			eventInfo.pointerPressed = true;
			
			if(!this.lockEventForTask && this.currentTask != null && this.currentTask instanceof UIEventListener) {
				((UIEventListener)this.currentTask).pointerPressed(x, y);
			}
		}
	}
	
	public void keyReleased(int i) {
		eventInfo.keyCode = i;
		eventInfo.keyReleased = true;
		
		if(!this.lockEventForTask && this.currentTask != null && this.currentTask instanceof UIEventListener) {
			((UIEventListener)this.currentTask).keyReleased(i);
		}
	}
	
	public void typeChar(char c) {
		// The character is only stored: no flag is set and the task receives no callback.
		eventInfo.typeChar = c;
	}

	public void keyPressed(int i) {
		eventInfo.keyCode = i;
		eventInfo.keyPressed = true;

		if(!this.lockEventForTask && this.currentTask != null && this.currentTask instanceof UIEventListener) {
			((UIEventListener)this.currentTask).keyPressed(i);
		}
	}

	public void tick() {
		// CanvasHandler.render calls this once per frame, before clearing the screen and painting.
		buttonTickReturn = UIHandler.tick(eventInfo);
	}
	
	private boolean isInScreen(int x, int y) {
		return Maths.isInBox(x, y, 0, 0, width, height);
	}	
	
	public void setGraphicalContext2d(GraphicalContext2d graphicalContext2d) {
		this.graphicalContext2d = graphicalContext2d;
	}
	
	public void askToQuit() {
		askQuit = true;
	}
	
	public boolean getAskToQuit() {
		return askQuit;
	}
	
	public int getClearColor() {
		// Subclasses may override this. With CanvasHandler's 0xRRGGBB reading, 0x00FFFFFF clears
		// the screen to white.
		return 0x00FFFFFF;
	}

	public abstract String getApplicationName();
	public abstract Dimention getDefaultSize();
	public abstract void init();
	public abstract void exit();
	public abstract void paint();
}
