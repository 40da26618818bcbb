/*
 * Drags the view it listens to with one finger, by raw screen deltas, and pinch-scales it with
 * two, by the ratio of the current finger spread to the spread when the second finger landed.
 */
package app.editor.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the user's photo with one finger and scales it with two (pinch).
 */
public final class ImageTouchListener implements View.OnTouchListener {
    private float lastRawX;
    private float lastRawY;
    private float startDistance;
    private float startScale;
    private boolean pinching;
    private boolean resync;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every case returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dragging uses raw coordinates because getX and getY are relative to the view,
                // which moves under the finger.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                pinching = false;
                resync = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Event points are in the view's own, scaled, coordinates: times the scale
                    // gives screen pixels.
                    startDistance = distance(event) * view.getScaleX();
                    startScale = view.getScaleX();
                    // A zero spread, with both fingers on one spot, leaves pinching off, so the
                    // division in ACTION_MOVE never divides by zero.
                    pinching = startDistance > 0;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // Both distances are in screen pixels, so the view's changing scale cancels
                    // out. Example: a pinch starts at scale 1 with the fingers 100 px apart; when
                    // they are 200 px apart on screen the scale is 1 × 200 / 100 = 2.
                    float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (resync) {
                    resync = false;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on from wherever the remaining finger moves next.
                pinching = false;
                resync = true;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
