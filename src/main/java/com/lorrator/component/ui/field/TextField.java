package com.lorrator.component.ui.field;

import com.lorrator.component.image.SpriteImage;
import com.lorrator.component.ui.AbstractUI;
import com.lorrator.event.Event;
import com.lorrator.event.UIHandler;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Rectangle;
import com.lorrator.text.FontHandler;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;

public class TextField extends AbstractUI {
	
	/**
	 * Frame indexes in the sprite: normal background, focused background and cursor.
	 */
	private static int INDEX_BACKGROUND = 0;
	private static int INDEX_BACKGROUND_FOCUS = 1;
	private static int INDEX_CURSOR = 2;

	private SpriteImage sprite;
	private boolean focus;
	private String text;
	
	private Rectangle touchArea;
	
	private int toucheAreaUpPercent = 10; //10%
	
	private int touchAreaOffsetX;
	private int touchAreaOffsetY;
	
	private int textOffsetX;
	private int textOffsetY;
	
	private int cursorPos;
	private int cursorPosChar;

	public TextField(SpriteImage sprite) {
		this.sprite = sprite;
		text = "";
		touchArea = new Rectangle();
		cursorPos = 0;
		cursorPosChar = 0;
		// The text starts where the cursor frame sits, measured from the sprite origin.
		textOffsetX = sprite.getFramPosX(INDEX_CURSOR)-sprite.x;
		// Centres the font line vertically in the background.
		textOffsetY = (sprite.getHeight() - FontHandler.getHeight()) /2;
		setDimention(sprite.getWidth(), sprite.getHeight());
	}

	/**
	 * Dessine le fond, le texte et le curseur clignotant si le champ a le focus.
	 */
	@Override
	public void draw(GraphicalContext2d g) {
		sprite.setPosition(x,y);
		sprite.draw(g, focus ? INDEX_BACKGROUND_FOCUS : INDEX_BACKGROUND);
		FontHandler.drawText(g, x+textOffsetX, y+textOffsetY, text);
		// Blinks the cursor from the clock: it is drawn while the low bits of the time are below
		// 392, so it shows for part of each cycle.
		if(focus && (TimeUtils.millis()&767)<392)
		{
			// cursorPos is a pixel offset from the left edge, kept in step with cursorPosChar.
			sprite.setPosition(x+cursorPos,y);
			sprite.draw(g, INDEX_CURSOR);
		}
	}

	 /**
     * Set the location of the object.
     *
     * @param x New x coordinate.
     * @param y New y coordinate.
     */
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x,y);
		sprite.setPosition(x,y);
		touchArea.setPosition(x-touchAreaOffsetX,y-touchAreaOffsetY);
	}

	 /**
     * Set the dimention of the object from the sprite; the arguments are ignored.
     *
     * @param width ignored.
     * @param height ignored.
     */
	@Override
	public void setDimention(int width, int height) {
		setDimention();
	}
	
	/**
	 * Force la mise à jour des dimensions des zones tactiles
	 */
	public void setDimention() {
		width = sprite.width;
		height = sprite.height;
		int widthToucheArea = width*(toucheAreaUpPercent+100)/100;
		int heightToucheArea = height*(toucheAreaUpPercent+100)/100;
		touchAreaOffsetX = (widthToucheArea-width)/2;
		touchAreaOffsetY = (heightToucheArea-height)/2;
		super.setDimention(width, height);
		touchArea.setDimention(widthToucheArea, heightToucheArea);
		Trace.trace(Trace.SPAM, "Button id "+getID()+" : ["+width+","+height+"]");
	}

	@Override
	public void dispose() {
		if(sprite != null)
			sprite.dispose();
	}

	@Override
	/**
	 * Invok on each event, 
	 * handles focus and text editing, always returns 0
	 */
	public int tick(Event event) {
		setPosition(x,y);
		if(event.pointerPressed) {
			// Any press moves the focus: inside the field takes it and outside drops it, and the
			// onscreen keyboard follows.
			focus = touchArea.isInRectangle(event.pointerPressedPosX, event.pointerPressedPosY);
			Gdx.input.setOnscreenKeyboardVisible(focus);
		}
		if(focus)
			if(event.keyPressed) {
				switch (event.keyCode) {
					// Deletes the character before the cursor and moves back by its pixel width;
					// it does nothing at position 0.
					case 37: // effacement du caractere avant le curseur
						if(cursorPosChar>0){
							cursorPos -= FontHandler.getWidth(String.valueOf(text.charAt(cursorPosChar-1)));
							text = new StringBuilder(text).deleteCharAt(cursorPosChar-1).toString();
							cursorPosChar --;
						}
						break;
					// The character is measured after the step back, so the width of the character
					// being crossed is taken off.
					case 42: // curseur vers la gauche
						if(cursorPosChar>0){
							cursorPosChar --;
							cursorPos -= FontHandler.getWidth(String.valueOf(text.charAt(cursorPosChar)));
						}
						break;
					// The character under the cursor is measured before the step forward.
					case 41: // curseur vers la droite
						if(cursorPosChar<text.length()){
							cursorPos += FontHandler.getWidth(String.valueOf(text.charAt(cursorPosChar)));
							cursorPosChar ++;
						}
						break;
					case 44: // passage au champ suivant
						// The key press is consumed so the next field does not handle it again.
						event.keyPressed = false;
						UIHandler.focusNext(this);
						break;
					default:
						if(FontHandler.isCharDrawable(event.typeChar)){
							// Characters the font cannot draw are dropped, so cursorPos always
							// matches widths the font can measure.
							text = new StringBuilder(text).insert(cursorPosChar, event.typeChar).toString();
							cursorPos += FontHandler.getWidth(String.valueOf(event.typeChar));
							cursorPosChar ++;
						}
						break;
				}
			}
		return 0;
	}

	/**
	 * @return le pourcentage d'agrandissement de la zone tactile
	 */
	public int getToucheAreaUpPercent() {
		return toucheAreaUpPercent;
	}

	/**
	 * @param toucheAreaUpPercent le pourcentage d'agrandissement de la zone tactile
	 */
	public void setToucheAreaUpPercent(int toucheAreaUpPercent) {
		this.toucheAreaUpPercent = toucheAreaUpPercent;
		setDimention();
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Puts the cursor after the last character; text must not be null.
	 */
	public void setText(String text) {
		this.text = text;
		cursorPos = FontHandler.getWidth(text);
		cursorPosChar = text.length();
	}

}
