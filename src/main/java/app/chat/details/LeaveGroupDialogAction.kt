/*
 * Shows the leave-group confirmation dialog on the fragment's activity and, on confirmation, acts
 * on the view model's chat. If the current user is among the loaded participants, the chat is left
 * and ClearHistoryAction runs on success. Otherwise only clearHistory is called, followed by
 * ResetChatAction. Both subscriptions are added to the view model's disposables.
 */
package app.chat.details

import com.evterex.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import app.util.showAlertDialog

internal class LeaveGroupDialogAction(private val fragment: GroupChatDetailsFragment) : Function0<Unit> {

    override fun invoke() {
        val activity = fragment.activity
        // A detached fragment has no activity, so no dialog is shown.
        if (activity != null) {
            val leaveText = activity.resources.getString(R.string.screen_chat_details_leave_group_dialog_confirm)
            // Runs only from the confirm button, so chatId and participants are read when the user
            // confirms, not when the dialog opens.
            val leaveAction = { ->
                val viewModel = fragment.viewModel
                val chatId = viewModel.chatId
                if (chatId != null) {
                    val currentUserId = viewModel.authManager.getUserId()
                    // Null while participants have not been emitted, which sends control to the
                    // history-clearing branch.
                    val participants = viewModel.participantsLiveData.value?.map { it.id }

                    // A participant leaves the chat; otherwise only the local history is cleared
                    if (currentUserId != null && participants != null && participants.contains(currentUserId)) {
                        viewModel.leaveChatUseCase.chatsRepo.leaveChat(chatId).applySchedulers()
                                .subscribeBy(LogRemoveUserError, ClearHistoryAction(viewModel)).addTo(
                                        viewModel.disposables
                                )
                    } else {
                        val id = viewModel.chatId
                        if (id != null) {
                            viewModel.clearChatHistoryUseCase.clearHistory(id, false).applySchedulers()
                                    .subscribeBy(LogUsersError, ResetChatAction(viewModel)).addTo(
                                            viewModel.disposables
                                    )
                        }
                    }
                }
            }
            val cancelText = activity.resources.getString(R.string.text_cancel)
            // The cancel button is paired with a null action, so pressing it runs nothing.
            activity.showAlertDialog(R.string.screen_chat_details_leave_group_dialog_header,
                    R.string.screen_chat_details_leave_group_dialog_body, true,
                    leaveText to leaveAction, cancelText to null)
        }
    }
}
