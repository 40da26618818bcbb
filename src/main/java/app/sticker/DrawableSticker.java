/*
 * Wraps a drawable as a sticker whose size is the drawable's intrinsic size.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.obnorio.stickerview.Sticker;

/**
 * A sticker that shows one drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are reset before every draw so the drawable fills the box from 0,0 to
        // width,height. A drawable with no intrinsic size reports -1.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
