/*
 * Tests the photo picker against image files under a temporary folder that MediaStoreSetup
 * registers, each photo given an album folder and a time that fixes its order. open registers the
 * folder, starts the activity and waits until the album adapter exists, since loading runs off the
 * main thread. The grid is read through imageAdapter's current list and the albums through the
 * rows of listBucket, which a click on the title opens. One test counts default-factory pool
 * threads by name to check that album choices share a bounded pool that stops when the screen is
 * destroyed.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.await;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaImage;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaStoreSetup;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * A new folder for each test, holding one subfolder per album.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsAllPhotosNewestFirstInAThreeColumnGrid() throws Exception {
        // Photos are made out of time order, so the newest-first check rests on the times given,
        // not on creation order.
        File old = photo("Camera", "old.jpg", 1000);
        File newest = photo("Screens", "newest.png", 3000);
        File middle = photo("Camera", "middle.jpg", 2000);
        GalleryActivity activity = open();

        RecyclerView grid = activity.findViewById(R.id.listImage);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Newest first across both albums: 3000, then 2000, then 1000.
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), old.getPath()), shown(activity));
        assertEquals(activity.getString(R.string.all_images), title(activity).getText().toString());
    }

    @Test
    public void dropDownListsAllImagesThenEachAlbumWithItsCount() throws Exception {
        photo("Camera", "a.jpg", 1000);
        photo("Camera", "b.jpg", 2000);
        photo("Screens", "c.png", 3000);
        GalleryActivity activity = open();

        title(activity).performClick();
        idle();
        RecyclerView albums = activity.findViewById(R.id.listBucket);
        assertEquals(View.VISIBLE, albums.getVisibility());
        List<String> rows = rowTexts(albums);
        assertEquals("All images (3)", rows.get(0));
        // The first row counts all three photos; album rows are compared as a set, so their order
        // is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Camera (2)", "Screens (1)")), new HashSet<>(rows.subList(1, rows.size())));
    }

    @Test
    public void choosingAnAlbumShowsOnlyItsPhotosAndClosesTheList() throws Exception {
        File a = photo("Camera", "a.jpg", 1000);
        File b = photo("Camera", "b.jpg", 2000);
        photo("Screens", "c.png", 3000);
        GalleryActivity activity = open();

        title(activity).performClick();
        idle();
        RecyclerView albums = activity.findViewById(R.id.listBucket);
        row(albums, "Camera (2)").performClick();
        List<String> expected = Arrays.asList(b.getPath(), a.getPath());
        // Choosing an album reloads the grid in the background, so the looper runs until the list
        // holds b (2000) then a (1000).
        await(() -> expected.equals(shown(activity)));

        assertEquals("Camera", title(activity).getText().toString());
        assertEquals(View.GONE, albums.getVisibility());
    }

    @Test
    public void tappingAPhotoReturnsItsFileUri() throws Exception {
        photo("Camera", "a.jpg", 1000);
        File newest = photo("Camera", "b.jpg", 2000);
        GalleryActivity activity = open();

        RecyclerView grid = activity.findViewById(R.id.listImage);
        // Child 0 is the first cell, the newest photo b.jpg, and the result is its file URI.
        grid.getChildAt(0).findViewById(R.id.galleryItemImage).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(newest), shadowOf(activity).getResultIntent().getParcelableExtra("data"));
    }

    @Test
    public void photosPastTheFirstPageLoadAsTheGridAsksForThem() throws Exception {
        List<String> expected = new ArrayList<>();
        // Forty photos with times 40000 down to 1000 are added in the expected newest-first order;
        // the await waits until all 40 have loaded into the grid.
        for (int i = 40; i >= 1; i--) {
            expected.add(photo("Camera", "p" + i + ".jpg", i * 1000L).getPath());
        }
        GalleryActivity activity = open();

        await(() -> shown(activity).size() == 40);
        assertEquals(expected, shown(activity));
    }

    @Test
    public void withNoPhotosTheGridAndTheAlbumListAreEmpty() throws Exception {
        GalleryActivity activity = open();

        // With no photos both adapters exist and hold no items.
        assertEquals(0, activity.imageAdapter.getItemCount());
        assertEquals(0, activity.bucketAdapter.getItemCount());
    }

    @Test
    public void albumChoicesShareOneFetchPoolThatEndsWithTheScreen() throws Exception {
        photo("Camera", "a.jpg", 1000);
        MediaStoreSetup.register(folder.getRoot());
        // Read before the screen starts, so only pools made from here on are counted.
        int first = nextPool();
        ActivityController<GalleryActivity> screen = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity activity = screen.get();
        await(() -> activity.bucketAdapter != null && activity.bucketAdapter.getItemCount() > 0);
        // Five times the list is opened and Camera chosen again, each time waiting until its one
        // photo is shown.
        for (int i = 0; i < 5; i++) {
            title(activity).performClick();
            idle();
            row(activity.findViewById(R.id.listBucket), "Camera (1)").performClick();
            await(() -> shown(activity).size() == 1);
        }
        // At most three live pool threads after five choices; on failure the message lists them.
        assertTrue(poolThreads(first).toString(), poolThreads(first).size() <= 3);

        screen.destroy();
        // Destroying the screen must end every thread of those pools.
        await(() -> poolThreads(first).isEmpty());
    }

    /** The number that the next pool made with the default thread factory takes. */
    static int nextPool() {
        // The default factory names threads "pool-N-thread-M" and takes a new N each time a
        // factory is made; making one here uses up N, so the next factory gets N+1, e.g.
        // "pool-7-thread-1" gives 8.
        return Integer.parseInt(Executors.defaultThreadFactory().newThread(() -> { }).getName().split("-")[1]) + 1;
    }

    /** The live threads of the default-factory pools numbered from first on. */
    static List<Thread> poolThreads(int first) {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String[] name = thread.getName().split("-");
            // Only names that split into four parts with "pool" first and N at or above first are
            // kept, so other threads and older pools are skipped.
            if (name.length == 4 && name[0].equals("pool") && Integer.parseInt(name[1]) >= first && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void backClosesAnOpenAlbumListBeforeLeaving() throws Exception {
        photo("Camera", "a.jpg", 1000);
        GalleryActivity activity = open();
        title(activity).performClick();
        idle();

        // The first back only hides the album list; the screen stays until the second.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.listBucket).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyPathShowsAnErrorAndKeepsTheScreen() throws Exception {
        GalleryActivity activity = open();

        // An empty path shows the invalid_image toast and does not finish the screen.
        activity.onImageSelected("");

        assertEquals(activity.getString(R.string.invalid_image), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private File photo(String album, String name, long time) throws Exception {
        // Delegates to GalleryFragmentTest so both tests build photos the same way.
        return GalleryFragmentTest.photo(new File(folder.getRoot(), album), name, time);
    }

    private GalleryActivity open() throws Exception {
        MediaStoreSetup.register(folder.getRoot());
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The album adapter is set once loading has finished, so the grid and album list can be
        // read after this.
        await(() -> activity.bucketAdapter != null);
        return activity;
    }

    private static List<String> shown(GalleryActivity activity) {
        List<String> paths = new ArrayList<>();
        // Returns an empty list while the adapter has no list yet, so await conditions can poll
        // before the first load.
        if (activity.imageAdapter.getCurrentList() != null) {
            for (MediaImage image : activity.imageAdapter.getCurrentList()) paths.add(image.path);
        }
        return paths;
    }

    private static TextView title(GalleryActivity activity) {
        return activity.findViewById(R.id.textTitle);
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads only attached children, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textName)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.textName)).getText().toString())) return row;
        }
        // When no visible row matches, the error lists the rows that are there.
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }


}
