/*
 * Robolectric tests of the push path. receive feeds NotificationService an intent built from
 * string extras, and the service posts to NotificationManager, drops a message without text and
 * hands a message with an image to NotificationWorker through WorkManager. A tapped notification
 * carries a saved intent to MainActivity.handleIntent, where its type and data choose between a
 * browser view, a store page and the apps tab; NotificationHelper.buildIntent makes those intents.
 * runWorker runs NotificationWorker.doWork on another thread while MainLooper keeps the main
 * thread turning.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.navigation.Navigation;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.config.AppPrefs;
import app.notify.NotificationHelper;
import app.notify.model.NotificationData;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * pairs alternate key and value, so ("title", "Sale") sets one extra; an odd count throws
     * ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private void receive(String... pairs) {
        Intent message = new Intent(context, NotificationService.class);
        for (int i = 0; i < pairs.length; i += 2) message.putExtra(pairs[i], pairs[i + 1]);
        // create followed by startCommand with flags 0 and start id 1 delivers the message the way
        // a system start would.
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
    }

    private List<Notification> posted() {
        // The shadow returns every notification posted so far, so each test reads the whole list.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void plainMessageIsPostedAndItsTapOpensTheAddress() {
        receive("title", "Sale", "msg", "New frames", "type", "url", "data", "https://example.org/frames");
        Notification notification = posted().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New frames", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // the intent a tap would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The main screen is launched with the start screen skipped, so handleIntent acts on the
        // intent instead of waiting.
        MainActivity activity = mainScreen().get();
        activity.handleIntent(tap);
        // The "url" type opens an ACTION_VIEW intent on the message's data address.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/frames"), opened.getData());
    }

    @Test
    public void twoShownNotificationsEachOpenTheirOwnData() {
        receive("title", "Sale", "msg", "New frames", "type", "url", "data", "https://example.org/frames");
        receive("title", "Chess", "msg", "New app", "type", "app", "data", "org.example.chess");
        // Both notifications are checked, because PendingIntents that match each other ignore
        // their extras and would share the later data; here each one keeps its own.
        assertEquals(2, posted().size());
        for (Notification notification : posted()) {
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            boolean sale = "Sale".equals(notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(sale ? "https://example.org/frames" : "org.example.chess", tap.getStringExtra("data"));
            // The asserted mode is 1 for the "url" message and 2 for the "app" message.
            assertEquals(sale ? 1 : 2, tap.getIntExtra("mode", 0));
        }
    }

    @Test
    public void appAndAppStoreTypesOpenTheStorePageAndTheAppsTab() {
        MainActivity activity = mainScreen().get();
        activity.handleIntent(NotificationHelper.INSTANCE.buildIntent(activity, data("app", "org.example.chess")));
        assertEquals(Uri.parse("market://details?id=org.example.chess"), shadowOf(activity).getNextStartedActivity().getData());

        activity.handleIntent(NotificationHelper.INSTANCE.buildIntent(activity, data("app_store", null)));
        // "app_store" navigates inside the activity, so the looper is idled before the destination
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.appStoreFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void untypedMessageOpensTheMainScreenOnTop() {
        NotificationData with = data("", null);
        Intent intent = NotificationHelper.INSTANCE.buildIntent(context, with);
        // buildIntent writes "main" into the passed object's empty type, and it also uses "main"
        // as the data with mode 0.
        assertEquals("main", with.type);
        assertEquals("main", intent.getStringExtra("data"));
        assertEquals(0, intent.getIntExtra("mode", 0));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void messageWithoutTextIsDropped() {
        receive("title", "Sale");
        // The message has a title but no "msg", so nothing is posted.
        assertTrue(posted().isEmpty());
    }

    @Test
    public void messageWithPictureIsLeftToTheWorker() throws Exception {
        WorkManager work = WorkManager.getInstance(context);
        // The count is taken first so that only the increase is checked, whatever work is already
        // known.
        int before = work.getWorkInfosByTag(NotificationWorker.class.getName()).get().size();
        receive("title", "Sale", "msg", "New frames", "image", "http://localhost:1/picture.png");
        // With an image the service posts nothing itself; it enqueues one more work item tagged
        // with the worker's class name.
        assertTrue(posted().isEmpty());
        assertEquals(before + 1, work.getWorkInfosByTag(NotificationWorker.class.getName()).get().size());
    }

    @Test
    public void workerPostsTheAutomaticNotificationWithItsLocalFrame() throws Exception {
        Data input = new Data.Builder().putString("title", context.getString(R.string.notify_auto_title))
                .putString("image", "fp3").putString("url_type", "local").build();
        assertEquals(ListenableWorker.Result.success(), runWorker(input));
        Notification notification = posted().get(0);
        assertEquals(context.getString(R.string.notify_auto_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // No "msg" was given, so the notification has a picture but no text.
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(notification.extras.getParcelable(Notification.EXTRA_PICTURE) != null);
    }

    @Test
    public void workerDropsAMessageWithoutTitle() throws Exception {
        Data input = new Data.Builder().putString("msg", "New frames").putString("image", "fp3").putString("url_type", "local").build();
        // Without a title the worker returns failure rather than retry, so the work is not run
        // again.
        assertEquals(ListenableWorker.Result.failure(), runWorker(input));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void workerRetriesWhenThePictureCannotBeDownloaded() throws Exception {
        Data input = new Data.Builder().putString("title", "Sale").putString("image", "http://localhost:1/picture.png").build();
        // A picture that cannot be fetched gives retry, which lets WorkManager schedule the work
        // again, and nothing is posted.
        assertEquals(ListenableWorker.Result.retry(), runWorker(input));
        assertTrue(posted().isEmpty());
    }

    private ListenableWorker.Result runWorker(Data input) throws Exception {
        // The parameters are built by hand with run attempt 0 and a background executor that runs
        // each task on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        NotificationWorker worker = new NotificationWorker(context, params);
        // Off the main thread, as WorkManager runs it; the main looper keeps turning for Glide.
        Future<ListenableWorker.Result> result = Executors.newSingleThreadExecutor().submit(worker::doWork);
        // The wait idles the main looper until the future is done; get then returns the result or
        // rethrows the worker's exception wrapped in an ExecutionException.
        MainLooper.await(result::isDone);
        return result.get();
    }

    private ActivityController<MainActivity> mainScreen() {
        // Same setup as Shell.launch(false), but the controller is returned.
        AppPrefs.instance.setLangEnabled(false);
        AppPrefs.instance.setStartFlag(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The looper is idled so that the first navigation settles before a test sends intents.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static NotificationData data(String type, String value) {
        // Only type and data are set; every other field of NotificationData keeps its default
        // value.
        NotificationData with = new NotificationData();
        with.type = type;
        with.data = value;
        return with;
    }
}
