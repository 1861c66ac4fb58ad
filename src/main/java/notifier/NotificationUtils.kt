/*
 * Makes sure the channel exists on Android O and later, then builds and posts a notification that
 * cancels itself on tap and shows the whole message when expanded.
 */
package notifier

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/** Posts a local notification (a reminder) on its channel, creating the channel the first time. */
object NotificationUtils {
    fun show(
        notificationManager: NotificationManager,
        context: Context,
        channelId: String,
        notificationId: Int,
        title: String,
        message: String,
        icon: Int,
        pendingIntent: PendingIntent,
    ) {
        // Channels exist only from API 26. An existing channel is left as it is, so its importance
        // and the user's settings for it are kept. The id also serves as the channel's visible
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, notification)
    }
}
