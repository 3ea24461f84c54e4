package com.lorrator.component.image;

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
	@Test
	void aSimpleSpriteIsOpaqueWhereThePixelsAlphaIs()
	{
		Headless.init();
		Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.drawPixel(1, 1, Color.rgba8888(Color.BLACK));
		pixmap.drawPixel(2, 2, Color.rgba8888(1, 1, 1, 0));
		SpriteImage sprite = new SpriteImage(0);
		sprite.setType(SpriteImage.TYPE_SIMPLE);
		sprite.setFramOffset(new int[][] { { 0, 0, 4, 4, 0, 0, -1 } });
		sprite.setImages(new ImageImpl[] { new ImageImpl(new Texture(pixmap)) });
		sprite.width = 4;
		sprite.height = 4;
		sprite.setState(SpriteImage.STATE_LOAD);

		assertTrue(sprite.isOnPixelOpaque(0, 1, 1));
		assertFalse(sprite.isOnPixelOpaque(0, 2, 2));
	}
}
