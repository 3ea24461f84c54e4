/*
 * Writes and reads whole byte arrays in local files named "save" plus the given name, logging
 * failures instead of throwing them, and packs 4-byte ints into those arrays.
 */
package com.lorrator.saving;

import com.lorrator.utils.Trace;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Saving
{
	private static final int MASK_BYTE = 0xFF;
	public final static int SIZE_INT = 4;
	
	public static void save(byte[] toSave, String saveName)
	{
		try
		{
			// false overwrites any earlier save rather than appending.
			Gdx.files.local("save" + saveName).writeBytes(toSave, false);
		} 
		catch (GdxRuntimeException e)
		{
			Trace.error("Error in Utils.save() fail to save "+saveName+"!");
			e.printStackTrace();
		}
	}

	public static byte[] load(String saveName )
	{
		// Stays null when the file is missing or reading fails.
		byte[] load = null;
		FileHandle filetoLoad = Gdx.files.local("save" + saveName);
		if (!existSave(saveName))
		{
			Trace.debug("Utils.load() : There is no save to load "+saveName+"!");
		} 
		else
		{
			try
			{
				load = filetoLoad.readBytes();
			} 
			catch (GdxRuntimeException e)
			{
				Trace.error("Error in Utils.load() fail to load "+saveName+"!");
				e.printStackTrace();
			}
		}
		return load;
	}

	public static boolean existSave(String saveName)
	{
		FileHandle filetoLoad = Gdx.files.local("save" + saveName);
		return filetoLoad.exists();
	}
	
	public static int readInt( byte[] byteArray, int index)
	{
		// Big-endian, most significant byte first; masking stops sign extension, so bytes 00 00 01
		// FF give 511 rather than a negative value.
		return	  ((byteArray[index++] & MASK_BYTE) << 24)
				| ((byteArray[index++] & MASK_BYTE) << 16)
				| ((byteArray[index++] & MASK_BYTE) << 8)
				| ((byteArray[index++] & MASK_BYTE));
	}
	
	public static void writeInt( int intToWrite , byte[] byteArray, int index)
	{
		// Needs SIZE_INT free bytes from index; 258 is written as 00 00 01 02.
		byteArray[index++] = (byte)((intToWrite & 0xFF000000)>>24);
		byteArray[index++] = (byte)((intToWrite & 0x00FF0000)>>16);
		byteArray[index++] = (byte)((intToWrite & 0x0000FF00)>>8);
		byteArray[index++] = (byte)((intToWrite & 0x000000FF));	
	}
}
