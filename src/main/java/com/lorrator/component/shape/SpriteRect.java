/*
 * Builds a rectangle once at construction, as an outline, a fill or both, and turns it into a
 * libGDX texture. It then draws that texture at the sprite's position, either at its own size or
 * stretched. The texture is kept until dispose is called.
 */
package com.lorrator.component.shape;

import com.lorrator.component.Sprite;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.graphic.ImageImpl;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class SpriteRect extends Sprite {

	private ImageImpl image;

	public SpriteRect(int x, int y, int width, int height, int colorOutline, int colorFill) {
		build(width, height, colorOutline, colorFill);
		this.x = x;
		this.y = y;
	}
	
	public SpriteRect(int width, int height, int colorOutline, int colorFill) {
		build(width, height, colorOutline, colorFill);
	}

	private void build(int width, int height, int colorOutline, int colorFill) {
    	this.width = width;
    	this.height = height;

        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // A color of 0 skips that pass. When both colors are set, the fill covers the whole area
        // and so hides the outline drawn before it.
        if(colorOutline!=0) {
            pixmap.setColor(new Color(colorOutline));
            pixmap.drawRectangle(0, 0, width, height);
        }
        if(colorFill!=0) {
	        pixmap.setColor(new Color(colorFill));
	        pixmap.fillRectangle(0, 0, width, height);
        }
        Texture texture = new Texture(pixmap);
        // The pixmap's pixels are already uploaded into the texture, so the pixmap can be freed
        // here.
        pixmap.dispose();
        image = new ImageImpl(texture);

	}

	@Override
	public void draw(GraphicalContext2d g) {
		g.drawImage(image, x, y);
	}
	
	public void draw(GraphicalContext2d g, int width, int heigth) {
		g.drawImage(image, x, y, width, heigth);
	}

	@Override
	public void dispose() {
		image.dispose();
	}

}
