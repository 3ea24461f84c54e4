package com.lorrator.text;

import com.lorrator.component.image.SpriteImage;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Point;
import com.lorrator.utils.List;
import com.lorrator.utils.Trace;

/**
 * Bitmap font whose chars are segments of one sprite image, addressed by their position in
 * reverseString.
 */
public class Font {
	public String name;
	/**
	 * Image of font cut in segment (each segment is a char caracter)
	 */
	public SpriteImage image;
	private String reverseString;
	private int indexSpace;
	private int indexNewLine;
	public int offsetReplaceInImage;
	public int charSpace;
	public int heightFont;
	public int spaceWidth;
	
	
	/**
	 * Draw a text with possibility to set auto new line
	 * @param g
	 * @param posX
	 * @param posY
	 * @param lineWidthMax maximum width of a line in pixel
	 * @param text
	 */
	public void drawAreaText(GraphicalContext2d g,int posX,int posY,int lineWidthMax, String text) {
		// Splits the text into lines no wider than lineWidthMax, breaking at the last space when
		// possible, then draws each line.
		int[] indexsToDraw = getOffsetChar(text);
		
		int posXToDraw = posX;
		int posYToDraw = posY;
		int index,indexToDraw,widthChar,lineWidth = 0,startLineIndex = 0,lastIndexSpace = 0;
		int widthFromLastSpace = 0;
		List line = new List();
		
		for(index = 0 ; index < indexsToDraw.length ; index++) {
			indexToDraw = indexsToDraw[index];
			
			if(indexSpace == indexToDraw) {
				lineWidth += spaceWidth + charSpace;
				// A break here starts the next line after the space, so the space is never drawn
				// at a line start.
				lastIndexSpace = index+1;
				widthFromLastSpace = 0;
			}else {
				if(indexNewLine == indexToDraw) {
					// An explicit newline closes the line before it; the newline char itself is
					// left out of both lines.
					line.insertAfter(new Point(startLineIndex, index));
					lineWidth = 0;
					widthFromLastSpace = 0;
					startLineIndex = index + 1;
				}else {
					widthChar = image.getWidth(indexToDraw)+charSpace;
					if(lineWidth + widthChar > lineWidthMax) {
						// no space on this line: cut the word at the current char
						if(lastIndexSpace <= startLineIndex) {
							lastIndexSpace = index;
							widthFromLastSpace = 0;
						}
						line.insertAfter(new Point(startLineIndex, lastIndexSpace));
						// The chars after the last space move to the new line and keep their
						// measured width.
						lineWidth = widthFromLastSpace;
						startLineIndex = lastIndexSpace;
					}
					lineWidth += widthChar;
					widthFromLastSpace += widthChar;
				}
			}
		}
		// Adds the trailing line when chars remain after the last break.
		if(indexsToDraw.length > startLineIndex) {
			line.insertAfter(new Point(startLineIndex, indexsToDraw.length));	
		}
		Point lineDef;
		for(int i = 0 ; i < line.getSize(); i++) {
			lineDef = (Point)line.get(i);
			drawText(g, posXToDraw, posYToDraw, text.substring(lineDef.x,lineDef.y));
			// Line step is height plus a tenth: a 20 px font advances 22 px.
			posYToDraw += heightFont + heightFont/10;
		}
		
	}
	
	
	/**
	 * Draws one row of chars; a newline char moves down and back to posX.
	 */
	public void drawText(GraphicalContext2d g,int posX,int posY,String text) {
		
		int[] indexsToDraw = getOffsetChar(text);
		
		int posXToDraw = posX;
		int posYToDraw = posY;
		int index,indexToDraw,widthChar;
		for(index = 0 ; index < indexsToDraw.length ; index++) {
			indexToDraw = indexsToDraw[index];
			
			if(indexSpace == indexToDraw) {
				posXToDraw += spaceWidth + charSpace;
			}else {
				if(indexNewLine == indexToDraw) {
					// This step is height plus a fifth, 24 px for a 20 px font, unlike
					// drawAreaText.
					posYToDraw += heightFont + heightFont*20/100;
					posXToDraw = posX;
				}else {
					widthChar = image.getWidth(indexToDraw)+charSpace;
					image.setPosition(posXToDraw, posYToDraw);
					image.draw(g,indexToDraw);
					posXToDraw += widthChar;
				}
			}
		}
	}
	
	/**
	 * Set the string describe include in font to identify the altas position of each char to draw
	 * @param reverseString_ String list of char include in altas font
	 */
	public void setReverseString(String reverseString_) {
		Trace.trace(Trace.TRACE_FONT, "Font.setReverseString() for "+name+".");
		this.reverseString = reverseString_;
		// Space and newline are found once here; -1 means the font has no such char.
		indexSpace = reverseString_.indexOf(' ');
		indexNewLine = reverseString_.indexOf('\n');
		Trace.trace(Trace.TRACE_FONT, "reverseString : " +reverseString_);
		Trace.trace(Trace.TRACE_FONT, "indexSpace    : " +indexSpace);
		Trace.trace(Trace.TRACE_FONT, "indexNewLine  : " +indexNewLine);
		Trace.trace(Trace.TRACE_FONT, "Font.setReverseString() for "+name+" done.\n");
	}
	
	/**
	 * Translate char in the text in index in altas
	 * @param text string which need to display
	 * @return int[] index in altas fond can be used
	 */
	public int[] getOffsetChar(String text) {
		int[] toReturn = null;
		int i;
		if(reverseString == null) {
			Trace.trace(Trace.ERROR, "Font.getOffsetChar() failed the font isn't load !");
		}else if(text == null) {
			Trace.trace(Trace.ERROR, "Font.getOffsetChar() failed the text is null !");
		}else {
			toReturn = new int[text.length()];
			for(i = 0 ; i < toReturn.length; i++) {
				// A char absent from reverseString maps to -1.
				toReturn[i] = reverseString.indexOf(text.charAt(i));
			}
		}
		return toReturn;
	}
	
	/**
	 * Get the height from font
	 * @return int height in pixel
	 */
	public int getHeight() {
		return heightFont;
	}
	
	/**
	 * Get the width of text when is display with font
	 * @param text text to display
	 * @return int width in pixel
	 */
	public int getWidth(String text) {
		int toReturn = 0;
		int[] indexsToDraw = getOffsetChar(text);
		
		int index,indexToDraw;
		for(index = 0 ; index < indexsToDraw.length ; index++) {
			indexToDraw = indexsToDraw[index];
			
			if(indexSpace == indexToDraw) {
				toReturn += spaceWidth + charSpace;
			}else if(indexNewLine != indexToDraw) {
				toReturn += image.getWidth(indexToDraw)+charSpace;
				
			}
		}
		return toReturn;
	}
	
	public boolean isCharDrawable(char c) {
		return (reverseString.indexOf(c) == -1 ? false : true);
	}
	
}
