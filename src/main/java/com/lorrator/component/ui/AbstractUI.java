/*
 * Gives each UI element a sequential ID from a shared static counter, which equals compares;
 * subclasses handle input in tick.
 */
package com.lorrator.component.ui;

import com.lorrator.component.Sprite;
import com.lorrator.event.Event;

/**
 * Element de base d'une interface utilisateur
 */
public abstract class AbstractUI extends Sprite {

	private static int buttonIdCounter;
	private final int ID;

	public AbstractUI() {
		// IDs follow construction order, starting at 0.
		ID = buttonIdCounter;
		buttonIdCounter++;
	}

	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}

	@Override
	public boolean equals(Object obj) {
		AbstractUI b = (AbstractUI) obj;
		return (b.getID() == this.getID());
	}
	
	public abstract int tick(Event event);

}
