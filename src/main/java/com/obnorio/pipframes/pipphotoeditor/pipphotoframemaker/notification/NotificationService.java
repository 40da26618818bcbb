/*
 * Receives Firebase data messages, copies their payload keys into a NotificationData, and decides
 * how to show them. A message with neither icon nor image is shown at once with the launcher icon.
 * Otherwise its fields are packed into WorkManager Data and passed to NotificationWorker, which
 * runs only once a network is connected. Any exception while handling a message is logged, and
 * that message is dropped.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.notify.NotificationHelper;
import app.notify.model.NotificationData;

import com.common.logging.ErrorLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.Map;

import kotlin.Pair;

public final class NotificationService extends FirebaseMessagingService {
    public final void scheduleDataWork(NotificationData with) {
        // The keys mirror those read in parseMessage, so the worker sees the same names as the
        // original payload, such as "msg" for message.
        Pair[] pairs = new Pair[]{
                new Pair<>("title", with.title),
                new Pair<>("msg", with.message),
                new Pair<>("icon", with.icon),
                new Pair<>("image", with.image),
                new Pair<>("type", with.type),
                new Pair<>("data", with.data),
                new Pair<>("category", with.category),
                new Pair<>("url", with.url),
                new Pair<>("url_type", with.urlType),
                new Pair<>("action", with.action)};
        Data.Builder dataBuilder = new Data.Builder();
        for (Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        // The request is held until the device has a connected network.
        Constraints constraint = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest notificationWork = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setConstraints(constraint)
                .setInputData(data)
                .build();
        // Each message enqueues its own one-time request; nothing merges or replaces earlier ones.
        WorkManager.getInstance(this).enqueue(notificationWork);
    }

    public final void showNotification(NotificationData with) {
        Intent intent = NotificationHelper.INSTANCE.buildIntent(this, with);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        // A random id makes each notification separate instead of replacing the previous one.
        int notificationId = kotlin.random.Random.Default.nextInt();
        String title = with.title;
        // A missing title or msg throws here; onMessageReceived catches it, logs it, and shows
        // nothing.
        if (title == null) {
            throw new NullPointerException();
        }
        String message = with.message;
        if (message == null) {
            throw new NullPointerException();
        }
        NotificationHelper.INSTANCE.showNotification(this, notificationId, intent, title, message, icon, null);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data2 = remoteMessage.getData();
            data2.isEmpty();
            Map<String, String> data = remoteMessage.getData();
            NotificationData with = this.parseMessage(data);
            if (with != null) {
                // TextUtils.isEmpty treats null and "" alike. For example, icon "" with image
                // absent takes the immediate path.
                if (TextUtils.isEmpty(with.icon) && TextUtils.isEmpty(with.image)) {
                    this.showNotification(with);
                } else {
                    this.scheduleDataWork(with);
                }
            }
        } catch (Exception e) {
            // Catching here keeps a bad payload from escaping the messaging callback.
            ErrorLogger.log(e);
        }
    }

    /**
     * Absent keys simply leave their fields null; checking is left to showNotification and the
     * worker.
     */
    public final NotificationData parseMessage(Map<String, String> data) {
        try {
            NotificationData message = new NotificationData();
            message.icon = data.get("icon");
            message.image = data.get("image");
            message.title = data.get("title");
            message.message = data.get("msg");
            message.type = data.get("type");
            message.data = data.get("data");
            message.category = data.get("category");
            message.url = data.get("url");
            message.urlType = data.get("url_type");
            message.action = data.get("action");
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
