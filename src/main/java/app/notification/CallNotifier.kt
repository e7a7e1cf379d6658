/*
 * Turns a push whose payload reports a missed call into a notification with a call-back action.
 * handle parses the JSON payload into VoIpMessageOptions. It then builds two PendingIntents keyed
 * by the chat's hash code: the body opens SplashActivity with the raw payload, and the action
 * opens MediaCallActivity for the caller. The text combines the caller's contact name, or the
 * username when none resolves, with the chat's unread count. NotificationBuilder supplies the base
 * notification, this adds the action, and the built result goes back to NotificationDispatcher,
 * which decides whether to post it.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.evterex.R
import app.chat.model.InitCallDTO
import app.chat.model.UserUIModel
import app.message.options.VoIpMessageOptions
import app.voip.model.CallEndStatus
import com.evterex.domain.usecase.chats.CountUnreadMessagesUseCase
import app.contacts.usecase.GetContactsUseCase
import app.json.GsonProvider as ParseVoIpMessageOptionsUseCase
import com.evterex.presentation.mediacall.MediaCallActivity
import com.evterex.presentation.splash.SplashActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CallNotifier(
    private val context: Context
) : NotificationBuilder(context), KoinComponent {

    override fun handle(type: String, message: com.google.firebase.messaging.RemoteMessage.Notification?, data: Map<String, String>): NotificationDispatcher.Data? {
        // getValue throws NoSuchElementException when the payload key is absent, and a Gson parse
        // error is not caught here, so both reach the caller instead of yielding null.
        val call: VoIpMessageOptions? = data.getValue("payload").let {
            parseVoIpMessageOptionsUseCase.gson.fromJson(it, VoIpMessageOptions::class.java)
        }
        // Only missed calls produce a notification
        if (call == null || call.reason != CallEndStatus.Missed.label) return null
        val chatId = call.chatId ?: ""
        val callerId = call.callerId ?: ""
        val callerUsername = call.callerUserName ?: ""

        // Equal chat ids give equal ids, so a newer missed call from one chat replaces the older
        // notification; for chat "abc" the id is 96354.
        val notificationId = chatId.hashCode()
        val bodyIntent = Intent(context, SplashActivity::class.java)
        bodyIntent.putExtra("payload", data["payload"])
        // The splash screen starts in a fresh task that replaces any existing back stack, and it
        // receives the untouched payload string.
        bodyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val bodyPendingIntent = PendingIntent.getActivity(
            context, notificationId, bodyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val unreadCount = countUnreadMessagesUseCase.countUnreadMessages(chatId)
        val callBack: String = context.getString(R.string.notification_button_callBack)
        // The model receives contactName ?: callerUsername and a boolean that is true only when a
        // contact name was found.
        val contactName = getContactsUseCase.resolveNameBlocking(callerId)
        val caller = UserUIModel(
            callerId,
            callerUsername,
            "",
            contactName ?: callerUsername,
            contactName,
            null,
            null,
            false,
            contactName != null,
            ""
        )
        val initCallDTO = InitCallDTO(caller, chatId, listOf(callerId), "ssssssss", false)
        val intent = MediaCallActivity.newIntent(context, initCallDTO)
        // Request code is per chat, so each notification's call-back action keeps its own caller.
        // FLAG_UPDATE_CURRENT refreshes it when the same chat has a newer missed call.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val action = NotificationCompat.Action(R.drawable.ic_accept_call, callBack, pendingIntent)


        val callTypeTextId = if (call.withVideo) R.string.notification_label_missedVideoCall
        else R.string.notification_label_missedVoiceCall
        val callerName = getContactsUseCase.resolveNameBlocking(callerId) ?: callerUsername
        val notificationPayload = NotificationDispatcher.Payload(
            notificationId,
            "",
            context.getString(callTypeTextId, callerName),
            "",
            unreadCount
        )


        // The call-back button is appended to the base notification, so the expanded notification
        // shows both the missed-call text and the action.
        val builder = buildNotification(notificationPayload, bodyPendingIntent).addAction(action)
        val notification = builder.build()
        return NotificationDispatcher.Data(notificationId, notification, chatId)
    }

    private val countUnreadMessagesUseCase: CountUnreadMessagesUseCase by inject()
    private val parseVoIpMessageOptionsUseCase: ParseVoIpMessageOptionsUseCase by inject()
    private val getContactsUseCase: GetContactsUseCase by inject()
}
