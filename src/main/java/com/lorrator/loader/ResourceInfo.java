/*
 * Describes one loadable resource as a type tag plus the fields that tag uses. The fields are
 * package-private, so loader code fills them in directly. toString prints only the fields relevant
 * to the current type, as aligned name and value lines. A type matching no constant is printed as
 * UNKONW.
 */
package com.lorrator.loader;

import com.lorrator.component.image.SpriteImage;

/**
 * Class donnant la description d'une ressource (image, texte, police, fichier brut ou son)
 * 
 */
public class ResourceInfo
{
	public static final int TYPE_IMAGE		= 0;

	public static final int TYPE_TEXT		= 1;

	public static final int TYPE_FONT		= 2;

	public static final int TYPE_RAW_FILE	= 3;

	public static final int TYPE_SOUND_FILE	= 4;

	/**
	 * Chooses which field group below is meaningful; the fields of the other groups are ignored by
	 * toString.
	 */
	int				type;

	String			textLang;

	String			textDataFile;

	String			fontName;

	String			fontImageFile;

	String			fontDataFile;

	String			imageName;

	String			imageDatafile;

	/**
	 * toString reads imageData[0] up to imageData[imageDataNumber-1], so the array must hold at
	 * least imageDataNumber entries whenever that count is above zero.
	 */
	String[]			imageData;

	int				imageDataNumber;

	int				imageType;

	String			rawDataFile;

	String			soundDataFile;

	public ResourceInfo()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		StringBuffer toReturn = new StringBuffer("");

		switch (type)
		{
			case TYPE_TEXT:
			{
				toReturn.append("type            : TEXT").append("\n");
				toReturn.append("textLang        : ").append(textLang).append("\n");
				toReturn.append("textDataFile    : ").append(textDataFile).append("\n");
				break;
			}
			case TYPE_FONT:
			{
				toReturn.append("type            : FONT").append("\n");
				toReturn.append("fontName        : ").append(fontName).append("\n");
				toReturn.append("fontImageFile   : ").append(fontImageFile).append("\n");
				toReturn.append("fontDataFile    : ").append(fontDataFile).append("\n");
				break;
			}
			
			case TYPE_RAW_FILE:
			{
				toReturn.append("type            : RAW_FILE").append("\n");
				toReturn.append("rawDataFile     : ").append(rawDataFile).append("\n");
				break;
			}
			case TYPE_SOUND_FILE:
			{
				toReturn.append("type            : SOUND_FILE").append("\n");
				toReturn.append("soundDataFile   : ").append(soundDataFile).append("\n");
				break;
			}
			case TYPE_IMAGE:
			{
				toReturn.append("type            : IMAGE").append("\n");
				toReturn.append("imageName       : ").append(imageName).append("\n");
				toReturn.append("imageType       : ").append(SpriteImage.printType(imageType)).append("\n");
				toReturn.append("imageDatafile   : ").append(imageDatafile).append("\n");
				toReturn.append("imageDataNumber : ").append(imageDataNumber).append("\n");
				// With imageDataNumber at 0 or below, no imageData lines are printed and the array
				// is never read, so it may then be null.
				for (int i = 0; i < imageDataNumber; i++)
				{
					toReturn.append("imageData       : ").append(imageData[i]).append("\n");
				}
				break;
			}
			default:
			{
				toReturn.append("type            : UNKONW").append("\n");
				break;
			}
		}

		return toReturn.toString();
	}
}
