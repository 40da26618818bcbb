// Stands in for CropImageView (com.theartofdev.edmodo:android-image-cropper, not served): shows an image with a crop window that can be moved and resized, rotates and flips the image, and hands back the cropped bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

public class CropImageView extends View {

    /** Crop guidelines. */
    public enum Guidelines { ON }

    /** Shape of the crop window. */
    public enum CropShape { RECTANGLE }

    /** How the image is placed in the view. */
    public enum ScaleType { FIT_CENTER }

    /** Told the result of getCroppedImageAsync(). */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Result of a crop. */
    public static class CropResult {
        /**
         * Only the bitmap is kept; the library's result also reports the uri, an error, the crop
         * rectangle and the rotation.
         */
        private final Bitmap bitmap;

        public CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The cropped bitmap (null when there is no image). */
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;
    private static final float MIN_CROP = 2f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float touchRadius;

    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private Guidelines guidelines;
    private CropShape cropShape = CropShape.RECTANGLE;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean autoZoomEnabled;
    private boolean showProgressBar;
    private OnCropImageCompleteListener listener;

    private int dragMode = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2f);
        touchRadius = 24 * context.getResources().getDisplayMetrics().density;
    }

    /** Loads the image of the uri (decoded here, before the call returns) and selects all of it. */
    public void setImageUriAsync(Uri uri) {
        // The library decodes on a background task, may downsample a large image to about the
        // screen size, and by default starts the window inset from the image edges rather than
        // over all of it.
        Bitmap decoded = null;
        try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(stream);
        } catch (Exception ignored) {
        }
        bitmap = decoded;
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * Stored only: the window here is always drawn as a rectangle, while the library can also draw
     * an oval.
     */
    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /**
     * Stored only: placement here is always fit-centre, while the library honours other scale
     * types.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /**
     * Stored only; the library zooms in when the crop window becomes small.
     */
    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomEnabled = enabled;
    }

    /**
     * Stored only; no progress bar is drawn here, while the library shows one while it loads or
     * crops.
     */
    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** Flips the image left to right. */
    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        transform(matrix);
    }

    /** Flips the image top to bottom. */
    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        transform(matrix);
    }

    /** Rotates the image by the degrees given, counter-clockwise for a positive value. */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-degrees);
        transform(matrix);
    }

    /** Applies the matrix to the image and carries the crop window along with it. */
    private void transform(Matrix matrix) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.mapRect(cropRect);
        cropRect.offset(-bounds.left, -bounds.top);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** Cuts the crop window out of the image and tells the listener on the main thread. */
    public void getCroppedImageAsync() {
        // Cropping runs on the calling thread and only the listener call is posted; the library
        // crops on a background task.
        Bitmap cropped = null;
        if (bitmap != null) {
            Rect rect = new Rect();
            cropRect.round(rect);
            rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        }
        final CropResult result = new CropResult(cropped);
        handler.post(() -> {
            if (listener != null) {
                listener.onCropImageComplete(this, result);
            }
        });
    }

    /** Scale from bitmap pixels to view pixels (fit centre). */
    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2f;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2f;
    }

    /** The crop window in view pixels. */
    private RectF viewCropRect() {
        float s = scale();
        return new RectF(offsetX() + cropRect.left * s, offsetY() + cropRect.top * s,
                offsetX() + cropRect.right * s, offsetY() + cropRect.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float s = scale();
        Matrix matrix = new Matrix();
        matrix.setScale(s, s);
        matrix.postTranslate(offsetX(), offsetY());
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF window = viewCropRect();
        canvas.drawRect(0, 0, getWidth(), window.top, dimPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dimPaint);
        canvas.drawRect(window, linePaint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3f;
                float y = window.top + window.height() * i / 3f;
                canvas.drawLine(x, window.top, x, window.bottom, linePaint);
                canvas.drawLine(window.left, y, window.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF window = viewCropRect();
                float x = event.getX(), y = event.getY();
                dragMode = NONE;
                if (Math.abs(x - window.left) < touchRadius) dragMode |= LEFT;
                else if (Math.abs(x - window.right) < touchRadius) dragMode |= RIGHT;
                if (Math.abs(y - window.top) < touchRadius) dragMode |= TOP;
                else if (Math.abs(y - window.bottom) < touchRadius) dragMode |= BOTTOM;
                boolean insideX = x > window.left - touchRadius && x < window.right + touchRadius;
                boolean insideY = y > window.top - touchRadius && y < window.bottom + touchRadius;
                if (!insideX || !insideY) {
                    dragMode = NONE;
                } else if (dragMode == NONE) {
                    dragMode = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragMode != NONE;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = (event.getX() - lastX) / scale();
                float dy = (event.getY() - lastY) / scale();
                lastX = event.getX();
                lastY = event.getY();
                moveWindow(dx, dy);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return true;
        }
    }

    /** Moves the whole window or the edges being dragged, kept inside the image. */
    private void moveWindow(float dx, float dy) {
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        if (dragMode == MOVE) {
            dx = Math.max(-cropRect.left, Math.min(width - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(height - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            return;
        }
        if ((dragMode & LEFT) != 0) cropRect.left = Math.max(0, Math.min(cropRect.right - MIN_CROP, cropRect.left + dx));
        if ((dragMode & RIGHT) != 0) cropRect.right = Math.min(width, Math.max(cropRect.left + MIN_CROP, cropRect.right + dx));
        if ((dragMode & TOP) != 0) cropRect.top = Math.max(0, Math.min(cropRect.bottom - MIN_CROP, cropRect.top + dy));
        if ((dragMode & BOTTOM) != 0) cropRect.bottom = Math.min(height, Math.max(cropRect.top + MIN_CROP, cropRect.bottom + dy));
    }
}
