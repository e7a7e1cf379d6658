/*
 * Starts MediaCallActivity for the chat of the given CallContext when the user Optional holds a
 * value. When the Optional is empty, it shows a no-connection snackbar instead. The isVideo flag
 * of the holder decides the call kind passed in InitCallDTO.
 */
package app.chat.handlers

import android.os.Handler
import android.os.Looper
import app.chat.model.InitCallDTO
import app.chat.model.toUserUIModel
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import app.ui.util.TimeState
import com.evterex.App
import com.evterex.R
import com.evterex.presentation.mediacall.MediaCallActivity

class MediaCallLauncher(
    private val holder: CallContext,
    private val user: Optional<UserDomainEntity>
) : () -> Unit {
    override fun invoke() {

        if (user.isPresent) {

            // The participant list holds only the holder's user id, while the user field carries
            // the Optional's value converted to a UI model.
            val usersIds = listOf(holder.user.id)
            // The intent is built and started with the application context, not an activity
            // context.
            val appInstance = holder.viewModel.getApplication<App>().applicationContext

            MediaCallActivity.newIntent(appInstance,
                    InitCallDTO(
                            user = user.value?.toUserUIModel(),
                            chatId = holder.viewModel.chatId,
                            participants = usersIds,
                            calleeName = null, isVideo = holder.isVideo
                    )
            ).also {
                appInstance.startActivity(it)

            }
        } else
            // Without a current user, report the missing connection on the main thread
            Handler(Looper.getMainLooper()).post {
                // TimeState.lastTimestamp is stamped before the snackbar text is set. Assigning
                // value directly must happen on the main thread, and posting to the main looper
                // ensures that.
                TimeState.lastTimestamp = System.currentTimeMillis()
                holder.viewModel.snackBarMessage.value = holder.viewModel.getString2(R.string.no_internet_connection)
            }
    }
}
