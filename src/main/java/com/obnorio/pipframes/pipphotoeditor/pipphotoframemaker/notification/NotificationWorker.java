/*
 * Rebuilds a NotificationData from the work input and fetches both bitmaps before posting
 * anything. It then builds the tap intent and shows the notification through NotificationHelper
 * under a random id.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.NotificationHelper;
import app.notify.model.NotificationData;

import com.bumptech.glide.Glide;
import com.common.logging.ErrorLogger;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.Random;

/**
 * Posts a notification scheduled by NotificationService or MainActivity. Its icon and picture are
 * drawable names when url_type is "local", else addresses that are downloaded; a failed download
 * asks WorkManager to retry. As in NotificationService, a message without a title is dropped.
 */
public final class NotificationWorker extends Worker {

    public NotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Data input = getInputData();
        NotificationData with = new NotificationData();
        with.title = input.getString("title");
        // The message arrives under the key msg; every other key matches its field name.
        with.message = input.getString("msg");
        with.icon = input.getString("icon");
        with.image = input.getString("image");
        with.type = input.getString("type");
        with.data = input.getString("data");
        with.category = input.getString("category");
        with.url = input.getString("url");
        with.urlType = input.getString("url_type");
        with.action = input.getString("action");
        // A missing title is permanent, so the work fails instead of retrying, and the failure is
        // logged as a non-fatal error.
        if (with.title == null) {
            ErrorLogger.log(new NullPointerException("title"));
            return Result.failure();
        }
        boolean local = "local".equals(with.urlType);
        Bitmap icon;
        Bitmap image;
        // Both loads sit in one try, so if either download fails the whole work runs again later.
        // Nothing has been posted at that point.
        try {
            icon = loadBitmap(context, with.icon, local);
            image = loadBitmap(context, with.image, local);
        } catch (Exception e) {
            return Result.retry();
        }
        // A blank or unknown icon name falls back to the launcher icon; the large image may stay
        // null.
        if (icon == null) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        Intent intent = NotificationHelper.INSTANCE.buildIntent(context, with);
        // A random id keeps each post from replacing an earlier one, unless two draws collide.
        NotificationHelper.INSTANCE.showNotification(context, new Random().nextInt(), intent,
                with.title, with.message == null ? "" : with.message, icon, image);
        return Result.success();
    }

    /**
     * Returns null for an empty name, or for a local name with no matching drawable. A remote name
     * blocks on Glide's future, which is allowed because Worker.doWork runs on a background
     * thread.
     */
    private static Bitmap loadBitmap(Context context, String name, boolean local) throws Exception {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (local) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }
        return Glide.with(context).asBitmap().load(name).submit().get();
    }
}
