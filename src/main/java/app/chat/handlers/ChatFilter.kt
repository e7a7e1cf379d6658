/*
 * Drops chat bundles that are reported, or locally deleted with no messages; every other bundle
 * passes through in order.
 */
package app.chat.handlers

import app.domain.entity.ChatBundle
import io.reactivex.functions.Function

object ChatFilter : Function<List<ChatBundle>, List<ChatBundle>> {

    override fun apply(chats: List<ChatBundle>): List<ChatBundle> = chats.filter {
        !((it.chat.isLocalDeleted && it.messagesList.isEmpty()) || it.chat.isReported)
    }
}
