/*
 * Drives the editor's sticker tabs, frame list and gradient list under Robolectric, checking what
 * each list holds and what tapping an item does to the editor. editor() opens an EditorActivity on
 * the fp1 frame, each test opens a panel on it, and row() and dialog() reach the views a user
 * would tap. A remote item goes through an AssetDownloadDialog whose button reaches progress 100
 * once the file is saved in the app's files directory as Items/<category>/<key>.data, and tapping
 * the button then applies the item. Lists fill and images load asynchronously, so checks wait
 * through await and idle on the main looper.
 */
package app.asset.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.await;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.frame.adapter.AssetAdapter;
import app.frame.adapter.TabPagerAdapter;
import app.frame.model.FrameInfo;
import app.frame.model.ItemInfo;
import app.frame.model.LabelInfo;
import app.resources.ViewIds;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.tabs.TabLayout;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.StandIns;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.ImageHost;

/** The editor's asset panels: sticker tabs, the frame and gradient lists, and their downloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetPanelsTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        ImageHost.start();
        // The permissions are granted before any activity is built, so checks made while the
        // editor is created already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Glide.tearDown clears Glide's singleton, so the next test builds its own rather than
        // reusing one bound to this test's application.
        Glide.tearDown();
    }

    @Test
    public void stickerTabsComeFromTheBundledKeysAndStickersAreApplied() throws Exception {
        EditorActivity activity = editor();
        activity.showAssetPanel();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The supplier's text becomes the failure message, showing the tab count reached if the
        // wait times out.
        await(() -> tabs.getTabCount() == 2, () -> "tabs: " + tabs.getTabCount());
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        // The pager has one page per tab, and each page's "data" argument carries its category,
        // read through category().
        assertEquals(2, pages.getCount());
        assertEquals("st", category(pages, 0).getKey());
        assertEquals("lv", category(pages, 1).getKey());

        // First page: the bundled st1..st8, then the database's st10..st12.
        RecyclerView list = pages.fragments.get(0).requireView().findViewById(R.id.listAsset);
        // The items load asynchronously, so the wait covers both the adapter being set and the
        // full count: 8 bundled plus 3 from the database make 11, which puts st10 at index 8.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11,
                () -> "items: " + (list.getAdapter() == null ? null : ((AssetAdapter) list.getAdapter()).items));
        AssetAdapter adapter = (AssetAdapter) list.getAdapter();
        assertEquals("st10", ((LabelInfo) adapter.items.get(8)).getKey());
        // The download label is checked here and again after the download, where it must be gone.
        assertEquals(View.VISIBLE, row(list, 8).findViewById(R.id.textDownload).getVisibility());

        // A bundled sticker goes straight onto the picture.
        row(list, 0).performClick();
        // Placing the sticker is not immediate, so the centre pixel is polled until the expected
        // colour appears.
        await(() -> stickerPixel(activity) == 0xFFF44336);

        // A remote one is downloaded through the dialog first.
        row(list, 8).performClick();
        idle();
        // dialog() fails the test if the tap opened no download dialog.
        AssetDownloadDialog dialog = dialog(activity);
        ActionProcessButton button = dialog.requireView().findViewById(R.id.buttonDownload);
        // The file and the item's icon are checked only after progress reaches 100, which marks
        // the end of the download.
        await(() -> button.getProgress() == 100);
        File saved = new File(activity.getFilesDir(), "Items/st/st10.data");
        assertTrue(saved.exists());
        // The adapter's item is rewritten to point at the saved file, and the row loses its
        // download label.
        assertEquals(saved.getPath(), ((LabelInfo) adapter.items.get(8)).getIcon());
        assertEquals(View.GONE, row(list, 8).findViewById(R.id.textDownload).getVisibility());
        // Tapping the finished button applies the sticker and removes the dialog, and the next
        // line waits for both together.
        button.performClick();
        // sticker_st10.png is one solid colour.
        await(() -> stickerPixel(activity) == 0xFF67C226 && !dialog.isAdded());
    }

    @Test
    public void aStickerThatFailsToDownloadCanBeDownloadedOnTheNextTap() throws Exception {
        EditorActivity activity = editor();
        activity.showAssetPanel();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        AssetListFragment page = (AssetListFragment) ((TabPagerAdapter) pager.getAdapter()).fragments.get(0);
        RecyclerView list = page.requireView().findViewById(R.id.listAsset);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);

        // The network drops while st10 downloads: the tap is freed once the load fails.
        String host = System.getProperty("imagehost.url");
        // Nothing listens on port 1 of localhost, so the download fails.
        System.setProperty("imagehost.url", "http://localhost:1/");
        row(list, 8).performClick();
        idle();
        AssetDownloadDialog failed = dialog(activity);
        // The page's downloading flag must clear after the failure, because the retry below relies
        // on a second tap starting a new download.
        await(() -> !page.isDownloading());
        failed.requireView().findViewById(R.id.textCancel).performClick();
        // Idling lets the dismissal finish, so dialog() below returns the new dialog and not the
        // failed one, since it only returns added dialogs.
        idle();

        System.setProperty("imagehost.url", host);
        row(list, 8).performClick();
        idle();
        // The second tap opens a fresh dialog, and against the restored host it reaches 100.
        ActionProcessButton button = dialog(activity).requireView().findViewById(R.id.buttonDownload);
        await(() -> button.getProgress() == 100);
        assertTrue(new File(activity.getFilesDir(), "Items/st/st10.data").exists());
    }

    @Test
    public void frameListAppliesABundledFrameAndDownloadsARemoteOne() throws Exception {
        EditorActivity activity = editor();
        activity.showAssetFragment("frames", "fp", 8);
        idle();
        RecyclerView list = activity.findViewById(R.id.listAsset);
        // The fp list at level 8 holds 14 items here; row 1 holds fp2 and row 9 holds fp11.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14);

        row(list, 1).performClick();
        idle();
        // A bundled frame is applied on a tap, with no dialog, and becomes the activity's asset
        // model.
        assertEquals("fp2", activity.getAssetModel().getKey());

        row(list, 9).performClick();
        idle();
        AssetDownloadDialog dialog = dialog(activity);
        ActionProcessButton button = dialog.requireView().findViewById(R.id.buttonDownload);
        await(() -> button.getProgress() == 100);
        File saved = new File(activity.getFilesDir(), "Items/fp/fp11.data");
        assertTrue(saved.exists());
        button.performClick();
        idle();
        // Only after the button tap does the downloaded frame become the asset model, with its
        // icon set to the saved file.
        assertEquals("fp11", activity.getAssetModel().getKey());
        assertEquals(saved.getPath(), activity.getAssetModel().getIcon());
    }

    @Test
    public void gradientListShowsTheDatabaseGradientsAndAppliesOne() throws Exception {
        EditorActivity activity = editor();
        activity.showAssetFragment("gradient", "g", 10);
        idle();
        RecyclerView list = activity.findViewById(R.id.listAsset);
        // The gradient list comes from the database: 3 items, the second of which stores its first
        // colour "#3F51B5" as its type.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        AssetAdapter adapter = (AssetAdapter) list.getAdapter();
        assertEquals("#3F51B5", ((ItemInfo) adapter.items.get(1)).getType());

        // Applying it puts a GradientDrawable on the background image whose two colours come from
        // that item.
        row(list, 1).performClick();
        idle();
        GradientDrawable background = (GradientDrawable) ((ImageView) activity.findViewById(ViewIds.imageBackground)).getDrawable();
        assertEquals(Color.parseColor("#3F51B5"), background.getColors()[0]);
        assertEquals(Color.parseColor("#00BCD4"), background.getColors()[1]);
    }

    private static EditorActivity editor() {
        FrameInfo category = new FrameInfo();
        category.setKey("fp");
        category.setName("Frames");
        category.setLevel(8);
        // The starting item and the category go in as the "data" and "mode" extras; setup() then
        // takes the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra("data", new LabelInfo("fp1", "fp1", "fp1", -1, 1))
                .putExtra("mode", category);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // idle() runs the work the activity posted while starting, so callers get a settled
        // editor.
        idle();
        return activity;
    }

    private static FrameInfo category(TabPagerAdapter pages, int position) {
        // Each page fragment carries its category as the "data" parcelable in its arguments.
        return pages.fragments.get(position).requireArguments().getParcelable("data");
    }

    private static AssetDownloadDialog dialog(EditorActivity activity) {
        // Only an added AssetDownloadDialog counts, so a dismissed one still held by the fragment
        // manager is skipped; with none, the AssertionError fails the test.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AssetDownloadDialog && fragment.isAdded()) {
                return (AssetDownloadDialog) fragment;
            }
        }
        throw new AssertionError("no download dialog");
    }

    /** The colour at the centre of the sticker layer, where a new sticker is placed. */
    private static int stickerPixel(EditorActivity activity) {
        View stickers = activity.findViewById(ViewIds.stickerView);
        // createBitmap rejects a zero width or height, so the sticker layer must already be laid
        // out; the layer is drawn into an off-screen bitmap and read back.
        Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(bitmap));
        return bitmap.getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2);
    }

    /** The row's view as the list shows it, or bound by the list's adapter when the panel is not laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes a laid-out list bind the row, so a holder can be found for it.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The holder is null when the row is not attached, for example when the panel has no
        // layout yet.
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            // The fallback holder is created and bound by the list's own adapter, so its click
            // handlers are those a shown row gets, though its view sits outside the list.
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }
}
