/*
 * Tests line wrapping in FontHandler.drawText with the game's text font loaded headless. A mocked
 * graphics context records each glyph draw and identifies the glyph by its source position in the
 * font image. The draws are then regrouped into lines by y and ordered by x, which checks both
 * breaks at spaces and cuts inside an overlong word.
 */
package com.lorrator.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.lorrator.Headless;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.graphic.ImageImpl;
import com.lorrator.loader.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FontHandlerTest
{
	private static Font font;

	@BeforeAll
	static void loadTheTextFont()
	{
		Headless.init();
		Loader.getInstance().initLoader(1280, 720);
		// The text font: after the 22 images and the 2 dictionaries.
		font = new Font();
		Loader.getInstance().loadSpriteImageFont(font, 24);
		// Setting the font list and the active index makes drawText and getWidth use this font.
		FontHandler.setFonts(new Font[] { font });
		FontHandler.setFontActiveIndex(0);
	}

	/** The lines drawn, read back from the glyph frames the font cut from its image. */
	private static List<String> drawWrapped(int lineWidth, String text)
	{
		// reverseString holds the font's characters in frame order, so frame i is read back as
		// character i.
		String chars = Headless.field(font, "reverseString");
		int[][] frames = font.image.getFramoffset();
		TreeMap<Integer, TreeMap<Integer, Character>> lines = new TreeMap<>();
		GraphicalContext2d g = mock(GraphicalContext2d.class);
		doAnswer(inv -> {
			for (int i = 0; i < frames.length; i++)
			{
				// Arguments 3 and 4 are the source position in the font image; arguments 1 and 2
				// are the target x and y.
				if (frames[i][0] == (int) inv.getArgument(3) && frames[i][1] == (int) inv.getArgument(4))
				{
					// The outer map keyed by y yields lines top to bottom, and the inner map keyed
					// by x yields characters left to right.
					lines.computeIfAbsent(inv.getArgument(2), y -> new TreeMap<>()).put(inv.getArgument(1), chars.charAt(i));
				}
			}
			return null;
		}).when(g).drawImage(any(ImageImpl.class), anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt());

		FontHandler.drawText(g, 10, 20, lineWidth, text);

		List<String> drawn = new ArrayList<>();
		for (TreeMap<Integer, Character> line : lines.values())
		{
			StringBuilder sb = new StringBuilder();
			line.values().forEach(sb::append);
			drawn.add(sb.toString());
		}
		return drawn;
	}

	@Test
	void linesBreakAtTheSpacesWithinTheWidth()
	{
		int width = FontHandler.getWidth("Le joueur suivant") + 2;
		// The +2 lets the first three words fit, while adding "est" overflows; the expected lines
		// have no spaces, since no draw is read back as one.
		assertEquals(List.of("Lejoueursuivant", "estàdroite"), drawWrapped(width, "Le joueur suivant est à droite"));
	}

	@Test
	void aWordLongerThanTheLineIsCutWhereItNoLongerFits()
	{
		String word = "Anticonstitutionnellement";
		int width = FontHandler.getWidth("Anticonst") + 1;
		List<String> lines = drawWrapped(width, word);

		// The joined lines equal the word, so no letter is lost or repeated at a cut.
		assertEquals(word, String.join("", lines));
		assertTrue(lines.size() >= 3);
		for (int i = 0; i < lines.size(); i++)
		{
			String line = lines.get(i);
			assertTrue(FontHandler.getWidth(line) <= width, line);
			if (i < lines.size() - 1)
			{
				// Each cut comes as late as possible: one more letter would exceed the width.
				assertTrue(FontHandler.getWidth(line + lines.get(i + 1).charAt(0)) > width, line);
			}
		}
	}
}
