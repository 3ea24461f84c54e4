/*
 * Gives the game music sound index 0, the only sound entry.
 */
package com.lorrator.nFamily.resources;

public class ResourcesSoundFile
{
	public static final int MUSICGAME = 0;

	
}
