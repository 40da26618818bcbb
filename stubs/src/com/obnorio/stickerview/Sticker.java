// Stands in for the sticker type of the maker's StickerView library (not served): something drawn on the sticker layer, placed by its matrix.
package com.obnorio.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    /** Places the sticker's own box (0, 0, getWidth(), getHeight()) on the layer. */
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own box. */
    public abstract void draw(Canvas canvas);
}
