/*
 * An RxJava mapping step that unwraps a possibly null avatar from the Optional and passes it, with
 * the stored chat, user and session ids, to editChat.
 */
package app.chat.contacts2

import app.domain.entity.Avatar
import app.ui.util.Optional
import io.reactivex.functions.Function

internal class ChatLoadMapper(
    private val holder: ChatRepositoryHolder,
    private val chatId: String,
    private val userId: String,
    private val sessionId: String
) : Function<Optional<*>, Any> {

    override fun apply(optional: Optional<*>): Any {
        val avatar = optional.value as Avatar?
        return holder.repository.editChat(chatId, userId, avatar, sessionId)
    }

}
