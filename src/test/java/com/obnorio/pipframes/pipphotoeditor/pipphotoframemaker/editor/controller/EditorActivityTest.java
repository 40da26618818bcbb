/*
 * Robolectric tests of EditorActivity. They cover choosing a photo from the gallery or the camera
 * and moving and scaling it by touches through the sticker layer. They also cover adding stickers
 * and text, switching option panels, saving the picture, the tutorial steps and the permission
 * requests. Other screens are not run: each test reads the intent the editor started and its
 * request code, then feeds back a result with receiveResult, as the system would. Images are small
 * files of a single colour, so what the editor shows or saves is checked by the colour of one
 * pixel.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppPrefs;
import app.frame.model.LabelInfo;
import app.graphics.model.TextSettings;
import app.resources.ViewIds;

import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller.GalleryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The editor: a photo under the frame, the options, stickers, text and saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    @Before
    public void setUp() throws Exception {
        deviceStorage();
    }

    @After
    public void tearDown() {
        // Glide.tearDown clears Glide's singleton, so the next test builds a fresh one for its own
        // application instead of reusing this one.
        Glide.tearDown();
    }

    private static ImageView photo(EditorActivity activity) {
        return activity.findViewById(ViewIds.imageUser);
    }

    private static int shownColor(ImageView view) {
        // Reads the centre pixel of the loaded bitmap. The cast requires the photo to be shown as
        // a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Clicks the given button of the newest AlertDialog, then runs the main looper so the button's
     * action takes effect.
     */
    private static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void galleryPhotoIsShownUnderTheFrameAndFollowsDragAndPinch() throws Exception {
        // Permissions are granted before launch so the options do not stop at a permission
        // request; the last test covers the case without them.
        grantPermissions();
        EditorActivity activity = launch();
        // On launch the editor asks where the photo should come from. The positive button picks
        // the gallery, with request code 1.
        choose(DialogInterface.BUTTON_POSITIVE);
        IntentForResult gallery = started(activity, GalleryActivity.class.getName());
        assertEquals(1, gallery.requestCode);

        File picked = image("picked.png", Color.BLUE, 120, 90);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Uri.fromFile(picked)));
        ImageView photo = photo(activity);
        // The photo loads asynchronously, and a width above 0 shows it has been laid out as well.
        await(() -> photo.getDrawable() != null && photo.getWidth() > 0);
        assertEquals(Color.BLUE, shownColor(photo));

        // The touch reaches the photo through the sticker layer: one finger drags it...
        View stickers = activity.findViewById(ViewIds.stickerView);
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // A drag is given to the sticker view, and the photo's translation follows the finger
        // exactly: 30 to the right and 20 down.
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        touch(stickers, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(stickers, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        // ...and two fingers moving apart to twice their distance double its size.
        touch(stickers, MotionEvent.ACTION_DOWN, x, y);
        // The second finger goes down 40 px to the right of the first.
        touch(stickers, pointerDown(1), x, y, x + 40, y);
        // The fingers end 80 px apart (x - 20 and x + 60), twice the 40 they started with, so the
        // scale becomes 2 on both axes.
        touch(stickers, MotionEvent.ACTION_MOVE, x - 20, y, x + 60, y);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
    }

    @Test
    public void cameraPhotoGoesThroughTheFileProviderAndCropIntoTheFrame() throws Exception {
        grantPermissions();
        EditorActivity activity = launch();
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the capture intent resolves to an
        // app on the device.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // The negative button of the source dialog picks the camera, with request code 2.
        choose(DialogInterface.BUTTON_NEGATIVE);
        IntentForResult capture = started(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        assertEquals(2, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's own provider, whose authority is the package name
        // plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());

        // The camera app writes its photo to the address it was given.
        File taken = new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Files"),
                output.getLastPathSegment());
        // The photo is written to the file under Pictures/Files named by the URI's last segment.
        // Reading it back through the content resolver shows the provider maps the URI to that
        // file.
        image(taken, Color.GREEN, 80, 60);
        assertEquals(Color.GREEN, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(output)).getPixel(1, 1));
        // The camera result carries no data, so the editor has to work from the output URI it
        // handed out.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        IntentForResult crop = started(activity, CropActivity.class.getName());
        assertEquals(3, crop.requestCode);
        // The crop screen gets that same URI with request code 3, and the crop result replaces the
        // photo.
        assertEquals(output, crop.intent.getParcelableExtra("data"));

        File cropped = image("cropped.png", Color.YELLOW, 40, 40);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Uri.fromFile(cropped)));
        ImageView photo = photo(activity);
        await(() -> photo.getDrawable() != null);
        assertEquals(Color.YELLOW, shownColor(photo));
    }

    /** Left and right end of the run of the colour along row y, or null when the colour is not on the row. */
    private static int[] span(Bitmap bitmap, int y, int color) {
        // Both ends move at every match, so gaps inside the run still count. Matches at x 3 to 7
        // and at x 12, for example, give {3, 12}; no match gives null.
        int left = -1, right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, y) == color) {
                if (left < 0) left = x;
                right = x;
            }
        }
        return left < 0 ? null : new int[] {left, right};
    }

    @Test
    public void chosenStickerAppearsInTheMiddleOfTheStickerView() throws Exception {
        grantPermissions();
        EditorActivity activity = launch();
        View stickers = activity.findViewById(ViewIds.stickerView);
        // The colour that sticker st1 is expected to show on the centre row.
        int red = 0xFFF44336;
        int cy = stickers.getHeight() / 2;
        activity.onAssetClick(new LabelInfo("st1", "st1", "st1", -1, 1), null);
        await(() -> span(render(stickers), cy, red) != null);
        int[] added = span(render(stickers), cy, red);
        // The middle of the coloured run lies within 3 px of the sticker view's horizontal centre.
        assertEquals(stickers.getWidth() / 2f, (added[0] + added[1]) / 2f, 3);
    }

    @Test
    public void optionsReachTheEditorThroughTheOptionList() throws Exception {
        grantPermissions();
        EditorActivity activity = launch();
        RecyclerView options = activity.findViewById(ViewIds.listOption);
        // 0 frames, then R.array.editor_background_id: photo, camera, sticker, text, gradient, done.
        row(options, 1).performClick();
        // With permissions granted, the photo option goes straight to the gallery.
        started(activity, GalleryActivity.class.getName());

        View panel = activity.findViewById(ViewIds.layoutOption);
        // Option 3, the sticker option, opens the option panel with a tab layout.
        row(options, 3).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(panel.findViewById(R.id.tabLayout));
        // Tapping the open option again only closes its panel.
        row(options, 3).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // The frames option puts its own content, an asset container, into the same panel.
        row(options, 0).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(panel.findViewById(R.id.editorAssetContainer));
    }

    @Test
    public void textFromTheTextScreenBecomesATextStickerAndEmptyTextIsIgnored() throws Exception {
        grantPermissions();
        EditorActivity activity = launch();
        RecyclerView options = activity.findViewById(ViewIds.listOption);
        // Option 4, text, opens EditorTextActivity with request code 4.
        row(options, 4).performClick();
        IntentForResult text = started(activity, EditorTextActivity.class.getName());
        assertEquals(4, text.requestCode);

        View stickers = activity.findViewById(ViewIds.stickerView);
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        // The centre pixel before any text is added, used to show that empty text draws nothing.
        int before = render(stickers).getPixel(cx, cy);
        // These settings have a background but no text, so the editor adds no sticker and the
        // centre pixel stays as it was.
        TextSettings empty = new TextSettings();
        empty.backgroundStyle = 1;
        empty.backgroundColor = Color.MAGENTA;
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("data", empty));
        idle();
        assertEquals(before, render(stickers).getPixel(cx, cy));

        // Four letters and a font from the assets make a text sticker that is placed in the middle
        // like the sticker above.
        TextSettings settings = new TextSettings();
        settings.text = "MMMM";
        settings.fontPath = "fonts/2.ttf";
        settings.backgroundStyle = 1;
        settings.backgroundColor = Color.MAGENTA;
        shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("data", settings));
        idle();
        // The text's background span sits in the middle of the picture.
        assertEquals(Color.MAGENTA, render(stickers).getPixel(cx, cy));
    }

    @Test
    public void doneRendersThePictureIntoPicturesAndOpensTheSaveScreen() throws Exception {
        grantPermissions();
        EditorActivity activity = launch();
        View stickers = activity.findViewById(ViewIds.stickerView);
        activity.onAssetClick(new LabelInfo("st1", "st1", "st1", -1, 1), null);
        // Waits until the sticker is drawn at the centre, so that the saved picture contains it.
        await(() -> render(stickers).getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2) == 0xFFF44336);

        // Option 6 is done, the last entry of the list.
        row(activity.findViewById(ViewIds.listOption), 6).performClick();
        IntentForResult save = started(activity, SaveImageActivity.class.getName());
        assertEquals(10, save.requestCode);
        // The file is passed as a Serializable File in "data". It sits in a folder named after the
        // app inside the public Pictures directory.
        File file = (File) save.intent.getSerializableExtra("data");
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // The saved picture has the sticker view's size, so it is rendered from that view.
        assertEquals(stickers.getWidth(), saved.getWidth());
        assertEquals(stickers.getHeight(), saved.getHeight());
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The centre has the sticker colour's red and green within 8 of 0xF4 and 0x43, allowing
        // for blending and compression.
        assertEquals(0xF4, Color.red(centre), 8);
        assertEquals(0x43, Color.green(centre), 8);

        // Back from the save screen (data 0) the editor stays.
        shadowOf(activity).receiveResult(save.intent, Activity.RESULT_OK, new Intent().putExtra("data", 0));
        // The loading overlay is hidden again and the editor stays open.
        assertEquals(View.GONE, activity.findViewById(ViewIds.loading).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tutorialShowsTheSwipeHintThenTheFramesTapTargetAndCountsTheSteps() throws Exception {
        grantPermissions();
        EditorActivity activity = launch();
        View adBottom = activity.findViewById(ViewIds.adBottom);
        View hint = activity.findViewById(R.id.tutorialHorizontalOption);
        // While the swipe hint shows, the bottom ad stays invisible.
        assertEquals(View.INVISIBLE, adBottom.getVisibility());
        hint.performClick();
        // Tapping the hint moves the tutorial to step 1 and lets the ad show.
        assertEquals(1, AppPrefs.instance.getTutorialStep());
        assertEquals(View.VISIBLE, adBottom.getVisibility());

        // The next start points at the frames option; tapping it there opens the frames.
        EditorActivity again = launch();
        // The tap target is added as a child of the decor view, so the test looks for it there.
        ViewGroup decor = (ViewGroup) again.getWindow().getDecorView();
        TapTargetView target = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) target = (TapTargetView) decor.getChildAt(i);
        }
        assertNotNull(target);
        // Moves the main looper two seconds on, so that the tap target's delayed steps have run
        // before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View frames = row(again.findViewById(ViewIds.listOption), 0);
        int[] at = new int[2];
        frames.getLocationInWindow(at);
        // The centre of the frames row in window coordinates, the coordinates the tap target
        // receives its touches in.
        float x = at[0] + frames.getWidth() / 2f, y = at[1] + frames.getHeight() / 2f;
        // The touch goes to the tap target, which passes the tap on to the frames option below it.
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
        idle();
        // The tutorial ends at step 2, and the frames panel is open.
        assertFalse(AppPrefs.instance.isTutorialEnabled());
        assertEquals(2, AppPrefs.instance.getTutorialStep());
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.layoutOption).getVisibility());
    }

    @Test
    public void optionsAskForPermissionsAndAPermanentDenialOffersTheAppSettings() throws Exception {
        EditorActivity activity = launch();
        // Without permissions, the photo option first asks for them with request code 100.
        row(activity.findViewById(ViewIds.listOption), 1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // Both permissions denied: the editor answers with a dialog that explains the storage
        // permission.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {denied, denied});
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_storage),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Other intents may have been started before this one, so they are skipped until the
        // settings intent comes up.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Granted there, the tapped option goes on.
        grantPermissions();
        int granted = PackageManager.PERMISSION_GRANTED;
        // Once granted, a result with the same request code lets the editor carry on with the
        // photo option and open the gallery with request code 1.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {granted, granted});
        assertEquals(1, started(activity, GalleryActivity.class.getName()).requestCode);
    }
}
