/*
 * Holds the dictionary as static state, with texts per language stored as byte arrays in which
 * each byte is a position in the reverse-character string. getStringText takes the active
 * language's entry through getDicoFormatText and maps each byte back to a character. content,
 * reverseChar and langIndexActive must all be set before any lookup.
 */
package com.lorrator.text;

import com.lorrator.utils.Trace;

public class DicoHandler {
	
	private static int langIndexActive;
	private static String reverseChar;
	/**
	 * Byte[nbLang][nbTxtbyLang][sizeTxt]
	 */
	private static byte content[][][];
	private static String[] availableLanguage;
	
	public static void setLangIndexActive(int langIndexActive_) {
		DicoHandler.langIndexActive = langIndexActive_;
	}

	public static void setReverseChar(String reverseChar_) {
		DicoHandler.reverseChar = reverseChar_;
	}

	public static void setContent(byte[][][] content_) {
		content = content_;
	}

	public static void setAvailableLanguage(String[] availableLanguage_) {
		DicoHandler.availableLanguage = availableLanguage_;
	}

	public static int getLangIndexActive() {
		return langIndexActive;
	}

	public static String getReverseChar() {
		return reverseChar;
	}

	public static byte[][][] getContent() {
		return content;
	}

	public static String[] getAvailableLanguage() {
		return availableLanguage;
	}

	public static String getStringText(int indexText) {
		
		if(content == null) {
			Trace.trace(Trace.ERROR, "DicoHandler.getStringText() failed the dico isn't load !");
		}
		
		StringBuilder toReturn = new StringBuilder("");
		byte[] contentFormatDico =  getDicoFormatText(indexText);
		int i;
		for(i = 0 ; i < contentFormatDico.length ; i++) {
			// Each byte is a char position in reverseChar, so the bytes [2, 0] with reverseChar
			// "abc" give "ca".
			toReturn.append(reverseChar.charAt(contentFormatDico[i]));
		}
		return toReturn.toString();
	}
	
	/**
	 * Get byte[] for text register on dico active
	 * @param indexText the index in dico
	 * @return byte ask
	 */
	public static byte[] getDicoFormatText(int indexText) {
		if(indexText >= content[langIndexActive].length) {
			Trace.trace(Trace.ERROR, "DicoHandler.getStringText() failed the indexText ask ["+indexText+"] wasn't in dico !");
		}
		// Indexed first by the active language, then by the text number.
		return content[langIndexActive][indexText];
	}
	
}
