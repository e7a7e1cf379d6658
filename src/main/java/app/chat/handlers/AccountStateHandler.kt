package app.chat.handlers

import app.chat.model.UserUIModel
import com.evterex.R

/** Stores the chat user and, if the account is deleted, shows it as a deleted account. */
class AccountStateHandler(
    private val viewModel: ChatViewModel
) : (UserUIModel) -> Unit {
    override fun invoke(t: UserUIModel) {
        viewModel.run {
            // isLoadingChat holds the deleted flag. SessionStateForwarder reads it to post a null
            // state.
            isLoadingChat = t.isDeleted
            if (isLoadingChat) {
                chatNameLiveData.putData(getString(R.string.deleted_account))
                chatAvatar.putData(null)
                stateLiveData.putData(null)
            }
            // The user is stored whether or not the account is deleted.
            chat = t
        }
    }
}
