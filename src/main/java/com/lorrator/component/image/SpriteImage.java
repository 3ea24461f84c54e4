package com.lorrator.component.image;

import com.lorrator.component.Sprite;
import com.lorrator.graphic.GraphicalContext2d;
import com.lorrator.graphic.ImageImpl;
import com.lorrator.loader.Loader;
import com.lorrator.math.Maths;
import com.lorrator.utils.Trace;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Manage a image with many frame in different way.
 * {@link #TYPE_SIMPLE} simple image.
 * {@link #TYPE_ICON} an icon.
 * {@link #TYPE_IN_MONO_OUT_MONO} a buffer image which contains the same number of frame with the same size that the wanted to rebuild it.
 * {@link #TYPE_IN_MANY_OUT_MANY} many image in many image.
 */
public class SpriteImage extends Sprite
{
    /**
     * TYPE_SIMPLE and TYPE_ICON expose exactly one frame (index 0) sized by width and height;
     * every other type takes its frames from framOffset.
     */
    public static final int TYPE_UNKNOW = -1;   /** Unknown type which denote an error. It's also the default value */
    public static final int TYPE_IN_MONO_OUT_MONO = 0; /** The simple image */
    public static final int TYPE_IN_MANY_OUT_MONO = 1; /** Only one buffer image for a lot of image. */
    public static final int TYPE_IN_MANY_OUT_MANY = 2; /** one image per image. */
    public static final int TYPE_SIMPLE = 3; /** a simple Image only.*/
    public static final int TYPE_ICON = 4; /** for icon. */

    public static final int STATE_NOT_LOAD = 0;
    public static final int STATE_LOAD = 1;

    public static final int NOT_COPY = -1;

    public static final int NO_IMAGE = -1; /** This index means that there is no Image. */

    public static final int FRAM_POS_X = 0;
    public static final int FRAM_POS_Y = 1;
    public static final int FRAM_WIDTH = 2;
    public static final int FRAM_HEIGHT = 3;
    public static final int FRAM_OFFSET_X = 4; /** frame offset x */
    public static final int FRAM_OFFSET_Y = 5; /** frame offset y */
    /**
     * Each framOffset row holds FRAM_INFO_SIZE values indexed by the FRAM_ constants; a frame
     * whose FRAM_COPY_OF is not NOT_COPY is skipped when drawing.
     */
    public static final int FRAM_COPY_OF = 6; /** The data of which image copy the frame {@link #NOT_COPY} for create a new framData*/
    public static final int FRAM_INFO_SIZE = 7;

    /** define the drawingmode see the constant TYPE_*.*/
    private int type;

    /** image loader identifier which give me the ability to reloading the image **/
    private int ressourceIndex;

    /** image state like "loaded" or not */
    private int state;

    /** representation of the position and of the size in framOffset. */
    private int[][] framOffset;

    /** buffered image, container or copy, see the type. */
    public ImageImpl[] images;

    private double factor;

    public SpriteImage(int ressourceIndex)
    {
        this.ressourceIndex = ressourceIndex;
        state = STATE_NOT_LOAD;
        type = TYPE_UNKNOW;
        factor = 1;
    }

    /**
     * The loader is given this half-built instance, with its type still unknown, and is expected
     * to set type, state, frames and images.
     */
    public SpriteImage(int ressourceIndex, Loader loader)
    {
        this.ressourceIndex = ressourceIndex;
        state = STATE_NOT_LOAD;
        type = TYPE_UNKNOW;
        factor = 1;
        loader.loadSpriteImage(this);
    }

    /**
     *
     * @return the number of frame
     */
    public int getFramNumber()
    {
        int toReturn;

        if(type == TYPE_SIMPLE || type == TYPE_ICON)
        {
            toReturn = 1;
        }
        else
        {
            toReturn = framOffset.length;
        }

        return toReturn;
    }

    /**
     *
     * @param index of the frame asked.
     * @return the width of the frame, or -1 on error
     */
    public int getWidth(int index)
    {
        // The getters below return -1 when the image is not loaded, the index is -1 or out of
        // range, so callers doing arithmetic with the result must check for it first.
        int toReturn = -1;

        if(state != STATE_NOT_LOAD)
        {
            if( index != -1 )
            {
                if(checkRangeIndex(index))
                {
                    if(type == TYPE_SIMPLE || type == TYPE_ICON)
                    {
                        toReturn = width;
                    }
                    else
                    {
                        toReturn = framOffset[index][FRAM_WIDTH];
                    }
                }
            }
        }

        return toReturn;
    }

    /**
     *
     * @param index of the frame asked.
     * @return the height of the frame, or -1 on error and for default
     */
    public int getHeight(int index)
    {
        int toReturn = -1;

        if(state != STATE_NOT_LOAD)
        {
            if( index != -1 )
            {
                if(checkRangeIndex(index))
                {
                    if(type == TYPE_SIMPLE || type == TYPE_ICON)
                    {
                        toReturn = height;
                    }
                    else
                    {
                        toReturn = framOffset[index][FRAM_HEIGHT];
                    }
                }
            }
        }

        return toReturn;
    }

    /**
     * @param index of the frame asked.
     * @return the X coordinates of the frame, or -1 on error and for default
     */
    public int getFramPosX(int index)
    {
        int toReturn = -1;

        if(state != STATE_NOT_LOAD)
        {
            if( index != -1 )
            {
                if(checkRangeIndex(index))
                {
                    // Simple and icon images have no frame offset, so this stays -1 for them even
                    // when loaded.
                    if(type != TYPE_SIMPLE && type != TYPE_ICON)
                    {
                        toReturn = x + framOffset[index][FRAM_OFFSET_X];
                    }
                }
            }
        }

        return toReturn;
    }

    /**
     *
     * @param index of the frame asked.
     * @return the Y coordinates of the frame, or -1 on error
     */
    public int getFramPosY(int index)
    {
        int toReturn = -1;

        if(state != STATE_NOT_LOAD)
        {
            if( index != -1 )
            {
                if(checkRangeIndex(index))
                {
                    if(type != TYPE_SIMPLE && type != TYPE_ICON)
                    {
                        toReturn = y + framOffset[index][FRAM_OFFSET_Y];
                    }
                }
            }
        }

        return toReturn;
    }

    /**
     * A frame is drawn only when it is in range and, for framed types, is not marked as a copy of
     * another frame.
     */
    public boolean isDisplayIndex(int index)
    {
        boolean display = true;
        if(!checkRangeIndex(index))
        {
            display = false;
        }
        else if(type == TYPE_SIMPLE || type == TYPE_ICON)
        {
            if(index != 0)
                display = false;
        }
        else
        {
            if(framOffset[index][FRAM_COPY_OF] != NOT_COPY)
            {
                display = false;
            }
        }

        return display;
    }

    /**
     * Draw only one frame of the sprite.
     * Test if the asked index is valid or not and the different state or errors.
     * @param g the 2D context.
     * @param idTodraw just the number of index to draw.
     */
    public void draw(GraphicalContext2d g, int idTodraw)
    {
        if(idTodraw != -1)
        {
            if(state == STATE_NOT_LOAD)
            {
                Trace.error("the image wasn't load! : "+toString());
            }
            else
            {
                if(checkRangeIndex(idTodraw))
                {
                    if(isDisplayIndex(idTodraw))
                    {
                        if(TYPE_SIMPLE == type || type == TYPE_ICON)
                        {
                            g.drawImage(images[idTodraw], x, y, width, height);
                        }
                        else
                        {
                            // A null framOffset is only logged; the next line still dereferences
                            // it and throws.
                            if(framOffset == null)
                            {
                                Trace.error("the framOffset is null ! : "+toString());
                            }
                            int offsetX = framOffset[idTodraw][FRAM_OFFSET_X];
                            int offsetY = framOffset[idTodraw][FRAM_OFFSET_Y];

                            // Both MONO-output types cut the frame from images[0] at FRAM_POS and
                            // draw it at x, y plus the frame offset; the other types hold one
                            // image per frame.
                            if(type == TYPE_IN_MONO_OUT_MONO || TYPE_IN_MANY_OUT_MONO == type)
                            {
                                g.drawImage(images[0],
                                        x + offsetX,
                                        y + offsetY,
                                        framOffset[idTodraw][FRAM_POS_X],
                                        framOffset[idTodraw][FRAM_POS_Y],
                                        framOffset[idTodraw][FRAM_WIDTH],
                                        framOffset[idTodraw][FRAM_HEIGHT]);
                            }
                            else
                            {
                                g.drawImage(images[idTodraw], x + offsetX, y + offsetY);
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * Draw the listed frames.
     * @param g the 2D context.
     * @param idsToDraw the indexes of the frames to draw.
     */
    public void draw(GraphicalContext2d g,int[] idsToDraw)
    {
        if(state == STATE_NOT_LOAD )
        {
            Trace.error("the image wasn't load! : "+toString());
        }
        else
        {
            for(int idToDraw = 0;idToDraw < idsToDraw.length; idToDraw++)
            {
                draw(g,idsToDraw[idToDraw]);
            }
        }
    }

    /**
     * draw all frames, one by one with {@link #draw(GraphicalContext2d, int)}.
     * @param g the 2D context.
     */
    @Override
    public void draw(GraphicalContext2d g)
    {
        if(state == STATE_NOT_LOAD)
        {
            Trace.error("the image wasn't load! : "+toString());
        }
        else
        {
            // Iterates over frames, so a single-buffer image draws each frame cut from it.
            for(int idToDraw = 0;idToDraw < getFramNumber();idToDraw++)
            {
                draw(g,idToDraw);
            }
        }
    }

    /**
     * draw all frames with containt of the sprite.
     * Can't scale only one frame.
     * @param g the 2D context.
     * @param width wanted
     * @param height wanted
     */
    public void draw(GraphicalContext2d g,int width,int height)
    {
        if(state == STATE_NOT_LOAD )
        {
            Trace.error("the image wasn't load! : "+toString());
        }
        else
        {
            for(int idToDraw = 0;idToDraw < getFramNumber(); idToDraw++)
            {
                if(TYPE_SIMPLE == type|| type == TYPE_ICON)
                {
                    g.drawImage(images[idToDraw], x, y, width, height);
                }
                else
                {
                    if(framOffset == null)
                    {
                        Trace.error("the framOffset is null ! : "+toString());
                    }
                    int offsetX = framOffset[idToDraw][FRAM_OFFSET_X];
                    int offsetY = framOffset[idToDraw][FRAM_OFFSET_Y];

                    if(type == TYPE_IN_MONO_OUT_MONO || TYPE_IN_MANY_OUT_MONO == type)
                    {
                        g.drawImage(images[0],
                                x + offsetX,
                                y + offsetY,
                                framOffset[idToDraw][FRAM_POS_X],
                                framOffset[idToDraw][FRAM_POS_Y],
                                framOffset[idToDraw][FRAM_WIDTH],
                                framOffset[idToDraw][FRAM_HEIGHT],
                                width,height);
                    }
                    else
                    {
                        g.drawImage(images[idToDraw], x + offsetX, y + offsetY, width, height);
                    }
                }
            }
        }
    }

    public void drawFactor(GraphicalContext2d g)
    {
        // Example: width 40 with factor 1.5 draws at 60; the cast truncates, so 0.99 on width 3
        // gives 2.
        draw(g,(int)(width * factor),(int)(height * factor));
    }

    /**
     * Unlike draw with an index, this performs no range or copy check before indexing images and
     * framOffset.
     */
    public void drawFactor(GraphicalContext2d g,int idTodraw)
    {
        if(state == STATE_NOT_LOAD )
        {
            Trace.error("the image wasn't load! : "+toString());
        }
        else
        {
            if(TYPE_SIMPLE == type|| type == TYPE_ICON)
            {
                g.drawImage(images[idTodraw], x, y, getWidthFactor(), getHeightFactor());
            }
            else
            {
                if(framOffset == null)
                {
                    Trace.error("the framOffset is null ! : "+toString());
                }
                int offsetX = framOffset[idTodraw][FRAM_OFFSET_X];
                int offsetY = framOffset[idTodraw][FRAM_OFFSET_Y];

                if(type == TYPE_IN_MONO_OUT_MONO || TYPE_IN_MANY_OUT_MONO == type)
                {
                    g.drawImage(images[0],
                            x + offsetX,
                            y + offsetY,
                            framOffset[idTodraw][FRAM_POS_X],
                            framOffset[idTodraw][FRAM_POS_Y],
                            framOffset[idTodraw][FRAM_WIDTH],
                            framOffset[idTodraw][FRAM_HEIGHT],
                            (int)( framOffset[idTodraw][FRAM_WIDTH] * factor ),
                            (int)( framOffset[idTodraw][FRAM_HEIGHT] * factor));
                }
                else
                {
                    g.drawImage(images[idTodraw], x + offsetX, y + offsetY, width, height);
                }
            }
        }
    }

    public int getWidthFactor()
    {
        return (int)(width * factor);
    }

    public int getHeightFactor()
    {
        return (int)(height * factor);
    }

    public int getWidthFactor(int index)
    {
        return (int)(getWidth(index) * factor);
    }

    public int getHeightFactor(int index)
    {
        return (int)(getHeight(index) * factor);
    }

    // GETTER
    public int getType()
    {
        return type;
    }

    public int getState()
    {
        return state;
    }

    public int getRessourceIndex()
    {
        return ressourceIndex;
    }

    public int[][] getFramoffset()
    {
        return framOffset;
    }

    //SETTER
    public void setType(int type)
    {
        this.type = type;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setFramOffset(int[][] framoffset)
    {
        this.framOffset = framoffset;
    }

    public void setImages(ImageImpl[] images)
    {
        this.images = images;
    }

    public void setFactor(double factor)
    {
        this.factor = factor;
    }

    @Override
    public SpriteImage clone()
    {
        SpriteImage ret = new SpriteImage(ressourceIndex);
        ret.type = type;
        ret.state = state;
        ret.ressourceIndex = ressourceIndex;
        ret.factor = factor;
        ret.width = width;
        ret.height = height;

        // clone copies only the outer framOffset array, so the clone and this instance share the
        // same frame rows; simple and icon images have none.
        if(framOffset != null)
            ret.framOffset = framOffset.clone();
        ret.images = new ImageImpl[images.length];
        for(int i = 0;i < images.length; i++)
        {
            // Null entries stay null in the copy, keeping each index aligned with its frame.
            if(images[i] != null)
                ret.images[i] = images[i].clone();
        }

        return ret;
    }

    @Override
    public String toString()
    {
        StringBuffer toReturn = new StringBuffer("\n");
        toReturn.append("type           : ").append(printType(type)).append("\n");
        toReturn.append("state          : ").append(printState(state)).append("\n");
        toReturn.append("ressourceIndex : ").append(ressourceIndex).append("\n");
        toReturn.append("width          : ").append(width).append("\n");
        toReturn.append("height         : ").append(height);

        return toReturn.toString();
    }

    private String printState(int state)
    {
        return state == STATE_NOT_LOAD? "STATE_NOT_LOAD" :
                    state == STATE_LOAD? "STATE_LOAD" :
                    "STATE_UNKNOW";
    }

    public static String printType(int type)
    {
        return type == TYPE_UNKNOW? "TYPE_UNKNOW" :
                type == TYPE_IN_MONO_OUT_MONO? "TYPE_IN_MONO_OUT_MONO" :
                type == TYPE_IN_MANY_OUT_MONO? "TYPE_IN_MANY_OUT_MONO" :
                type == TYPE_IN_MANY_OUT_MANY? "TYPE_IN_MANY_OUT_MANY" :
                type == TYPE_SIMPLE? "TYPE_SIMPLE" :
                type == TYPE_ICON? "TYPE_ICON" :
                "";
    }

    public boolean isInSprite(int index,int posx,int posy)
    {
        boolean toReturn = false;

        if(images == null)
        {
            Trace.error("In isInSprite there aren't image set.");
        }
        else
        {
            if(!checkRangeIndex(index))
            {
                Trace.error("In isInSprite the index "+index+" wasn't in range.");
            }
            else
            {
                if(type == TYPE_SIMPLE || type == TYPE_ICON)
                {
                    Trace.error("This image is simple type.");
                }
                else
                {
                    // Hit test against the frame rectangle at x, y plus the frame offset, with the
                    // frame width and height.
                    toReturn = Maths.isInBox(posx,posy,x + framOffset[index][FRAM_OFFSET_X],y + framOffset[index][FRAM_OFFSET_Y],framOffset[index][FRAM_WIDTH],framOffset[index][FRAM_HEIGHT]);
                }
            }
        }
        return toReturn;
    }

    /**
     * Tells whether the pixel of the frame at the given position is opaque.
     */
    public boolean isOnPixelOpaque(int index,int posx,int posy)
    {
        boolean toReturn = false;

        if(images == null)
        {
            Trace.error("In isOnPixelOpaque there aren't image set.");
        }
        else if(!checkRangeIndex(index))
        {
            Trace.error("In isOnPixelOpaque the index "+index+" wasn't in range.");
        }
        else if(!isInSprite(posx,posy))
        {
            Trace.trace(Trace.SPAM, "In isOnPixelOpaque the index " + index + " wasn't in range.");
        }
        else
        {
            if(type == TYPE_IN_MANY_OUT_MANY)
            {
                if(images[index] == null)
                {
                    Trace.error("In isOnPixelOpaque the index "+index+" is not set with visible image or not set.");
                }
                // Converts screen coordinates into the coordinates of the frame's own image, which
                // is drawn whole at x, y plus the frame offset.
                int xToCheck = posx - ( x + framOffset[index][FRAM_OFFSET_X] );
                int yToCheck = posy - ( y + framOffset[index][FRAM_OFFSET_Y] );
                if( images[index] != null && xToCheck >= 0 && xToCheck < images[index].getWidth() &&
                        yToCheck >= 0 && yToCheck < images[index].getHeight() )
                {
                    //  opaque pixel ?
                    if( (images[index].getARGB( xToCheck, yToCheck ) & 0xff ) !=0 )
                        toReturn = true;
                    else
                        toReturn = false;
                }
            }
            else if(type != TYPE_SIMPLE && type != TYPE_ICON)
            {
                int xToCheck = posx - ( x + framOffset[index][FRAM_OFFSET_X] - framOffset[index][FRAM_POS_X] );
                int yToCheck = posy - ( y + framOffset[index][FRAM_OFFSET_Y] - framOffset[index][FRAM_POS_Y] );
                if( xToCheck >= 0 && xToCheck < images[0].getWidth() &&
                        yToCheck >= 0 && yToCheck < images[0].getHeight() )
                {
                    //  opaque pixel ?
                    if( (images[0].getARGB( xToCheck, yToCheck) & 0xff ) !=0 )
                        toReturn = true;
                    else
                        toReturn = false;
                }
            }
            else
            {
                // Simple and icon images have no frame offset: their one frame is the whole image
                // drawn at x, y.
                int xToCheck = posx - x;
                int yToCheck = posy - y;
                if( xToCheck >= 0 && xToCheck < images[0].getWidth() &&
                        yToCheck >= 0 && yToCheck < images[0].getHeight() )
                    {
                        //  opaque pixel ?
                    if( (images[0].getARGB( xToCheck, yToCheck ) & 0xff ) !=0 )
                        toReturn = true;
                    else
                        toReturn = false;
                }

            }
        }
        return toReturn;
    }

    /**
     * For simple and icon types only index 0 is valid, and it fails without logging; framed types
     * log every out-of-range index.
     */
    private boolean checkRangeIndex(int index)
    {
        boolean inRange = true;
        if(type == TYPE_SIMPLE || type == TYPE_ICON)
        {
            if(index != 0)
                inRange =  false;
        }
        else
        {
            if((index < 0) || (index >= getFramNumber()))
            {
                Trace.error("The id : "+index+" was invalide! : "+toString());

                inRange =  false;
            }
        }
        return inRange;
    }

    public void replaceColor(int oldColor,int newColor)
    {
        // Compares each pixel to oldColor exactly and then rebuilds the texture so the change
        // becomes visible.
        for(ImageImpl image : images)
        {
            if(image != null)
            {
                for(int x = 0;x < image.texture.getWidth(); x++)
                {
                    for(int y = 0;y < image.texture.getHeight(); y++)
                    {
                        if(image.getARGB(x,y) == oldColor)
                        {
                            image.setARGB(x,y,newColor);
                        }
                    }
                }

                image.recomputeTexture();
            }
        }
    }

    @Override
    public void dispose() {

        // A missing image or a platform error while disposing is only traced, so the remaining
        // images are still disposed.
        for(int i = 0;i < images.length;i++)
        {
            try
            {
                images[i].dispose();
            }
            catch (NullPointerException|GdxRuntimeException e)
            {
                Trace.trace(Trace.SPAM, "dispose fail.");
            }
        }
    }
}
