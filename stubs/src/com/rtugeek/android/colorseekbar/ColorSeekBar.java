// Stands in for ColorSeekBar (com.rtugeek.android:colorseekbar, not served): a colour slider that reports the colour under the thumb.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /** Told the bar position (0..100), the alpha position (no alpha bar: 0) and the colour. */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    private int position;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4f);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a bar position, blended between the two nearest bar colours. */
    private static int colorAt(int position) {
        float scaled = position * (COLORS.length - 1) / (float) MAX_POSITION;
        int index = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    private float barLeft() {
        return getHeight() / 2f;
    }

    private float barRight() {
        return getWidth() - getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = barRight() - barLeft();
                if (width <= 0) {
                    return true;
                }
                float fraction = Math.max(0f, Math.min(1f, (event.getX() - barLeft()) / width));
                position = Math.round(fraction * MAX_POSITION);
                if (listener != null) {
                    // The colour from Color.rgb is always fully opaque here; the library, when its
                    // alpha bar is shown, applies that bar's alpha to the colour and reports the
                    // bar's position.
                    listener.onColorChangeListener(position, 0, colorAt(position));
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2f / 3f;
        barPaint.setShader(new LinearGradient(barLeft(), 0, barRight(), 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft(), top, barRight(), bottom, barPaint);
        float x = barLeft() + (barRight() - barLeft()) * position / MAX_POSITION;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, thumbPaint);
    }
}
