/*
 * Displayable elements built on a rectangle: position and size come from it, hit tests use its box
 * test, and each subclass supplies its own drawing and release.
 */
package com.lorrator.component;

import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.math.Point;
import com.lorrator.math.Rectangle;

/**
 * Element affichable de base : une position, une taille, un dessin
 */
public abstract class Sprite extends Rectangle
{
	public void setPosition(Point pos)
	{
		setPosition(pos.x, pos.y);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public boolean isInSprite(int posX, int posY)
	{
		return isInRectangle(posX, posY);
	}

	public abstract void draw(GraphicalContext2d g);

	public abstract void dispose();
}
