/*
 * Defines the contract that every notifier implements and the common notification layout they
 * share. Subclasses implement handle and return null when nothing should be shown. They can call
 * buildNotification for a standard notification and extend it before building.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.evterex.R

abstract class NotificationBuilder(
    private val context: Context
) {
    abstract fun handle(
        type: String,
        message: com.google.firebase.messaging.RemoteMessage.Notification?,
        data: Map<String, String>
    ): NotificationDispatcher.Data?

    fun buildNotification(notificationPayload: NotificationDispatcher.Payload, intent: PendingIntent): NotificationCompat.Builder {
        // The builder is returned unbuilt so callers can add actions; every notification here uses
        // one channel and the group "laff", so the system stacks them together.
        val builder = NotificationCompat.Builder(context, "laff_channel_id")
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setContentTitle(notificationPayload.title)
            .setContentText(notificationPayload.message)
            .setChannelId("laff_channel_id")
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationPayload.message))
            .setContentIntent(intent)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setGroup("laff")
        return builder
    }
}
