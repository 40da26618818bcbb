/*
 * Robolectric tests of the frames tab: the grid of bundled and remote frames, taps that open
 * EditorActivity, and downloading a remote frame through AssetDownloadDialog into the files
 * directory. setUp starts StandIns and ImageHost and grants storage permission before any launch,
 * and tearDown resets Glide so each test builds its own instance. NATIVE graphics mode makes
 * bitmaps decode and encode to real bytes. grid waits for all fourteen items, tile scrolls a
 * position into view, and drainStarted clears intents queued by the launch so the next started
 * activity is the tap's.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.asset.download.AssetDownloadDialog;
import app.config.CacheRequestManager;
import app.frame.model.FrameInfo;
import app.frame.model.LabelInfo;
import app.frames.ui.FrameAdapter;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.StandIns;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.ImageHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Started before any activity launches, so the first frame fetch already reaches them.
        StandIns.start(RuntimeEnvironment.getApplication());
        ImageHost.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Clears the Glide singleton, so the next test's activity gets a freshly built one.
        Glide.tearDown();
    }

    @Test
    public void framesTabShowsBundledThenRemoteFramesThroughTheAppsGlideClasses() throws Exception {
        MainActivity activity = Shell.launch(false);
        RecyclerView list = grid(activity);
        FrameAdapter adapter = (FrameAdapter) list.getAdapter();
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The list comment's fourteen items minus six remote ones leaves eight bundled frames at
        // positions 0 to 7, so position 8 is the first remote frame, fp10.
        assertEquals("fp1", adapter.items.get(0).getKey());
        assertEquals(1, adapter.items.get(0).getSize());
        assertEquals("fp10", adapter.items.get(8).getKey());
        assertEquals("frame_fp10.png", adapter.items.get(8).getIcon());

        // Glide hands out the app's request manager, with AdGlideModule's placeholder in force.
        assertTrue(Glide.with(activity) instanceof CacheRequestManager);
        // Any model works here; the check is that the default placeholder id is set on every
        // request.
        assertEquals(R.color.colorAccentLight, ((CacheRequestManager) Glide.with(activity)).load("x").getPlaceholderId());

        View bundled = tile(list, 0);
        assertEquals(View.GONE, bundled.findViewById(R.id.textDownload).getVisibility());
        // The placeholder is a color resource, so a BitmapDrawable shows the decoded image has
        // replaced it.
        Shell.await(() -> ((ImageView) tile(list, 0).findViewById(R.id.itemImage)).getDrawable() instanceof BitmapDrawable);
        View remote = tile(list, 8);
        assertEquals(View.VISIBLE, remote.findViewById(R.id.textDownload).getVisibility());
        // The remote tile shows its thumbnail from the image host.
        Shell.await(() -> ((ImageView) tile(list, 8).findViewById(R.id.itemImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tappingABundledFrameOpensTheEditorWithTheFrameAndItsCategory() throws Exception {
        MainActivity activity = Shell.launch(false);
        RecyclerView list = grid(activity);
        // Empties the queue so the intent read after the tap is the tap's own.
        drainStarted(activity);

        // Bundled keys run at position + 1, so position 2 is fp3.
        tile(list, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("fp3", ((LabelInfo) intent.getParcelableExtra("data")).getKey());
        // The "mode" extra carries the category: key "fp", named by R.string.frames.
        FrameInfo category = intent.getParcelableExtra("mode");
        assertEquals("fp", category.getKey());
        assertEquals(activity.getString(R.string.frames), category.getName());
    }

    @Test
    public void remoteFrameIsDownloadedSavedAsWebpMarkedAndOpenedThenOpensFromDisk() throws Exception {
        MainActivity activity = Shell.launch(false);
        RecyclerView list = grid(activity);
        FramesFragment fragment = frames(activity);
        // Downloaded frames are stored as Items/<category>/<key>.data under the files directory.
        File saved = new File(activity.getFilesDir(), "Items/fp/fp10.data");
        assertFalse(saved.exists());
        drainStarted(activity);

        tile(list, 8).performClick();
        Shell.idle();
        AssetDownloadDialog dialog = fragment.frameDialog;
        assertTrue(dialog.isAdded());
        ActionProcessButton button = dialog.requireView().findViewById(R.id.buttonDownload);
        // Progress reaching 100 marks the end of the download.
        Shell.await(() -> button.getProgress() == 100);

        assertTrue(saved.exists());
        // A WebP file starts with "RIFF", four size bytes, then "WEBP", so the first twelve bytes
        // are enough.
        byte[] head = Arrays.copyOf(Files.readAllBytes(saved.toPath()), 12);
        assertEquals("RIFF", new String(head, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WEBP", new String(head, 8, 4, StandardCharsets.US_ASCII));
        assertEquals(View.GONE, tile(list, 8).findViewById(R.id.textDownload).getVisibility());
        assertFalse(fragment.isLoading);

        // Tapping the finished button closes the dialog and opens the editor, with the saved file
        // path as the icon in place of the remote one.
        button.performClick();
        Shell.idle();
        assertFalse(dialog.isAdded());
        LabelInfo opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("data");
        assertEquals("fp10", opened.getKey());
        assertEquals(saved.getPath(), opened.getIcon());

        // A second tap opens the saved frame straight away: no dialog, no download.
        tile(list, 8).performClick();
        Shell.idle();
        // The same dialog object means the second tap built no new dialog.
        assertSame(dialog, fragment.frameDialog);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(saved.getPath(), ((LabelInfo) again.getParcelableExtra("data")).getIcon());
    }

    @Test
    public void oneDownloadAtATimeAndAFailedDownloadLetsALaterTapTryAgain() throws Exception {
        MainActivity activity = Shell.launch(false);
        RecyclerView list = grid(activity);
        FramesFragment fragment = frames(activity);

        // An image the host does not have fails to load; while it loads, a tap starts nothing.
        View next = tile(list, 9);
        // An image the host lacks, started directly so the failure path runs.
        fragment.loadAsset(new LabelInfo("gone", "missing.png", "", -1, 0), 20);
        AssetDownloadDialog failed = fragment.frameDialog;
        assertTrue(fragment.isLoading);
        // A tap while loading leaves frameDialog unchanged, so no second download starts.
        next.performClick();
        assertSame(failed, fragment.frameDialog);

        // The failed load must clear isLoading before Cancel is pressed; nothing is then saved for
        // the missing key.
        Shell.await(() -> !fragment.isLoading);
        failed.requireView().findViewById(R.id.textCancel).performClick();
        Shell.idle();
        assertFalse(failed.isAdded());
        assertFalse(new File(activity.getFilesDir(), "Items/fp/gone.data").exists());

        // Position 9 is fp11; after the failure a new dialog is built and the download completes.
        tile(list, 9).performClick();
        Shell.idle();
        assertNotSame(failed, fragment.frameDialog);
        Shell.await(() -> new File(activity.getFilesDir(), "Items/fp/fp11.data").exists() && !fragment.isLoading);
    }

    private static FramesFragment frames(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Takes the first child fragment of the nav host as the frames tab.
        return (FramesFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    /** The frames grid once the bundled frames and the database's six remote frames are in. */
    private static RecyclerView grid(MainActivity activity) throws Exception {
        assertEquals(R.id.framesFragment, Shell.destination(activity));
        RecyclerView list = activity.findViewById(R.id.listFrames);
        // Fourteen items: eight bundled plus six remote frames.
        Shell.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14);
        return list;
    }

    private static View tile(RecyclerView list, int position) {
        // Scrolling and idling lay out the row, because findViewHolderForAdapterPosition returns
        // null for a position with no bound view.
        list.scrollToPosition(position);
        Shell.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void drainStarted(MainActivity activity) {
        // Each call consumes one queued intent until none remain.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // started by the launch itself
        }
    }
}
