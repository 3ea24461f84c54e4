package com.lorrator.graphic;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * Class representant une image 2D (avec la palette opengl)
 * 
 */
public class ImageImpl
{
	public Texture texture;

	/**
	 * CPU-side copy of the pixels. getARGB and setARGB work on this copy only.
	 */
	private Pixmap pixmap;

	private ImageImpl() {
	}
	
	public ImageImpl(Texture texture)
	{
		this.texture = texture;
		// The texture data must be prepared before its pixmap can be consumed.
		if (!texture.getTextureData().isPrepared())
		{
			texture.getTextureData().prepare();
		}
		this.pixmap = texture.getTextureData().consumePixmap();
	}

	public int getARGB(int posx, int posy)
	{
		return pixmap.getPixel(posx, posy);
	}

	public int getWidth()
	{
		return texture.getWidth();
	}
	
	public int getHeight()
	{
		return texture.getHeight();
	}

	public void dispose()
	{
		texture.dispose();
		// The pixmap is released too, unless the image's maker has released it already.
		if (!pixmap.isDisposed())
			pixmap.dispose();
	}

	/**
	 * The change is not visible on screen until recomputeTexture() uploads the pixmap.
	 */
	public void setARGB(int x, int y, int color)
	{
		pixmap.drawPixel(x, y, color);
	}

	public void recomputeTexture()
	{
		texture.draw(pixmap, 0, 0);
	}
	
	@Override
	public ImageImpl clone()
	{
		// The copy gets its own pixmap and texture, so editing or disposing it does not affect the
		// source.
		Pixmap pix = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);
		// Blending is turned off on the copy so it keeps the source's exact pixels, alpha included.
		pix.setBlending(Pixmap.Blending.None);
		pix.drawPixmap(pixmap, 0, 0);
		
		Texture txt = new Texture(pix);

		ImageImpl ret = new ImageImpl();
		ret.pixmap = pix;
		ret.texture = txt;
		
		return ret;
	}
}
