/*
 * Robolectric tests of the Gallery tab in MainActivity. Each test sets the storage permission,
 * writes small image files with chosen modification times under the public Pictures folder, opens
 * the tab through openGalleryTab, and reads the paths the tab's RecyclerView adapter holds through
 * shown. The @Before step creates the app-named folder and registers shared storage with
 * MediaStoreSetup before any photo is written. Pictures placed in a sibling "Other" folder must
 * never appear in the list. Loading is asynchronous, so list contents are polled with
 * MainLooper.await before asserting.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.await;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppPrefs;
import app.gallery.adapter.ImageAdapter;
import app.media.model.MediaImage;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.SaveImageActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MediaStoreSetup;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    /**
     * One application instance serves permission grants, string lookups and started-activity
     * checks in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Public Pictures directory; set per test in storage().
     */
    private File pictures;
    /**
     * App-named child of pictures where the gallery's own saved pictures go.
     */
    private File saved;

    @Before
    public void storage() {
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder name follows R.string.app_name, so changing that resource changes which
        // folder counts as saved.
        saved = new File(pictures, app.getString(R.string.app_name));
        // Created even when a test writes no picture into it, so the no-pictures case sees an
        // existing but empty folder.
        saved.mkdirs();
        // The device's shared storage, which holds the public Pictures folder
        MediaStoreSetup.register(pictures.getParentFile());
    }

    @Test
    public void galleryTabListsTheSavedPicturesNewestFirst() throws Exception {
        // Granted before the tab opens, because the tab picks between the list and the status text
        // as it loads.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Times 1000 and 2000 make second.jpg the newer saved picture.
        File first = photo(saved, "first.jpg", 1000);
        File second = photo(saved, "second.jpg", 2000);
        // At 3000 this is the newest file overall, so if the folder filter failed it would show up
        // first.
        photo(new File(pictures, "Other"), "other.jpg", 3000);

        View root = openGalleryTab();

        // Waits for exactly two items, since the list fills asynchronously.
        await(() -> shown(root).size() == 2);
        // Newest first: 2000 > 1000 puts second before first.
        assertEquals(Arrays.asList(second.getPath(), first.getPath()), shown(root));
        assertEquals(View.GONE, root.findViewById(R.id.textStatus).getVisibility());
    }

    @Test
    public void returningToTheGalleryTabKeepsOneFetchPool() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo(saved, "first.jpg", 1000);
        // Taken before the tab opens, so poolThreads(first) only covers pools from this point on.
        int first = GalleryActivityTest.nextPool();
        View root = openGalleryTab();
        MainActivity activity = (MainActivity) root.getContext();
        // Five round trips to Help and back, each waiting for the single picture to be listed
        // again before the next trip.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.action_help).performClick();
            idle();
            activity.onBackPressed();
            idle();
            await(() -> shown(root).size() == 1);
        }
        List<Thread> threads = GalleryActivityTest.poolThreads(first);
        // The bound of three holds across all five returns, so a new pool per return would fail
        // here; the message lists the threads found.
        assertTrue(threads.toString(), threads.size() <= 3);
    }

    @Test
    public void tappingASavedPictureOpensItInSaveImageActivity() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = photo(saved, "first.jpg", 1000);
        View root = openGalleryTab();
        // Waits on laid-out child rows rather than the adapter list, because the click needs a
        // real row view.
        await(() -> ((RecyclerView) root.findViewById(R.id.listImage)).getChildCount() == 1);

        ((RecyclerView) root.findViewById(R.id.listImage)).getChildAt(0).findViewById(R.id.galleryItemImage).performClick();

        // This is the tap's intent, because openGalleryTab zeroed the interstitial count.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), started.getComponent().getClassName());
        // The "data" extra is the File itself, compared with the written file by equality.
        assertEquals(picture, started.getSerializableExtra("data"));
    }

    @Test
    public void withNoSavedPicturesTheStatusTextShows() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only a picture outside the saved folder exists, so the gallery has nothing to list.
        photo(new File(pictures, "Other"), "other.jpg", 3000);

        View root = openGalleryTab();

        assertEquals(View.VISIBLE, root.findViewById(R.id.textStatus).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.listImage).getVisibility());
    }

    @Test
    public void withoutStoragePermissionTheStatusTextShows() throws Exception {
        // With permission denied, even a picture in the saved folder does not show the list.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo(saved, "first.jpg", 1000);

        View root = openGalleryTab();

        assertEquals(View.VISIBLE, root.findViewById(R.id.textStatus).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.listImage).getVisibility());
    }

    /** Opens the app's main screen as a returning user and picks the Gallery tab. */
    private View openGalleryTab() {
        // Both flags are set before the activity is built, so they are in force while it is
        // created.
        AppPrefs.instance.setLangEnabled(false);
        AppPrefs.instance.setStartFlag(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-looper work so the bottom navigation is ready before the tap.
        idle();
        // No interstitial is due, so a tapped picture's page is the next activity started.
        AppPrefs.instance.setCountInter(0);
        activity.findViewById(R.id.action_image).performClick();
        // Lets the navigation transaction commit before the nav host is read.
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is the current destination; the class check
        // catches a wrong tab.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(GalleryFragment.class, shown.getClass());
        return shown.requireView();
    }

    /** A small photo file in dir, PNG or JPEG by its name, last changed at time. */
    static File photo(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // A 4x4 bitmap filled green, so the file decodes as a valid image.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A ".png" suffix selects PNG; any other name is written as JPEG at quality 90, and
            // PNG ignores the quality value.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the stream closes, because writing resets the time; the ordering tests depend
        // on these values.
        file.setLastModified(time);
        return file;
    }

    /**
     * Returns the adapter's paths in display order, or an empty list while no adapter or list is
     * set yet, so await can poll it safely.
     */
    private static List<String> shown(View root) {
        List<String> paths = new ArrayList<>();
        ImageAdapter adapter = (ImageAdapter) ((RecyclerView) root.findViewById(R.id.listImage)).getAdapter();
        if (adapter != null && adapter.getCurrentList() != null) {
            for (MediaImage image : adapter.getCurrentList()) paths.add(image.path);
        }
        return paths;
    }


}
