/*
 * Tests SpriteImage on small hand-built images. It covers per-pixel opacity for simple and
 * many-image sprites, copies that are recoloured on their own, scaled drawing, release of the
 * pixels and nine-patch drawing. Drawing goes through a GraphicalContext2d whose private batch is
 * replaced by a mock. Each drawing test then checks the exact arguments the batch receives.
 */
package com.lorrator.component.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorrator.Headless;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.graphic.ImageImpl;

import org.junit.jupiter.api.Test;

class SpriteImageTest
{
	/**
	 * Colours are RGBA8888 ints, the format the test pixmaps are built in.
	 */
	private static final int BLACK = Color.rgba8888(Color.BLACK);
	private static final int RED = Color.rgba8888(Color.RED);

	private Pixmap pixmap;
	private final SpriteBatch batch = mock(SpriteBatch.class);

	/** A size x size image, transparent but for opaque black at (1, 1) and (3, 3). */
	private ImageImpl image(int size)
	{
		Headless.init();
		pixmap = new Pixmap(size, size, Pixmap.Format.RGBA8888);
		// With blending off, drawPixel writes the colour exactly as given, alpha included, instead
		// of mixing it into the transparent background.
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.drawPixel(1, 1, BLACK);
		pixmap.drawPixel(3, 3, BLACK);
		// A white pixel with zero alpha at (2, 2), so opacity must follow alpha and not the
		// colour.
		pixmap.drawPixel(2, 2, Color.rgba8888(1, 1, 1, 0));
		return new ImageImpl(new Texture(pixmap));
	}

	private static SpriteImage sprite(int type, int width, int height, ImageImpl[] images, int[][] frames)
	{
		SpriteImage sprite = new SpriteImage(0);
		sprite.setType(type);
		sprite.setImages(images);
		sprite.setFramOffset(frames);
		sprite.width = width;
		sprite.height = height;
		sprite.setState(SpriteImage.STATE_LOAD);
		sprite.setPosition(100, 100);
		return sprite;
	}

	/** A 4x4 simple sprite as the Loader builds one: no frame data, sized from its image, placed at (100, 100). */
	private SpriteImage simpleSprite()
	{
		return sprite(SpriteImage.TYPE_SIMPLE, 4, 4, new ImageImpl[] { image(4) }, null);
	}

	/** A drawing context that draws through the mocked batch. */
	private GraphicalContext2d context() throws ReflectiveOperationException
	{
		GraphicalContext2d g = new GraphicalContext2d();
		java.lang.reflect.Field field = GraphicalContext2d.class.getDeclaredField("batch");
		field.setAccessible(true);
		field.set(g, batch);
		return g;
	}

	@Test
	void aSimpleSpriteIsOpaqueWhereThePixelsAlphaIs()
	{
		SpriteImage sprite = simpleSprite();

		// (101, 101) is pixel (1, 1) of the image once the sprite's (100, 100) position is taken
		// off; (102, 102) reaches the zero-alpha pixel.
		assertTrue(sprite.isOnPixelOpaque(0, 101, 101));
		assertFalse(sprite.isOnPixelOpaque(0, 102, 102));
	}

	@Test
	void aManyImageSpriteIsTestedOnEachFramesOwnImage()
	{
		// Each frame row begins with its source x, y, width and height in the image, as the batch
		// calls in the nine-patch test show.
		int[][] frames = { { 0, 0, 2, 2, 0, 0, -1 }, { 0, 0, 4, 4, 0, 0, -1 } };
		SpriteImage sprite = sprite(SpriteImage.TYPE_IN_MANY_OUT_MANY, 4, 4, new ImageImpl[] { image(2), image(4) }, frames);

		// Frame 1 uses the 4x4 image, where (103, 103) maps to the opaque pixel (3, 3).
		assertTrue(sprite.isOnPixelOpaque(1, 103, 103));
		// With frame 1's image removed, the same query reports transparent and does not throw.
		sprite.images[1] = null;
		assertFalse(sprite.isOnPixelOpaque(1, 101, 101));
	}

	@Test
	void aCopyKeepsTheSizeAndIsRecolouredAlone()
	{
		SpriteImage sprite = simpleSprite();
		// Recolouring the copy must leave the original's pixel black, so the copy holds its own
		// pixels.
		SpriteImage copy = sprite.clone();
		copy.replaceColor(BLACK, RED);

		assertEquals(4, copy.width);
		assertEquals(4, copy.height);
		assertTrue(copy.isOnPixelOpaque(0, 1, 1));
		assertEquals(RED, copy.images[0].getARGB(1, 1));
		assertEquals(BLACK, sprite.images[0].getARGB(1, 1));
	}

	@Test
	void aFactorScalesASimpleSprite() throws ReflectiveOperationException
	{
		SpriteImage sprite = simpleSprite();
		// Factor 2 turns the 4x4 sprite into an 8x8 draw at (100, 100), while the source rectangle
		// stays 0, 0, 4, 4 and the image is flipped vertically. Both drawFactor overloads must
		// make this same call.
		sprite.setFactor(2);
		sprite.drawFactor(context(), 0);
		sprite.drawFactor(context());

		verify(batch, times(2)).draw(sprite.images[0].texture, 100, 100, 8, 8, 0, 0, 4, 4, false, true);
	}

	@Test
	void disposingASpriteReleasesItsPixels()
	{
		// Disposing the sprite must reach the Pixmap behind its texture.
		simpleSprite().dispose();

		assertTrue(pixmap.isDisposed());
	}

	/**
	 * A nine-patch whose right edge is 4 pixels wide and whose top edge is 1, drawn at (10, 20)
	 * in a 50x40 box; all of its frames are drawn when the sprite is drawn whole.
	 */
	@Test
	void aNinePatchDrawsTheRightEdgeAtItsOwnWidthAndTheSpriteDrawsEveryFrame() throws ReflectiveOperationException
	{
		int[][] frames = { { 0, 0, 3, 3, 0, 0, -1 }, { 9, 0, 3, 3, 0, 0, -1 }, { 9, 9, 3, 3, 0, 0, -1 }, { 0, 9, 3, 3, 0, 0, -1 },
				{ 3, 0, 1, 2, 0, 0, -1 }, { 8, 3, 4, 1, 0, 0, -1 }, { 3, 10, 1, 2, 0, 0, -1 }, { 0, 3, 3, 1, 0, 0, -1 }, { 3, 3, 1, 1, 0, 0, -1 } };
		SpriteImage skin = sprite(SpriteImage.TYPE_IN_MONO_OUT_MONO, 12, 12, new ImageImpl[] { image(12) }, frames);
		NinePatch box = new NinePatch(skin);
		box.setPosition(10, 20);
		box.setDimention(50, 40);
		box.draw(context());

		Texture texture = skin.images[0].texture;
		// In a 50x40 box at (10, 20), the 4-pixel right edge starts at x 10 + 50 - 4 = 56 and runs
		// from y 20 + 3 = 23 for 40 - 3 - 3 = 34 pixels. It is cut from the source at 8, 3, 4, 1.
		verify(batch).draw(texture, 56, 23, 4, 34, 8, 3, 4, 1, false, true);

		skin.setPosition(100, 100);
		skin.draw(context());
		// The ninth frame (source 3, 3, 1x1) is drawn at the sprite's position at its own size.
		verify(batch).draw(texture, 100, 100, 1, 1, 3, 3, 1, 1, false, true);
	}
}
