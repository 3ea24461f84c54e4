/*
 * Draws a resizable box from a nine-frame SpriteImage, filling this sprite's x, y, width and
 * height. The four edges and the centre are cut from the image's first buffer and stretched to
 * fill the gaps between the corners. The four corners are then drawn at their natural size through
 * the image's own single-frame draw, so they are painted last and sit on top. Drawing moves the
 * shared image's position, so the image is left wherever the last corner put it.
 */
package com.lorrator.component.image;

import com.lorrator.component.Sprite;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.graphic.ImageImpl;

public class NinePatch extends Sprite
{
    /**
     * The sliced source: framOffset rows 0 to 8 must each hold one piece, indexed by the constants
     * below.
     */
    private SpriteImage image;

    /**
     * Corners use indexes 0 to 3, edges 4 to 7 and the centre 8, both as frame indexes and as
     * framOffset rows.
     */
    private static final int ID_UP_LEFT = 0;
    private static final int ID_UP_RIGHT = 1;
    private static final int ID_DOWN_RIGHT = 2;
    private static final int ID_DOWN_LEFT = 3;
    private static final int ID_UP = 4;
    private static final int ID_RIGHT = 5;
    private static final int ID_DOWN = 6;
    private static final int ID_LEFT = 7;
    private static final int ID_CENTER = 8;

    public NinePatch(SpriteImage image)
    {
        this.image = image;
    }

    @Override
    public void draw(GraphicalContext2d g)
    {
        // The edges and centre read their source rectangles straight from framOffset against
        // images[0], so they assume every piece lies in that one buffer.
        ImageImpl img = image.images[0];
        // Top edge example: with width 100 and 8-pixel corners, it starts at x + 8 and is
        // stretched to 100 - 8 - 8 = 84 pixels, keeping its own height.
        int xDest = x + image.getWidth(ID_UP_LEFT);
        int yDest = y;
        int xSource = image.getFramoffset()[ID_UP][SpriteImage.FRAM_POS_X];
        int ySource = image.getFramoffset()[ID_UP][SpriteImage.FRAM_POS_Y];
        int widthSource = image.getFramoffset()[ID_UP][SpriteImage.FRAM_WIDTH];
        int heightSource = image.getFramoffset()[ID_UP][SpriteImage.FRAM_HEIGHT];
        int widthDest = width - image.getWidth(ID_UP_LEFT) - image.getWidth(ID_UP_RIGHT);
        int heightDest = image.getFramoffset()[ID_UP][SpriteImage.FRAM_HEIGHT];
        g.drawImage(img, xDest, yDest, xSource, ySource, widthSource, heightSource, widthDest, heightDest);

        // Right edge: its right side is flush with x + width, its width stays natural, and its
        // height is stretched to fill the space between the corners.
        xDest = x + width - image.getWidth(ID_RIGHT);
        yDest = y + image.getHeight(ID_UP_RIGHT);
        xSource = image.getFramoffset()[ID_RIGHT][SpriteImage.FRAM_POS_X];
        ySource = image.getFramoffset()[ID_RIGHT][SpriteImage.FRAM_POS_Y];
        widthSource = image.getFramoffset()[ID_RIGHT][SpriteImage.FRAM_WIDTH];
        heightSource = image.getFramoffset()[ID_RIGHT][SpriteImage.FRAM_HEIGHT];
        widthDest = image.getFramoffset()[ID_RIGHT][SpriteImage.FRAM_WIDTH];
        heightDest = height - image.getHeight(ID_DOWN_RIGHT) - image.getHeight(ID_UP_RIGHT);
        g.drawImage(img, xDest, yDest, xSource, ySource, widthSource, heightSource, widthDest, heightDest);

        xDest = x + image.getWidth(ID_DOWN_LEFT);
        yDest = y + height - image.getHeight(ID_DOWN_LEFT);
        xSource = image.getFramoffset()[ID_DOWN][SpriteImage.FRAM_POS_X];
        ySource = image.getFramoffset()[ID_DOWN][SpriteImage.FRAM_POS_Y];
        widthSource = image.getFramoffset()[ID_DOWN][SpriteImage.FRAM_WIDTH];
        heightSource = image.getFramoffset()[ID_DOWN][SpriteImage.FRAM_HEIGHT];
        widthDest = width - image.getWidth(ID_UP_LEFT) - image.getWidth(ID_UP_RIGHT);
        heightDest = image.getFramoffset()[ID_DOWN][SpriteImage.FRAM_HEIGHT];
        g.drawImage(img, xDest, yDest, xSource, ySource, widthSource, heightSource, widthDest, heightDest);

        xDest = x;
        yDest = y + image.getHeight(ID_UP_LEFT);
        xSource = image.getFramoffset()[ID_LEFT][SpriteImage.FRAM_POS_X];
        ySource = image.getFramoffset()[ID_LEFT][SpriteImage.FRAM_POS_Y];
        widthSource = image.getFramoffset()[ID_LEFT][SpriteImage.FRAM_WIDTH];
        heightSource = image.getFramoffset()[ID_LEFT][SpriteImage.FRAM_HEIGHT];
        widthDest = image.getFramoffset()[ID_LEFT][SpriteImage.FRAM_WIDTH];
        heightDest = height - image.getHeight(ID_DOWN_RIGHT) - image.getHeight(ID_UP_RIGHT);
        g.drawImage(img, xDest, yDest, xSource, ySource, widthSource, heightSource, widthDest, heightDest);

        // The centre starts inside the top-left corner and stretches to the size left after
        // removing the edge widths and heights.
        xDest = x + image.getWidth(ID_UP_LEFT);
        yDest = y + image.getHeight(ID_UP_LEFT);
        xSource = image.getFramoffset()[ID_CENTER][SpriteImage.FRAM_POS_X];
        ySource = image.getFramoffset()[ID_CENTER][SpriteImage.FRAM_POS_Y];
        widthSource = image.getFramoffset()[ID_CENTER][SpriteImage.FRAM_WIDTH];
        heightSource = image.getFramoffset()[ID_CENTER][SpriteImage.FRAM_HEIGHT];
        widthDest = width - image.getWidth(ID_LEFT) - image.getWidth(ID_RIGHT);
        heightDest = height - image.getHeight(ID_DOWN) - image.getHeight(ID_UP);
        g.drawImage(img, xDest, yDest, xSource, ySource, widthSource, heightSource, widthDest, heightDest);

        // Each corner goes through SpriteImage.draw, which adds the frame offset to this position.
        // It skips frames marked as copies and logs an error if the image is not loaded.
        image.setPosition(x, y);
        image.draw(g, ID_UP_LEFT);
        image.setPosition(x + width - image.getWidth(ID_UP_RIGHT), y);
        image.draw(g, ID_UP_RIGHT);
        image.setPosition(x + width - image.getWidth(ID_DOWN_RIGHT), y + height - image.getHeight(ID_DOWN_RIGHT));
        image.draw(g, ID_DOWN_RIGHT);
        image.setPosition(x, y + height - image.getHeight(ID_DOWN_LEFT));
        image.draw(g, ID_DOWN_LEFT);
    }

    @Override
    public void dispose() {
        // Releases the textures held by the wrapped image.
        image.dispose();
    }
}
