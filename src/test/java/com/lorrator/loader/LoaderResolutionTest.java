/*
 * Starts the game in an 800x450 window, which is far from every resolution folder, and checks that
 * the loader forces the nearest size, 1280x720, in landscape. After a resize to portrait, the same
 * size is forced turned round, as 720x1280.
 */
package com.lorrator.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrator.Headless;
import com.lorrator.canvas.CanvasHandler;
import com.lorrator.canvas.GameCanvas;
import com.lorrator.nFamily.implement.MyGameCanvas;

import org.junit.jupiter.api.Test;

class LoaderResolutionTest
{
	@Test
	void aScreenFarFromEveryFolderGetsTheNearestSizeForcedInItsOrientation()
	{
		MyGameCanvas canvas = new MyGameCanvas();
		CanvasHandler handler = Headless.start(canvas, 800, 450);

		assertEquals(0, Loader.getInstance().getResolution());
		assertTrue(Loader.getInstance().isMustForceResolution());
		assertEquals(1280, GameCanvas.width);
		assertEquals(720, GameCanvas.height);

		handler.resize(450, 800);
		assertEquals(720, GameCanvas.width);
		assertEquals(1280, GameCanvas.height);
	}
}
