/*
 * Provides the framework's fixed colors as packed RGBA8888 ints, computed once from libgdx Color
 * constants. buildColor composes custom colors in the same layout.
 */
package com.lorrator.graphic;

/**
 * Class permettant de definir les couleur utilisees par le framework
 * 
 */
public class Colors
{
	/**
	 * rgba8888 puts red in the top byte and alpha in the lowest, the same layout buildColor
	 * produces, so both kinds of value mix freely.
	 */
	private static final int COLOR_WHITE = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.WHITE);
	private static final int COLOR_BLACK = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.BLACK);
	private static final int COLOR_RED = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.RED);
	private static final int COLOR_GREEN = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.GREEN);
	private static final int COLOR_BLUE = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.BLUE);
	private static final int COLOR_YELLOW = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.YELLOW);
	private static final int COLOR_ORANGE = com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.ORANGE);

	
	/**
	 * Packs the four 0-255 components as RGBA8888, in the order r, g, b, alpha.
	 */
	public static int buildColor(int r, int g, int b, int alpha)
	{
		// Components are not masked, so each must be 0 to 255 or it spills into its neighbour. For
		// example, r=255, g=128, b=0, alpha=255 gives 0xFF8000FF, which is negative as an int
		// because red fills the top bit.
		return (r << 24) | (g << 16) | (b << 8) | alpha;
	}
	
	public static int getCOLOR_WHITE()
	{
		return COLOR_WHITE;
	}

	public static int getCOLOR_BLACK()
	{
		return COLOR_BLACK;
	}

	public static int getCOLOR_RED()
	{
		return COLOR_RED;
	}

	public static int getCOLOR_GREEN()
	{
		return COLOR_GREEN;
	}

	public static int getCOLOR_BLUE()
	{
		return COLOR_BLUE;
	}

	public static int getCOLOR_YELLOW()
	{
		return COLOR_YELLOW;
	}
	
	public static int getCOLOR_ORANGE()
	{
		return COLOR_ORANGE;
	}
}
