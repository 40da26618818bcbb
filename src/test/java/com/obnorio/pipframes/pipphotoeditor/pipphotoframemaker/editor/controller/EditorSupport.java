package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.model.FrameInfo;
import app.frame.model.LabelInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the editor as the frames list does and drives its views. */
final class EditorSupport {
    private EditorSupport() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Shared storage as on a device: the public Pictures folder lies in the external storage that
     * FileProvider serves. FileProvider keeps the folders it serves in a static cache; each test has
     * its own temporary folders, so the cache of an earlier test is dropped.
     */
    static void deviceStorage() throws Exception {
        java.nio.file.Path root = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The editor opened on the bundled frame fp1 of the "fp" frames. */
    static EditorActivity launch() throws Exception {
        FrameInfo frames = new FrameInfo();
        frames.setKey("fp");
        frames.setLevel(8);
        Intent intent = new Intent(app(), EditorActivity.class)
                .putExtra("data", new LabelInfo("fp1", "fp1", "fp1", -1, 1))
                .putExtra("mode", frames);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        View stickers = activity.findViewById(app.resources.ViewIds.stickerView);
        // The sticker layer takes the size of the frame once the frame is shown.
        await(() -> stickers.getLayoutParams().width > 0 && stickers.getWidth() == stickers.getLayoutParams().width);
        return activity;
    }

    /** A PNG of one colour in the cache folder. */
    static File image(String name, int color, int width, int height) throws Exception {
        return image(new File(app().getCacheDir(), name), color, width, height);
    }

    static File image(File file, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The view as drawn on screen. */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The next activity started for a result whose class or action is the given one (an ad may come between). */
    static IntentForResult started(Activity activity, String classOrAction) {
        IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            if (classOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Dispatches one touch event with a pointer at each (x, y) pair. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static int pointerDown(int index) {
        return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    static void idle() {
        MainLooper.idle();
    }

    /** Runs the main looper until the condition holds (Glide and file work run on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        MainLooper.await(condition);
    }
}
