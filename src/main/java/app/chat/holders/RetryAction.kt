/*
 * Calls the holder's long-click listener with the message and position captured at creation.
 */
package app.chat.holders

import app.chat.model.ChatMessage

class RetryAction(
    private val holder: ReplyAvatarHolder,
    private val item: ChatMessage,
    private val position: Int
) : Function0<Unit> {
    override fun invoke() {
        holder.itemLongClickListener(item, position)
    }
}
