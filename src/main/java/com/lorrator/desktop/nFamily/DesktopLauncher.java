/*
 * Opens the game in a desktop window: the handler is given the game canvas, then an LWJGL3
 * application titled and sized from that canvas drives the handler.
 */
package com.lorrator.desktop.nFamily;

import com.lorrator.canvas.CanvasHandler;
import com.lorrator.nFamily.implement.MyGameCanvas;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Lance le jeu dans une fenetre de bureau
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		CanvasHandler canvasHandler = new CanvasHandler();
		MyGameCanvas myGameCanvas = new MyGameCanvas();
		canvasHandler.setGameCanvas(myGameCanvas);

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(myGameCanvas.getApplicationName());
		config.setWindowedMode(myGameCanvas.getDefaultSize().width, myGameCanvas.getDefaultSize().height);
		// The Lwjgl3Application constructor runs the application loop, so main returns only once
		// the window closes.
		new Lwjgl3Application(canvasHandler, config);
	}
}
