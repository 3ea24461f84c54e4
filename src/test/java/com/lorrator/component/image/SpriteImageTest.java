package com.lorrator.component.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.lorrator.Headless;
import com.lorrator.graphic.ImageImpl;

import org.junit.jupiter.api.Test;

class SpriteImageTest
{
	private static final int BLACK = Color.rgba8888(Color.BLACK);
	private static final int RED = Color.rgba8888(Color.RED);

	/** A 4x4 simple sprite as the Loader builds one: no frame data, sized from its image, placed at (100, 100). */
	private static SpriteImage simpleSprite()
	{
		Headless.init();
		Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.drawPixel(1, 1, BLACK);
		pixmap.drawPixel(2, 2, Color.rgba8888(1, 1, 1, 0));
		SpriteImage sprite = new SpriteImage(0);
		sprite.setType(SpriteImage.TYPE_SIMPLE);
		sprite.setImages(new ImageImpl[] { new ImageImpl(new Texture(pixmap)) });
		sprite.width = sprite.images[0].getWidth();
		sprite.height = sprite.images[0].getHeight();
		sprite.setState(SpriteImage.STATE_LOAD);
		sprite.setPosition(100, 100);
		return sprite;
	}

	@Test
	void aSimpleSpriteIsOpaqueWhereThePixelsAlphaIs()
	{
		SpriteImage sprite = simpleSprite();

		assertTrue(sprite.isOnPixelOpaque(0, 101, 101));
		assertFalse(sprite.isOnPixelOpaque(0, 102, 102));
	}

	@Test
	void aCopyKeepsTheSizeAndIsRecolouredAlone()
	{
		SpriteImage sprite = simpleSprite();
		SpriteImage copy = sprite.clone();
		copy.replaceColor(BLACK, RED);

		assertEquals(4, copy.width);
		assertEquals(4, copy.height);
		assertTrue(copy.isOnPixelOpaque(0, 1, 1));
		assertEquals(RED, copy.images[0].getARGB(1, 1));
		assertEquals(BLACK, sprite.images[0].getARGB(1, 1));
	}
}
