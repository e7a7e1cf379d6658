package app.domain.usecase.chat

import app.data.local.LocalStorage
import app.domain.entity.ParticipantDomainEntity
import io.reactivex.Single
import java.io.File

/**
 * Group creation as the create-group click (unnamed.CreateGroupClickHandler) calls it: repository.createGroupChat.
 */
class CreateChatUseCase(@JvmField val repository: GroupChatCreator)

/**
 * Creates the group on the server, then uploads its photo and sets the description by one edit of the new chat.
 * Gives the new chat's id.
 */
class GroupChatCreator(private val chats: LocalStorage) {

    fun createGroupChat(name: String, description: String, participants: List<ParticipantDomainEntity>,
                        isPrivateChat: Boolean, photo: File?): Single<String> =
        chats.createChat(null, name, participants, isPrivateChat, null)
            .flatMap { created ->
                when {
                    photo != null -> chats.setAvatar(created.id, photo)
                        .flatMap { avatar -> chats.editChat(created.id, name, avatar, description) }
                        .map { created.id }
                    description.isNotEmpty() -> chats.editChat(created.id, name, null, description).map { created.id }
                    else -> Single.just(created.id)
                }
            }
}
