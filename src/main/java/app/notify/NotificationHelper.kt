/*
 * Builds and posts notifications that open MainActivity. buildIntent turns a notification's type
 * into "mode" and "data" extras, and fills in "main" on the passed object when the type is empty.
 * showNotification wraps a given intent in a PendingIntent and posts it under the given id, so the
 * usual order is to build the intent first and then show it.
 */
package app.notify

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.text.TextUtils
import app.notify.model.NotificationData
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity
import androidx.core.app.NotificationCompat

object NotificationHelper {

    fun buildIntent(context: Context, notification: NotificationData): Intent {
        val intent = Intent(context, MainActivity::class.java)
        if (TextUtils.isEmpty(notification.type)) {
            notification.type = "main"
        }
        // The types map to mode values as url to 1, app to 2 and app_store to 3, and each of these
        // carries the notification's data.
        when (notification.type) {
            "app" -> {
                intent.putExtra("mode", 2)
                intent.putExtra("data", notification.data)
            }
            "url" -> {
                intent.putExtra("mode", 1)
                intent.putExtra("data", notification.data)
            }
            "app_store" -> {
                intent.putExtra("mode", 3)
                intent.putExtra("data", notification.data)
            }
            else -> {
                // Main Activity
                intent.putExtra("data", notification.type)
                // Any other type, including the "main" default, puts the type itself in "data"
                // with no mode, and CLEAR_TOP brings an existing MainActivity to the top instead
                // of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        return intent
    }

    fun showNotification(
        context: Context, notificationId: Int,
        intent: Intent, title: String, msg: String,
        icon: Bitmap, largeIcon: Bitmap?
    ) {
        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and FLAG_UPDATE_CURRENT only refreshes one that reuses the id.
        val pendingIntent =
            PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Notifications go to channel "notification", and on Android 8 and later they show only if
        // that channel has been created.
        val notificationBuilder = NotificationCompat.Builder(context, "notification")

        // The icon parameter becomes the large icon, while the small icon is always the fixed
        // drawable.
        notificationBuilder.setLargeIcon(icon)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(soundUri)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSmallIcon(R.drawable.download_white)

        // An empty msg leaves the content text unset, so only the title shows.
        if (!TextUtils.isEmpty(msg)) {
            notificationBuilder.setContentText(msg)
        }
        // A non-null largeIcon switches the notification to BigPictureStyle, which shows that
        // bitmap when the notification is expanded.
        largeIcon?.let {
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(it)
            notificationBuilder.setStyle(style)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
