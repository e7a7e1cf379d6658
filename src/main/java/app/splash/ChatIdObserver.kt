/*
 * Handles a notification payload on the splash screen by saving its chat id to shared preferences
 * under "chat_id" and then opening the main screen as a fresh task.
 */
package app.splash

import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.domain.entity.NotificationPayload
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.splash.SplashActivity

class ChatIdObserver(private val activity: SplashActivity)
    : Observer<NotificationPayload> {

    override fun onChanged(data: NotificationPayload?) {
        // A null payload skips the save but still reaches the navigation below.
        data?.let {
            activity.viewModel.chatIdHandler
                .preferences.edit { putString("chat_id", it.chatId) }
        }
        val intent = MainActivity.Navigator().getActivityIntent(activity)
        intent.apply {
            // Clearing the task removes the splash activity from the back stack, so Back does not
            // return to it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
    }
}
