/*
 * Holds one keyboard or pointer input as public fields: flags saying which actions happened, plus
 * the key code or coordinates for each. clear() resets it so one instance can be reused.
 */
package com.lorrator.event;

/**
 * Objet representant un evenement de type TOUCHE ou POINTER
 * 
 */
public class Event
{
	public char	typeChar;

	public int	keyCode;

	public int	pointerPosX;

	public int	pointerPosY;

	public int	pointerPressedPosX;

	public int	pointerPressedPosY;

	public int	pointerReleasedPosX;

	public int	pointerReleasedPosY;

	public boolean screenChange;

	public boolean pointerMouved;

	public boolean pointerDrag;

	public boolean pointerPressed;

	public boolean pointerReleased;

	public boolean	keyPressed;

	public boolean	keyReleased;

	public boolean hide;

	public boolean restore;

	public void clear()
	{
		screenChange = false;
		pointerMouved = false;
		pointerDrag = false;
		pointerPressed = false;
		pointerReleased = false;

		// Coordinates and the key code reset to -1, which is outside any real screen position or
		// listed key, so stale values are not read as real ones.
		pointerPosX = -1;
		pointerPosY = -1;
		pointerReleasedPosX = -1;
		pointerReleasedPosY = -1;
		pointerPressedPosX = -1;
		pointerPressedPosY = -1;

		keyPressed = false;
		keyReleased = false;
		hide=false;
		restore=false;

		keyCode = -1;

		typeChar = '$';
	}
}
