/*
 * Turns a chat-message push into a notification for NotificationDispatcher. handle reads the title
 * and body strings from the data map and parses the JSON payload for chat and sender details. For
 * direct chats it uses the sender's contact name as the title. On Android 7.0 and later it builds
 * a MessagingStyle conversation itself; older versions fall back to the BigTextStyle notification
 * from NotificationBuilder. The chat id keys the notification and is returned so the dispatcher
 * can skip the chat that is open.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.gson.JsonParseException
import com.evterex.R
import app.domain.entity.NotificationPayload as MessagePayload
import com.evterex.domain.usecase.chats.CountUnreadMessagesUseCase
import app.contacts.usecase.GetContactsUseCase
import app.json.GsonProvider as ParsePayloadUseCase
import com.evterex.presentation.splash.SplashActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageNotifier(
    private val context: Context
) : NotificationBuilder(context), KoinComponent {

    override fun handle(
        type: String,
        message: com.google.firebase.messaging.RemoteMessage.Notification?,
        data: Map<String, String>
    ): NotificationDispatcher.Data {
        // The data key "title" supplies the fallback title and "body" supplies the message text;
        // each becomes an empty string when missing.
        val notificationBody = data["title"] ?: ""
        val payloadMessage = data["body"] ?: ""
        // A malformed payload is caught and treated as absent, so the notification still shows the
        // raw title and text, but getValue still throws when the key itself is missing.
        val payload: MessagePayload? = data.getValue("payload").let {
            try {
                parsePayloadUseCase.gson.fromJson(it, MessagePayload::class.java)
            } catch (ignored: JsonParseException) {
                null
            }
        }
        // Direct chats show the sender's contact name when it is known
        val title = if (payload?.senderId != null && !payload.isGroupChat) {
            getContactsUseCase.resolveNameBlocking(payload.senderId!!) ?: notificationBody
        } else {
            notificationBody
        }

        // Messages without a chat id all share id 111, so each replaces the previous one;
        // otherwise chat "abc" gets 96354 and each chat keeps a single notification.
        var notificationId = payload?.chatId?.hashCode() ?: 111
        val bodyIntent = Intent(context, SplashActivity::class.java)
        bodyIntent.putExtra("payload", data["payload"])
        bodyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val bodyPendingIntent = PendingIntent.getActivity(
            context, notificationId, bodyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // An empty chat id is still used to count unread messages and is returned to the
        // dispatcher, where it never matches a null current chat.
        val chatId = payload?.chatId ?: ""
        val notificationPayload = NotificationDispatcher.Payload(
            notificationId,
            "",
            title,
            payloadMessage,
            countUnreadMessagesUseCase.countUnreadMessages(chatId)
        )

        RemoteViews(context.packageName, R.layout.view_notification).apply {
            setTextViewText(R.id.tvContent, notificationPayload.message)
        }

        // MessagingStyle needs the Person pair below: the local user labelled from text_you and
        // the other party named by the computed title.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val self = Person.Builder()
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher_round))
                .setName(context.getString(R.string.text_you))
                .build()
            val fellow = Person.Builder()
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher_round))
                .setName(notificationPayload.title)
                .build()

            // The chain uses the same channel, priority, group and tap behaviour as
            // buildNotification, but adds the unread count as the badge number and stamps the
            // message with the current time.
            NotificationCompat.Builder(context, "laff_channel_id")
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setContentTitle(notificationPayload.title)
                .setStyle(
                    NotificationCompat.MessagingStyle(self)
                        .addMessage(
                            NotificationCompat.MessagingStyle.Message(
                                notificationPayload.message,
                                System.currentTimeMillis(),
                                fellow
                            )
                        )
                )
                .setChannelId("laff_channel_id")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(bodyPendingIntent)
                .setAutoCancel(true)
                .setGroupSummary(false)
                .setNumber(notificationPayload.unreadCount)
                .setGroup("laff")
        } else {
            // Below Android 7.0 the shared BigTextStyle notification is used, which sets no badge
            // number.
            buildNotification(notificationPayload, bodyPendingIntent)
        }
        val notification = builder.build()
        return NotificationDispatcher.Data(notificationId, notification, chatId)
    }

    private val parsePayloadUseCase: ParsePayloadUseCase by inject()
    private val countUnreadMessagesUseCase: CountUnreadMessagesUseCase by inject()
    private val getContactsUseCase: GetContactsUseCase by inject()
}
