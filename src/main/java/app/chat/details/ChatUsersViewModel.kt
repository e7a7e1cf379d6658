package app.chat.details

import android.app.Application
import app.chat.contacts2.ChatUsersAdder
import app.chat.contacts2.ChatUsersRemover
import app.contacts.usecase.GetTtUsersUseCase
import app.navigation.Router
import app.ui.base.BaseViewModel
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntity
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers

class ChatUsersViewModel(
    application: Application,
    val getUsersUseCase: GetTtUsersUseCase,
    @JvmField
    val addUsersToChatUseCase: ChatUsersAdder,
    @JvmField
    val removeUsersFromChatUseCase: ChatUsersRemover,
    @JvmField
    val router: Router
) : BaseViewModel(application) {
    /**
     * Must be assigned before any action reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatId: String

    /**
     * Applies the picked membership to the chat: adds the selected users that are not current
     * members, then removes the current members that were unselected. Members are matched by id,
     * so current a, b and selected b, c remove a and add c. On success the router goes home;
     * errors are only logged.
     */
    fun addUsersToChat(selectedMembers: List<UserUIModel>, currentMembers: List<UserUIModel>) {
        val currentIds = currentMembers.map { it.id }
        val selectedIds = selectedMembers.map { it.id }
        val participantsToAdd = selectedMembers.filter { !currentIds.contains(it.id) }
            .map { it.toParticipantDomainEntity() }
        val idsToRemove = currentIds.filter { !selectedIds.contains(it) }
        addUsersToChatUseCase.addUsers(chatId, participantsToAdd)
            .andThen(removeUsersFromChatUseCase.removeUsers(chatId, idsToRemove))
            .applySchedulers()
            .subscribeBy(onError = LogChatError, onComplete = NavigateHomeAction(this))
            .addTo(disposables)
    }
}
