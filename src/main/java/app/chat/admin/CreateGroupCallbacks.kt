package app.chat.admin

import com.evterex.presentation.main.chat.ChatActivity
import timber.log.Timber

/** Opens the group just created, in place of the create-group screens. */
class OpenChatLambda(private val viewModel: CreateGroupChatDetailsViewModel) : (String) -> Unit {
    override fun invoke(chatId: String) {
        viewModel.progress.value = false
        viewModel.router.backTo(null)
        viewModel.router.navigateTo(ChatActivity.ChatActivityIntentBuilder(chatId, null))
    }
}

/** Logs a failed group creation. */
object ErrorLogLambda : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
