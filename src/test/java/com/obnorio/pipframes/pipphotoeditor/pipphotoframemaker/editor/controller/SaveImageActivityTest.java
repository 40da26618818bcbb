/*
 * Tests the screen that shows a saved picture and shares it, with Robolectric's native graphics so
 * bitmaps are really decoded and drawn. setUp points external storage at a fresh temporary folder
 * and clears FileProvider's cache, so content URIs resolve against this test's folders; tearDown
 * drops Glide's shared instance so loads from one test do not reach the next. The shared helper
 * clicks a button and reads started intents until it meets a send or chooser one, since other
 * activities may be started first.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The save screen: the saved picture, its preview and the ways to share it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageActivityTest {

    @Before
    public void setUp() throws Exception {
        deviceStorage();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Returns null if no send or chooser intent was started; each call consumes the intents it
     * reads, so a later call sees only newer starts.
     */
    private static Intent shared(Activity activity, int button) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !Intent.ACTION_SEND.equals(intent.getAction())
                && !Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void savedPictureIsSharedToTheChooserWhatsappFacebookAndSetAs() throws Exception {
        // The picture goes into the app-named folder under public Pictures, which deviceStorage
        // placed inside the external storage FileProvider serves, so it can be given a content
        // URI.
        File saved = image(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app().getString(R.string.app_name)), "IMG_1.jpg"), Color.CYAN, 60, 60);
        SaveImageActivity activity = Robolectric.buildActivity(SaveImageActivity.class,
                new Intent(app(), SaveImageActivity.class).putExtra("data", saved)).setup().get();
        idle();

        Intent whatsapp = shared(activity, R.id.whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        Uri stream = whatsapp.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's "<package>.provider" authority, not a file
        // URI.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertEquals("image/*", whatsapp.getType());

        // Without com.facebook.katana installed the share targets com.facebook.lite; once the
        // shadow package manager lists katana, the same button targets it.
        assertEquals("com.facebook.lite", shared(activity, R.id.facebook).getPackage());
        PackageInfo katana = new PackageInfo();
        katana.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(katana);
        assertEquals("com.facebook.katana", shared(activity, R.id.facebook).getPackage());

        Intent chooser = shared(activity, R.id.more);
        // The chooser wraps a send intent carrying the same stream URI as the direct share.
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.wallpaper).performClick();
        // Set-as is started for a result inside a chooser; started skips other for-result starts
        // until it finds the chooser.
        Intent setAs = started(activity, Intent.ACTION_CHOOSER).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(stream, setAs.getData());
    }

    @Test
    public void previewOpensOnTapAndBackClosesItBeforeLeaving() throws Exception {
        // The cache folder is enough here, since this test only opens the preview and shares
        // nothing.
        File saved = image("IMG_2.jpg", Color.CYAN, 60, 60);
        SaveImageActivity activity = Robolectric.buildActivity(SaveImageActivity.class,
                new Intent(app(), SaveImageActivity.class).putExtra("data", saved)).setup().get();
        ImageView overlay = activity.findViewById(R.id.imageOverlay);
        activity.findViewById(R.id.imageSave).performClick();
        // The overlay image loads off the main thread, so the looper runs until its drawable is
        // set.
        await(() -> overlay.getDrawable() != null);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The first back only hides the preview; the second finishes with RESULT_OK and a "data"
        // extra of 0, where the -1 default would mean the extra is absent.
        activity.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("data", -1));
    }
}
