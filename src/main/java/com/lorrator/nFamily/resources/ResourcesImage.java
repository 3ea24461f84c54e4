/*
 * Gives each image an integer index, 0 to 21 with no gaps or repeats, so code can name an image by
 * number. The numbers do not follow kind: button, icon, font, table and screen entries are
 * interleaved.
 */
package com.lorrator.nFamily.resources;

public class ResourcesImage
{
	// Image index
	public static final int buttonLargeOffRelease = 0;
	public static final int buttonSmallOffRelease = 1;
	public static final int cards = 2;
	public static final int buttonLargeOnRelease = 3;
	public static final int icon16x16 = 4;
	public static final int starFont = 5;
	public static final int buttonIconQuitRelease = 6;
	public static final int buttonSmallRelease = 7;
	public static final int icon32x32 = 8;
	public static final int icon128x128 = 9;
	public static final int buttonSmallOnRelease = 10;
	public static final int icon192x192 = 11;
	/**
	 * The title screen has one image per language, French and English.
	 */
	public static final int titleScreen_FR = 12;
	public static final int titleScreen_EN = 13;
	public static final int buttonIconQuitPress = 14;
	public static final int zoneText = 15;
	public static final int buttonLargeRelease = 16;
	public static final int buttonSmallPress = 17;
	public static final int cardsFont = 18;
	public static final int buttonLargePress = 19;
	public static final int table = 20;
	public static final int icon64x64 = 21;
	
}
