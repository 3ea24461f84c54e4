/*
 * Contract for a task: init and exit, screen entry and exit, resize notice, a tick returning an
 * int, and painting.
 */
package com.lorrator.task;

import com.lorrator.graphic.GraphicalContext2d;

public interface Task {
	
	public void init();
	
	public void initScreen();
	
	public void exit();
	
	public void exitScreen();
	
	public void screenChanged(int width,int height);
	
	public int tick();
	
	public void paint(GraphicalContext2d g);
	
}
