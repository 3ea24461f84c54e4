package com.lorrator.event;

/**
 * Interface permettant de gerer les methodes executees lors de la minimisation du jeu.
 * 
 */
public interface LifeEventListener
{
	/**
	 * Called when the game is minimised.
	 */
	public void hide();
	/**
	 * Called when the game comes back from being minimised.
	 */
	public void restore();
}
