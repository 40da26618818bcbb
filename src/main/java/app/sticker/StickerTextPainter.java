package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.obnorio.stickerview.Sticker;

/**
 * A text sticker. The editor styles textPaint, sets text, fits the text size into bounds and builds
 * staticLayout, which is what gets drawn, centred vertically in bounds.
 */
public class StickerTextPainter extends Sticker {
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public CharSequence text;
    // The sticker's box: as wide as the screen, half as high.
    public final Rect bounds;
    public final float maxTextSize;
    public final float minTextSize;
    public float spacingMult = 1f;
    public float spacingAdd = 0f;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public StaticLayout staticLayout;

    public StickerTextPainter(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        bounds = new Rect(0, 0, metrics.widthPixels, metrics.widthPixels / 2);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48, metrics);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        textPaint.setTextSize(maxTextSize);
    }

    /** Height in pixels of the text laid out in the width at the text size. */
    public int measureLines(CharSequence source, int width, float textSize) {
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSize);
        return new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true)
                .getHeight();
    }

    @Override
    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        if (staticLayout == null) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top + (bounds.height() - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
