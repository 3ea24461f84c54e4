package com.lorrator.component.ui.button;

import com.lorrator.component.Sprite;
import com.lorrator.component.ui.AbstractUI;
import com.lorrator.event.Event;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Rectangle;
import com.lorrator.text.DicoHandler;
import com.lorrator.text.FontHandler;
import com.lorrator.utils.Trace;

/**
 * Bouton d'une interface utilisateur
 */
public class Button extends AbstractUI {
	
	//Defined return for tick() default
	public static final int BOUTON_RETURN_VALIDE = 1;
	public static final int BOUTON_RETURN_NONE = -1;
	
	private Sprite spritePush;
	private Sprite spriteRelease;
	private String text;
	
	private Sprite spriteUse;
	private Rectangle touchArea;
	
	/**
	 * Growth of the touch area beyond the drawn size, shared evenly between both sides.
	 */
	private int toucheAreaUpPercent = 10; //10%
	
	private int touchAreaOffsetX;
	private int touchAreaOffsetY;
	
	private int keyBound;

	public Button(int keyBound, Sprite spritePush, Sprite spriteRelease) {
		this.spritePush = spritePush;
		this.spriteRelease = spriteRelease;
		this.keyBound = keyBound;
		spriteUse = spriteRelease;
		touchArea = new Rectangle();
		// The arguments are ignored; the size always comes from the two sprites.
		setDimention(width, height);
		Trace.trace(Trace.SPAM, "Button init with id : "+getID());
	}

	@Override
	public void setDimention(int width, int height) {
		setDimention();
	}

	/**
	 * Force la mise a jour des dimensions du bouton<br>
	 * (a utiliser si changement du sprite releache)
	 */
	public void setDimention() {
		width = Math.max(spritePush.width, spriteRelease.width);
		height = Math.max(spritePush.height, spriteRelease.height);
		// Example: width 100 with 10% gives a touch area of 110 and an offset of 5 on each side.
		int widthToucheArea = width*(toucheAreaUpPercent+100)/100;
		int heightToucheArea = height*(toucheAreaUpPercent+100)/100;
		touchAreaOffsetX = (widthToucheArea-width)/2;
		touchAreaOffsetY = (heightToucheArea-height)/2;
		super.setDimention(width, height);
		touchArea.setDimention(widthToucheArea, heightToucheArea);
		Trace.trace(Trace.SPAM, "Button id "+getID()+" : ["+width+","+height+"]");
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
	 * change le sprite en position relachée
	 */
	public void setSpriteRelease(Sprite spriteRelease) {
		this.spriteRelease = spriteRelease;
		spriteUse = spriteRelease;
		// The size is recomputed because the new released sprite may be bigger or smaller.
		setDimention(width, height);
	}

	/**
	 * Installe un text en utilisant une clef pour être
	 * traduit dans la bonne langue
	 */
	public void setText(int text) {
		this.text = DicoHandler.getStringText(text);
	}
	
	/**
	 * Installe un text
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
		Trace.trace(Trace.SPAM, "Button id "+getID()+" text : ["+text+"]");
	}
	
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x,y);
		spritePush.setPosition(x,y);
		spriteRelease.setPosition(x,y);
		// Shifted up and left by the offset so the enlarged touch area stays centred on the
		// button.
		touchArea.setPosition(x-touchAreaOffsetX,y-touchAreaOffsetY);
	}

	@Override
	public void draw(GraphicalContext2d g) {
		// The sprites are repositioned on every draw so a direct change to x or y is followed.
		setPosition(x,y);
		spriteUse.draw(g);
		if(text!=null && !text.isEmpty())
			FontHandler.drawTextCenter(g, spriteUse.x, spriteUse.y, spriteUse.width, spriteUse.height, text);
	}

	@Override
	/**
	 * Invok on each event, 
	 * and return 1 if the button as worked, -1 in all other case
	 */
	public int tick(Event event) {
		// The pointer path returns 1 only when the press and the release both land inside the
		// touch area.
		int result = BOUTON_RETURN_VALIDE;
		setPosition(x,y);
		if(event.pointerPressed && touchArea.isInRectangle(event.pointerPressedPosX, event.pointerPressedPosY)) {
			spriteUse = spritePush;
		}
		if(event.pointerReleased) {
			// A release outside the area still puts the button back to released, which cancels the
			// press.
			if(spriteUse.equals(spritePush) && touchArea.isInRectangle(event.pointerReleasedPosX, event.pointerReleasedPosY)) {
				spriteUse = spriteRelease;
				return result;
			} else {
				spriteUse = spriteRelease;
			}
		}
		// Releasing the bound key is the only key event that returns 1; a keyBound of -1 turns
		// keys off.
		if(event.keyReleased && event.keyCode==keyBound && keyBound != BOUTON_RETURN_NONE) {
			spriteUse = spriteRelease;
		} else {
			if(event.keyPressed && event.keyCode==keyBound && keyBound != BOUTON_RETURN_NONE){
				spriteUse = spritePush;
			}
			result = BOUTON_RETURN_NONE;
		}
		return result;
	}

	@Override
	public void dispose() {
		spritePush.dispose();
		spriteRelease.dispose();
	}
}
