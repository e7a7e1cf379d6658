package app.chat.handlers

import app.chat.model.UserStatusUIModel

/** Forwards a chat session state into [stateLiveData] (null while [ChatViewModel.isLoadingChat] is set). */
class SessionStateForwarder(
    private val chatViewModel: ChatViewModel
) : (UserStatusUIModel) -> Unit {
    /**
     * While isLoadingChat is set, which happens for deleted accounts, null is posted instead of
     * the status.
     */
    override fun invoke(status: UserStatusUIModel) =
        chatViewModel.stateLiveData.putData(if (chatViewModel.isLoadingChat) null else status)
}
