/*
 * Holds a box as public corner and size fields, set in pairs, and tests whether a point lies in it
 * through Maths.isInBox.
 */
package com.lorrator.math;

/**
 * Zone rectangulaire (position et taille), bords compris
 */
public class Rectangle
{
	public int x;
	public int y;
	public int width;
	public int height;

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setDimention(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public boolean isInRectangle(int posX, int posY)
	{
		return Maths.isInBox(posX, posY, x, y, width, height);
	}
}
