/*
 * Drives the application as a loop over one current Task, starting with the menu. init prepares
 * the dictionary, font and sound loaders, then runs the first task's init, initScreen and
 * screenChanged. Each tick reads the task's return code: TICK_RET_CHANGE_PHASE switches screens
 * inside the same task. Any other nonzero code ends the task with exitScreen and exit, may swap in
 * a Game or a new Menu, and starts the current task again from init. paint forwards to the current
 * task.
 */
package com.lorrator.nFamily.implement;

import com.lorrator.canvas.GameCanvas;
import com.lorrator.loader.Loader;
import com.lorrator.math.Dimention;
import com.lorrator.nFamily.game.Game;
import com.lorrator.utils.Trace;

public class MyGameCanvas extends GameCanvas
{

	/* Const */
	public static final String APPLICATION_NAME = "nFamily";

	/* Language */
	public static final int LG_FR = 0x00;
	public static final int LG_EN = 0x01;

	/* Font */
	public static final int FONT_TEXT = 0x00;
	public static final int FONT_TITLE = 0x01;

	/* Application state */
	public static final int STATE_MANAGE = 0x00;
	public static final int STATE_ASK_QUIT = 0x01;

	/* Tick return */
	public static final int TICK_RET_CONTINUE = 0x00;
	public static final int TICK_RET_EXIT_APP = 0x01;
	public static final int TICK_RET_CHANGE_PHASE = 0x02;
	/**
	 * Only GO_TO_PLAY and GO_TO_MENU replace the task; any other nonzero code exits the current
	 * task and then initialises that same object again.
	 */
	public static final int TICK_RET_GO_TO_PLAY = 0x0a;
	public static final int TICK_RET_GO_TO_MENU = 0x0b;
	public static final int TICK_RET_ASK_QUIT = 0x0e;

	/* Application size */
	private final static Dimention APPLICATION_DIMENTION = new Dimention(1280, 720);

	/* Class member */
	public static int state = STATE_MANAGE;

	@Override
	public String getApplicationName()
	{
		return APPLICATION_NAME;
	}

	@Override
	public Dimention getDefaultSize()
	{
		return APPLICATION_DIMENTION;
	}

	@Override
	public void init()
	{
		Trace.debug("MyGameCanvas initialisation.");

		clearEvent();
		askQuit = false;

		/*
		 * Init loader
		 */
		Loader.getInstance().initDicoHandler();
		// These are ready before the first Menu is built, because Menu.init uses the dictionary,
		// fonts and sound.
		Loader.getInstance().initFontHandler();
		Loader.getInstance().initSound();

		/*
		 * Create the first game phase
		 */
		currentTask = new Menu();

		/*
		 * init and call init of currentTask
		 */
		currentTask.init();
		currentTask.initScreen();
		currentTask.screenChanged(width, height);

		Trace.debug("MyGameCanvas initialisation done.");
	}

	@Override
	public void tick()
	{
		super.tick();

		int returnTask = currentTask.tick();

		/* Check if user have ask to quit the application */
		if (askQuit)
		{
			// A pending quit request overrides whatever code the task returned.
			returnTask = MyGameCanvas.TICK_RET_ASK_QUIT;
		}

		/* Check if we must change task to manager */
		if (returnTask == MyGameCanvas.TICK_RET_CHANGE_PHASE)
		{
			currentTask.exitScreen();

		}
		else if (returnTask != MyGameCanvas.TICK_RET_CONTINUE)
		{
			currentTask.exitScreen();
			currentTask.exit();
		}

		switch (returnTask)
		{
			case MyGameCanvas.TICK_RET_EXIT_APP:
			{
				askToQuit();
			}
				break;

			case MyGameCanvas.TICK_RET_GO_TO_PLAY:
			{
				currentTask = new Game(this);
			}
				break;

			case MyGameCanvas.TICK_RET_GO_TO_MENU:
			{
				currentTask = new Menu();
			}
				break;

			default:
				break;

		}

		/* Check if we must to change task */
		if (returnTask == MyGameCanvas.TICK_RET_CHANGE_PHASE)
		{
			// On a screen change the task stays alive: exitScreen ran above, and the new screen is
			// now set up and laid out for the current size.
			currentTask.initScreen();
			currentTask.screenChanged(width, height);

		}
		else if (returnTask != MyGameCanvas.TICK_RET_CONTINUE)
		{
			currentTask.init();
			currentTask.initScreen();
			currentTask.screenChanged(width, height);
		}

		/*
		 * Clear event
		 */
		clearEvent();
	}

	@Override
	public int getClearColor()
	{
		return 0xE9DBC5;
	}

	@Override
	public void paint()
	{
		currentTask.paint(graphicalContext2d);
	}

	@Override
	public void exit()
	{
		Trace.debug("MyGameCanvas exit.");
	}

}
