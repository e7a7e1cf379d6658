/*
 * Applies a user to the captured chat entity through applyUserToChat and wraps the result in
 * Optional, the input type ChatPairer and ChatListPairer accept.
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import app.data.model.ChatsDbEntity
import io.reactivex.functions.Function

class UserRemoteMapper(
    private val services: ChatRepository,
    private val repository: ChatsDbEntity
) : Function<UserDomainEntity, Optional<Any>> {

    override fun apply(t: UserDomainEntity): Optional<Any> {

        return Optional.of(
            services.applyUserToChat(
                repository,
                t
            )
        )
    }
}
