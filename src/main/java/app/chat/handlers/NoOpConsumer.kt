/*
 * Consumer for chat entities that ignores each value it receives.
 */
package app.chat.handlers

import app.domain.entity.ChatEntity

object NoOpConsumer : (ChatEntity) -> Unit {
    override fun invoke(t: ChatEntity) {}
}
