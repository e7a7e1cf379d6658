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
 * Creates the group: the chat with its name, description and photo (uploaded first) is stored and its chat_create
 * event goes to the server. Gives the new chat's id. LocalStorage.createChat takes the name first and the description
 * second (ChatCreationUserIdPayload's order).
 */
class GroupChatCreator(private val chats: LocalStorage) {

    fun createGroupChat(name: String, description: String, participants: List<ParticipantDomainEntity>,
                        isPrivateChat: Boolean, photo: File?): Single<String> =
        chats.createChat(name, description, participants, isPrivateChat, photo).map { it.id }
}
