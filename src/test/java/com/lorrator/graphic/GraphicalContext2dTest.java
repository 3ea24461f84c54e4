package com.lorrator.graphic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.lorrator.Headless;

import org.junit.jupiter.api.Test;

class GraphicalContext2dTest
{
	/** The headless screen is 0x0, so every clip area is empty there and pushes no scissors. */
	@Test
	void clearingAnEmptyClipPopsNothing()
	{
		Headless.init();
		GraphicalContext2d g = new GraphicalContext2d();
		g.setCamera(new OrthographicCamera());
		g.setClip(0, 0, 10, 10);
		g.clearClip();
	}

	@Test
	void aColourIsBuiltFromItsComponents()
	{
		assertEquals(Color.rgba8888(Color.ORANGE), Colors.buildColor(255, 165, 0, 255));
	}
}
