/*
 * Robolectric test of CropActivity on a generated 40 x 20 photo with a red half and a blue half,
 * so each edit can be checked by where the colours end up. The test taps the option rows and drags
 * the crop window with touch events scaled to how the image fits in the view. It then taps done
 * and reads the file named in the result. Colours are checked against thresholds rather than for
 * equality, since the image is scaled and re-encoded on its way through the screen.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The crop screen: flip, rotate and crop give a new image file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    // R.array.crop_id: rl, rr, fh, fv, done.
    private static final int ROTATE_LEFT = 0, FLIP_H = 2, DONE = 4;

    /**
     * Red above 200 with blue under 60 counts as red, leaving room for the colour shifts of
     * scaling and compression.
     */
    private static boolean reddish(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static boolean bluish(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    /** The crop screen on a 40 x 20 photo: left half red, right half blue. */
    private static CropActivity open(File photo) throws Exception {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Columns 20 to 39 are painted blue, so columns 0 to 19 stay red.
        new Canvas(source).drawRect(20, 0, 40, 20, blue);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo goes in as a file URI in the "data" extra, the same extra the result comes
        // back in.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                new Intent(app(), CropActivity.class).putExtra("data", Uri.fromFile(photo))).setup().get();
        // idle lets the screen load the photo before the test taps anything.
        idle();
        return activity;
    }

    @Test
    public void flippedRotatedAndCroppedPhotoComesBackAsANewFile() throws Exception {
        File photo = new File(app().getCacheDir(), "photo.png");
        CropActivity activity = open(photo);
        RecyclerView options = activity.findViewById(R.id.listOptions);

        // Flipped left to right, then turned a quarter to the left: red on top, blue below, 20 x 40.
        row(options, FLIP_H).performClick();
        // After the horizontal flip the red half is on the right, and a quarter turn left takes
        // the right side to the top.
        row(options, ROTATE_LEFT).performClick();
        // The right edge of the crop window dragged to the middle of the image keeps its left half.
        View crop = activity.findViewById(R.id.cropImageView);
        // The image, now 20 x 40, is fitted inside the view with its aspect kept, so the scale is
        // the smaller of the two ratios. A 300 x 400 view, for example, gives min(15, 10) = 10.
        float scale = Math.min(crop.getWidth() / 20f, crop.getHeight() / 40f);
        // With the image centred, its right edge lies at (view width + image width) / 2. For that
        // 300-wide view this is (300 + 200) / 2 = 250, and the middle row is at half the height.
        float right = (crop.getWidth() + 20 * scale) / 2f, middle = crop.getHeight() / 2f;
        touch(crop, MotionEvent.ACTION_DOWN, right, middle);
        // Moving 10 image pixels left puts the edge at image x 10, half of the width of 20. At
        // scale 10 the finger goes from 250 to 150.
        touch(crop, MotionEvent.ACTION_MOVE, right - 10 * scale, middle);
        touch(crop, MotionEvent.ACTION_UP, right - 10 * scale, middle);
        row(options, DONE).performClick();
        // Saving runs off the main thread, so the test waits for the finish.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri result = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        File file = new File(result.getPath());
        // The result is a different file, so the source photo is not overwritten.
        assertNotEquals(photo, file);
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(10, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        // At x 5 the crop has red in its top half (y under 20) and blue in its bottom half.
        assertTrue(reddish(cropped.getPixel(5, 5)));
        assertTrue(bluish(cropped.getPixel(5, 35)));
    }
}
