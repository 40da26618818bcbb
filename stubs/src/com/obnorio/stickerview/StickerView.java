// Stands in for the maker's StickerView library (not served): a layout whose children are the picture and which draws stickers over them; a sticker is moved by dragging, scaled by pinching or by its corner handle, and removed by its delete handle.
package com.obnorio.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, HANDLE_SCALE = 3, HANDLE_DELETE = 4;

    /** Draws a border and the handles around the selected sticker. */
    public boolean showBorder;

    private boolean locked;
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker selected;
    private boolean rendering;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;

    private int mode = NONE;
    private float lastX, lastY, startDistance;
    private final Matrix startMatrix = new Matrix();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.DKGRAY);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public boolean isLocked() {
        return locked;
    }

    /** A locked view lets every touch through to its children. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Adds a sticker centred on the view (position 1 is the centre), scaled to fit half of it, and selects it. */
    public void addSticker(Sticker sticker, int position) {
        float width = Math.max(1, sticker.getWidth());
        float height = Math.max(1, sticker.getHeight());
        sticker.matrix.reset();
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / width, getHeight() / height) / 2f;
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        }
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /** Clears the selection; redraws when asked to. */
    public void hideSelection(boolean redraw) {
        selected = null;
        if (redraw) {
            invalidate();
        }
    }

    /** Renders the picture and its stickers, without border or handles, into the file as a JPEG. */
    public void addImage(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rendering = true;
        try {
            draw(canvas);
        } finally {
            rendering = false;
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (selected != null && showBorder && !rendering) {
            float[] c = corners(selected);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            canvas.drawLine(c[0] - handleRadius / 2, c[1] - handleRadius / 2, c[0] + handleRadius / 2, c[1] + handleRadius / 2, borderPaint);
            canvas.drawLine(c[0] - handleRadius / 2, c[1] + handleRadius / 2, c[0] + handleRadius / 2, c[1] - handleRadius / 2, borderPaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    /** The sticker's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private static float[] corners(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private static PointF center(Sticker sticker) {
        float[] point = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** The topmost sticker under the point, or null. */
    private Sticker stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (!sticker.matrix.invert(inverse)) {
                continue;
            }
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    /** Touches that reach a sticker or a handle move it; all others go on to the children. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mode = NONE;
            if (!locked) {
                float x = event.getX(), y = event.getY();
                if (selected != null && showBorder) {
                    float[] c = corners(selected);
                    if (near(x, y, c[0], c[1])) {
                        mode = HANDLE_DELETE;
                    } else if (near(x, y, c[4], c[5])) {
                        mode = HANDLE_SCALE;
                        PointF middle = center(selected);
                        startDistance = (float) Math.hypot(x - middle.x, y - middle.y);
                        startMatrix.set(selected.matrix);
                    }
                }
                if (mode == NONE) {
                    Sticker hit = stickerAt(x, y);
                    if (hit != null) {
                        selected = hit;
                        mode = DRAG;
                        invalidate();
                    }
                }
                lastX = x;
                lastY = y;
            }
        }
        if (mode == NONE) {
            return super.dispatchTouchEvent(event);
        }
        handleStickerTouch(event);
        return true;
    }

    private void handleStickerTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    startMatrix.set(selected.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    scaleFromStart((float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)));
                } else if (mode == HANDLE_SCALE) {
                    PointF middle = center(selected);
                    scaleFromStart((float) Math.hypot(event.getX() - middle.x, event.getY() - middle.y));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == HANDLE_DELETE) {
                    float[] c = corners(selected);
                    if (near(event.getX(), event.getY(), c[0], c[1])) {
                        stickers.remove(selected);
                        selected = null;
                    }
                }
                mode = NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
    }

    /** Scales the selected sticker about its centre by distance / startDistance, from where the gesture began. */
    private void scaleFromStart(float distance) {
        if (startDistance <= 0) {
            return;
        }
        float scale = distance / startDistance;
        selected.matrix.set(startMatrix);
        PointF middle = center(selected);
        selected.matrix.postScale(scale, scale, middle.x, middle.y);
    }
}
