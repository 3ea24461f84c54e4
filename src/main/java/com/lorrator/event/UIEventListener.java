package com.lorrator.event;

/**
 * Interface permettant de gerer les evenements clavier ou pointer
 * 
 */
public interface UIEventListener
{
	/**
	 * type is a framework key code as produced by KeyConverter.
	 */
	public void keyPressed(int type);

	public void keyReleased(int type);
	
	/**
	 * Pointer callbacks receive the pointer coordinates.
	 */
	public void pointerPressed(int x, int y);

	public void pointerReleased(int x, int y);

	public void pointerDragged(int x, int y);
	
	public void pointerMouved(int x, int y);
}
