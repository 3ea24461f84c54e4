/*
 * Contract for a screen: load, enter, exit, dispose, a per-tick update returning an int, paint and
 * resize.
 */
package com.lorrator.task;

import com.lorrator.graphic.GraphicalContext2d;

public interface Screen {
	
	public void load();
	public void initScreen();
	public void exitScreen();
	public void dispose();
	public int tick();
	public void paint(GraphicalContext2d g);
	public void screenChanged(int width, int height);
	
}
