/*
 * Static front end that sends text drawing and measuring to the font at fontActiveIndex in the
 * fonts array, so setFonts and setFontActiveIndex must be called first. The bounded drawText moves
 * the start point according to anchor bit flags before delegating. The other overloads draw at a
 * point, wrap to a line width, or first turn an int key into a string through DicoHandler.
 * getFormatNumber zero-pads numbers for display.
 */
package com.lorrator.text;

import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Maths;
import com.lorrator.math.Point;

public class FontHandler {
	
	/**
	 * Flags can be ORed together; drawText has no branch for left or top, because posX and posY
	 * already mark the top-left corner.
	 */
	public final static int ANCHOR_CENTER_WIDTH = 1<<1;
	public final static int ANCHOR_CENTER_HEIGHT = 1<<2;
	public final static int ANCHOR_RIGHT = 1<<3;
	public final static int ANCHOR_LEFT = 1<<4;
	public final static int ANCHOR_BOTTOM = 1<<6;
	public final static int ANCHOR_TOP = 1<<5;
	
	private static Font fonts[];
	private static int fontActiveIndex;
	
	public static void drawText(GraphicalContext2d g,int posX,int posY,int width,int height,int anchor,String text) {
		int reposX = posX;
		int reposY = posY;
		
		// Each flag is tested on its own: with width 100 and text 40 pixels wide, centering adds
		// 30 to x and right anchoring adds 60, so setting both adds 90.
		if((anchor & ANCHOR_CENTER_WIDTH) == ANCHOR_CENTER_WIDTH) {
			reposX += (width - FontHandler.getWidth(text))/2;
		}
		if((anchor & ANCHOR_RIGHT) == ANCHOR_RIGHT) {
			reposX += width - FontHandler.getWidth(text);
		}
		if((anchor & ANCHOR_CENTER_HEIGHT) == ANCHOR_CENTER_HEIGHT) {
			// Integer division, so an odd leftover height puts the text one pixel above true
			// center.
			reposY += (height - FontHandler.getHeight())/2;
		}
		if((anchor & ANCHOR_BOTTOM) == ANCHOR_BOTTOM) {
			reposY += height - FontHandler.getHeight();
		}
		fonts[fontActiveIndex].drawText(g, reposX, reposY, text);
	}
	
	public static void drawTextCenter(GraphicalContext2d g,int posX,int posY,int width,int height,String text) {
		fonts[fontActiveIndex].drawText(g, (width - FontHandler.getWidth(text))/2 + posX, (height - FontHandler.getHeight())/2 + posY, text);
	}
	
	public static void drawText(GraphicalContext2d g,Point pos,String text) {
		fonts[fontActiveIndex].drawText(g, pos.x, pos.y, text);
	}
	
	public static void drawText(GraphicalContext2d g,Point pos,int text) {
		fonts[fontActiveIndex].drawText(g, pos.x, pos.y, DicoHandler.getStringText(text));
	}
	
	public static void drawText(GraphicalContext2d g,int posX,int posY,String text) {
		fonts[fontActiveIndex].drawText(g, posX, posY, text);
	}
	
	/**
	 * This overload wraps lines at lineWidth pixels through drawAreaText instead of anchoring.
	 */
	public static void drawText(GraphicalContext2d g,int posX,int posY,int lineWidth,String text) {
		fonts[fontActiveIndex].drawAreaText(g, posX, posY, lineWidth,text);
	}
	
	public static void setFonts(Font fonts_[]) {
		fonts = fonts_;
	}

	public static void setFontActiveIndex(int fontActiveIndex_) {
		fontActiveIndex = fontActiveIndex_;
	}
	
	public static int getHeight() {
		return fonts[fontActiveIndex].getHeight();
	}
	
	public static int getWidth(String text) {
		return fonts[fontActiveIndex].getWidth(text);
	}
	
	public static int getWidth(int text) {
		return fonts[fontActiveIndex].getWidth(DicoHandler.getStringText(text));
	}
	
	/**
	 * The zero count comes from the digit count of Math.abs(number): number 7 with zeroNumber 3
	 * gives two zeros before the appended value. A number with more digits gives a negative count
	 * and no padding. The minus sign is written before the zeros.
	 */
	public static String getFormatNumber(int number,int zeroNumber) {
		String numberFormat = ""+Math.abs(number);
		int zeroToAdd = zeroNumber - numberFormat.length(),i;
		numberFormat = (number>=0?"":"-");
		for(i = 0 ; i < zeroToAdd ; i++) {
			numberFormat += "0";
		}
		numberFormat += Maths.abs(number);
		return numberFormat;
	}

	public static int getFontActiveIndex() {
		return fontActiveIndex;
	}
	
	public static boolean isCharDrawable(char c) {
		return fonts[fontActiveIndex].isCharDrawable(c);
	}
}
