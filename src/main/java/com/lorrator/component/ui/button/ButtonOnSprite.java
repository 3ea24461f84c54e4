package com.lorrator.component.ui.button;

import com.lorrator.component.image.SpriteImage;
import com.lorrator.component.ui.AbstractUI;
import com.lorrator.event.Event;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Rectangle;
import com.lorrator.text.DicoHandler;
import com.lorrator.text.FontHandler;
import com.lorrator.utils.Trace;

/**
 * Bouton d'une interface utilisateur dessine a partir d'un sprite
 */
public class ButtonOnSprite extends AbstractUI {
	
	//Defined return for tick() default
	public static final int BOUTON_RETURN_VALIDE = 1;
	public static final int BOUTON_RETURN_NONE = -1;
	
	private SpriteImage sprite;
	private int[] indexPush;
	private int[] indexRelease;
	private String text;
	
	private int[] indexUse;
	private Rectangle touchArea;
	
	private int toucheAreaUpPercent = 10; //10%
	
	private int touchAreaOffsetX;
	private int touchAreaOffsetY;
	
	private int keyBound;

	/**
	 * indexPush and indexRelease are frame index arrays; only their first entries set the size and
	 * touch area.
	 */
	public ButtonOnSprite(int keyBound, SpriteImage sprite, int[] indexPush, int[] indexRelease) {
		this.sprite = sprite;
		this.indexPush = indexPush;
		this.indexRelease = indexRelease;
		this.keyBound = keyBound;
		indexUse = indexRelease;
		touchArea = new Rectangle();
		// The arguments are ignored; the size always comes from the push and release frames.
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
		width = Math.max(sprite.getWidth(indexPush[0]), sprite.getWidth(indexRelease[0]));
		height = Math.max(sprite.getHeight(indexPush[0]), sprite.getHeight(indexRelease[0]));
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
	 * change le sprite en position relachée
	 * 
	 */
	public void setReleaseIndex(int [] indexRelease) {
		this.indexRelease = indexRelease;
		indexUse = indexRelease;
		setDimention(width, height);
	}

	/**
	 * change le sprite en position enfoncée
	 * 
	 */
	public void setPushIndex(int [] indexPush) {
		this.indexPush = indexPush;
		setDimention(width, height);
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
		sprite.setPosition(x,y);
		// The touch area follows the drawn position of the current frame, not x and y themselves.
		touchArea.setPosition(sprite.getFramPosX(indexUse[0])-touchAreaOffsetX,sprite.getFramPosY(indexUse[0])-touchAreaOffsetY);
	}

	@Override
	public void draw(GraphicalContext2d g) {
		setPosition(x,y);
		sprite.draw(g, indexUse);
		if(text!=null && !text.isEmpty())
			FontHandler.drawTextCenter(g, sprite.getFramPosX(indexUse[0]), sprite.getFramPosY(indexUse[0]), sprite.getWidth(indexUse[0]), sprite.getHeight(indexUse[0]), text);
	}

	@Override
	/**
	 * Invok on each event, 
	 * and return 1 if the button as worked, -1 in all other case
	 */
	public int tick(Event event) {
		int result = BOUTON_RETURN_VALIDE;
		setPosition(x,y);
		if(event.pointerPressed && touchArea.isInRectangle(event.pointerPressedPosX, event.pointerPressedPosY)) {
			indexUse = indexPush;
		}
		if(event.pointerReleased) {
			// Compared by reference, so the pushed state is known only while indexUse is the
			// indexPush array itself.
			if(indexUse==indexPush && touchArea.isInRectangle(event.pointerReleasedPosX, event.pointerReleasedPosY)) {
				indexUse = indexRelease;
				return result;
			} else {
				indexUse = indexRelease;
			}
		}
		// Releasing any key puts the button back to released, but only the bound key returns 1.
		if(event.keyReleased) {
			indexUse = indexRelease;
			if(event.keyCode==keyBound)
				return result;
		} else if(event.keyPressed && event.keyCode==keyBound) {
			indexUse = indexPush;
		}
		return BOUTON_RETURN_NONE;
	}

	public boolean isPush(){
		// True only while indexUse is the same array as indexPush.
		return indexUse==indexPush;
	}
	
	@Override
	public void dispose() {
		sprite.dispose();
	}

}
