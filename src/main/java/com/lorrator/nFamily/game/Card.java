/*
 * Card of a family-collecting game, identified by a 0-based family and number and drawn as three
 * stacked sprite indexes from the shared static cards sheet. The sheet holds
 * IMAGE_NB_INDEX_PER_FAMILY images per family, followed by overlay images from INDEX_SELECT on;
 * each draw variant sets a layer, draws, then restores it. Equality compares family and number
 * only, which list contains and remove calls on cards depend on. Display names load from
 * DicoHandler into static arrays on first request.
 */
package com.lorrator.nFamily.game;

import com.lorrator.component.image.SpriteImage;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Point;
import com.lorrator.nFamily.resources.ResourcesText;
import com.lorrator.text.DicoHandler;

public class Card {
	
	public static final int FAMILY_NUMBER = 7;
	public static final int CARD_NUMBER_HARD = 6;
	public static final int CARD_NUMBER_MEDIUM = 5;
	public static final int CARD_NUMBER_EASY = 4;
	

	/**
	 * Mutable cards-per-family count; Player sizes its shuffle array from it at construction, so
	 * it must be set before players are built.
	 */
	public static int CARD_NUMBER = CARD_NUMBER_MEDIUM;
	public static final int NO_INDEX = -1;
	
	private int family;
	private int number;
	
	public static SpriteImage cards;
	public static final int IMAGE_NB_INDEX_PER_FAMILY=8;
	
	/**
	 * Overlay images start right after seven family blocks of eight, at index 56.
	 */
	public static final int INDEX_SELECT = IMAGE_NB_INDEX_PER_FAMILY*FAMILY_NUMBER;
	public static final int INDEX_UNAVAILABLE = INDEX_SELECT+1;
	public static final int INDEX_BAD = INDEX_UNAVAILABLE+1;
	public static final int INDEX_GOOD = INDEX_BAD+1;
	public static final int INDEX_ASK = INDEX_GOOD+1;
	private int[] idToDraw;
	private static String[] familyName;
	private static String[] numberName;

	public Card(int family, int number){
		this.family = family;
		this.number = number;
		
		// Layer 0 is the family's first image, layer 1 is offset by number+1 inside the block,
		// layer 2 is the overlay, empty by default. Example: family 2, number 3 gives {16, 20,
		// -1}.
		idToDraw = new int[] {family*IMAGE_NB_INDEX_PER_FAMILY, family*IMAGE_NB_INDEX_PER_FAMILY+(number+1), NO_INDEX};
	}
	
	public void draw(GraphicalContext2d g, int x, int y) {
		Card.cards.setPosition(x,y);
		Card.cards.draw(g, idToDraw);
	}
	public void drawAsking(GraphicalContext2d g, int x, int y) {
		idToDraw[2] = INDEX_ASK;
		draw(g, x, y);
		idToDraw[2] = NO_INDEX;
	}
	public void drawGood(GraphicalContext2d g, Point posCardAsk) {
		idToDraw[2] = INDEX_GOOD;
		draw(g, posCardAsk.x, posCardAsk.y);
		idToDraw[2] = NO_INDEX;
	}
	public void drawBad(GraphicalContext2d g, Point posCardAsk) {
		idToDraw[2] = INDEX_BAD;
		draw(g, posCardAsk.x, posCardAsk.y);
		idToDraw[2] = NO_INDEX;
	}
	
	public void drawFamilyGood(GraphicalContext2d g, Point posCardAsk) {
		// Shows the last image of the family block in place of the number image, then rebuilds the
		// constructor's layer 1 value afterwards.
		idToDraw[1] = (family+1)*IMAGE_NB_INDEX_PER_FAMILY-1;
		idToDraw[2] = INDEX_GOOD;
		draw(g, posCardAsk.x, posCardAsk.y);
		idToDraw[1] = family*IMAGE_NB_INDEX_PER_FAMILY+(number+1);
		idToDraw[2] = NO_INDEX;
	}
	public boolean isSame(int family, int number) {
		return ( (this.family == family) && (this.number == number));
	}
	

	public boolean equals(Object obj) {
		Card c = (Card)obj;
		return ( (c.family== family) && (c.number == number));
	}
	
	public String toString() {
		// Printed 1-based, so family 0 number 0 shows as [1,1].
		return "["+(family+1)+","+(number+1)+"]";
	}
	public int getNumber() {
		return number;
	}
	public int getFamily() {
		return family;
	}
	
	public String getFamilyName() {
		if (familyName==null) {
			familyName = new String[FAMILY_NUMBER];
			for (int i=0; i<familyName.length; i++) {
				// Family text ids are consecutive from GAME_FAMILY_NAME1.
				familyName[i] = DicoHandler.getStringText(ResourcesText.GAME_FAMILY_NAME1 + i);
			}
		}
		return familyName[family];
	}
	
	public String getNumberName() {
		if (numberName==null) {
			// Sized for the hard deck so every number at any difficulty has a name.
			numberName = new String[CARD_NUMBER_HARD];
			for (int i=0; i<numberName.length; i++) {
				numberName[i] = DicoHandler.getStringText(ResourcesText.GAME_NUMBER_NAME1 + i);
			}
		}
		return numberName[ number];
	}
	/**
	 * Card.cards must be set before this is called.
	 */
	public static int getWidth() {
		return Card.cards.getWidth();
	}
	public static int getHeight() {
		return Card.cards.getHeight();
	}
}
