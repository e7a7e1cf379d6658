/*
 * Kotlin function that hands each chat row to the owner's applyUserToChat, using the one user
 * captured at construction.
 */
package app.chat.repository

import app.data.model.ChatsDbEntity
import app.domain.entity.UserDomainEntity

class ChatMapperFunction(
    private val owner: ChatRepository,
    private val user: UserDomainEntity
) : Function1<ChatsDbEntity, Any> {
    override fun invoke(it: ChatsDbEntity): Any {
        return owner.applyUserToChat(it, user)
    }
}
