package app.chat.details

import android.app.Application
import app.chat.contacts2.DeleteChatUseCase
import app.chat.contacts2.ChatRepositoryHolder
import app.chat.contacts2.ChatUsersAdder
import app.chat.contacts2.ChatUsersRemover
import app.navigation.Router
import app.ui.base.BaseViewModel
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntity
import app.ui.util.Optional
import app.domain.entity.Avatar
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import app.util.rx.applySchedulers

/**
 * The action classes in this package read these use cases and the router directly.
 */
class ChatDetailsViewModel(
    application: Application,
    val deleteChatUseCase: DeleteChatUseCase,
    val addUsersToChatUseCase: ChatUsersAdder,
    val removeUsersFromChatUseCase: ChatUsersRemover,
    val editChatUseCase: ChatRepositoryHolder,
    val router: Router
) : BaseViewModel(application) {
    /**
     * Must be assigned before any action reads it, or access throws.
     */
    lateinit var chatId: String

    /**
     * Saves the edited group: uploads photoFile as the new avatar (the current one is kept
     * otherwise), writes name and description, then adds the members of users that are not in the
     * chat and removes the participants missing from users. Members are compared by id. On success
     * the router goes back to the root, errors are only logged.
     */
    fun updateChat(photoFile: File?, name: String, description: String, users: List<UserUIModel>) {
        val repository = editChatUseCase.repository
        val newIds = users.map { it.id }
        repository.observeChatBundle(chatId).firstOrError()
            .flatMapCompletable { bundle ->
                val chat = bundle.value?.chat
                val oldIds = bundle.value?.participantList?.map { it.id } ?: emptyList()
                val avatar: Single<Optional<Avatar>> = if (photoFile != null) {
                    repository.setAvatar(chatId, photoFile).map { Optional.of(it) }
                } else {
                    Single.just(Optional.of<Avatar>(chat?.avatar))
                }
                val membersToAdd = users.filter { !oldIds.contains(it.id) }.map { it.toParticipantDomainEntity() }
                val idsToRemove = oldIds.filter { !newIds.contains(it) }
                avatar.flatMap { repository.editChat(chatId, name, it.value, description) }
                    .ignoreElement()
                    .andThen(addUsersToChatUseCase.addUsers(chatId, membersToAdd))
                    .andThen(removeUsersFromChatUseCase.removeUsers(chatId, idsToRemove))
            }
            .applySchedulers()
            .subscribeBy(onError = LogEditChatError, onComplete = DismissDialogAction(this))
            .addTo(disposables)
    }
}
