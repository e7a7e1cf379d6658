/*
 * Routes an incoming push by its type to the matching notifier and posts the result unless it
 * belongs to the chat that is currently open. "message" goes to MessageNotifier, "end_call" goes
 * to CallNotifier, and any other type is logged and dropped.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

class NotificationDispatcher(
    private val context: Context,
    private val notificationManager: NotificationManager?,
    private val currentChatId: String?
) {

    private val messageNotifier: NotificationBuilder = MessageNotifier(context)
    private val callNotifier: NotificationBuilder = CallNotifier(context)

    fun handleNotification(type: String, message: com.google.firebase.messaging.RemoteMessage.Notification?, data: Map<String, String>) {
        timber.log.Timber.i("Notification \ntype: $type, \ndata: $data")
        val notificationData: Data? = when (type) {
            "message" -> {
                messageNotifier.handle(type, message, data)
            }
            "end_call" -> {
                callNotifier.handle(type, message, data)
            }
            else -> {
                null
            }
        }

        notificationData?.let {
            // The open chat is compared by exact string, so a message without a chat id reports an
            // empty string and is still posted while currentChatId is null; with a null manager
            // nothing is posted.
            if (it.chatId != currentChatId) {
                notificationManager?.notify(it.notificationId, it.notification)
            }
        }
    }

    data class Payload(
        val notificationId: Int,
        val image: String,
        val title: String,
        val message: String,
        val unreadCount: Int
    )

    data class Data(
        val notificationId: Int,
        val notification: Notification,
        val chatId: String
    )
}
