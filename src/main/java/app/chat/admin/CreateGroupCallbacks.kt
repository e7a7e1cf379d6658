package app.chat.admin

import android.view.View
import unnamed.PhotoPermissionLambda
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

/** The group photo button: camera or gallery, each behind its permissions (unnamed.PhotoPermissionLambda). */
internal class PhotoClickHandler(@JvmField val fragment: CreateGroupChatDetailsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.photoPicker.showPickDialog(fragment.activity, PhotoPermissionLambda(0, this), PhotoPermissionLambda(1, this))
    }
}

/** Logs a failed group creation. */
object ErrorLogLambda : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
