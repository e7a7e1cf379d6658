/*
 * Scrolls the messages list to the adapter position of a given message, found by its message ID.
 */
package app.chat.handlers

import app.chat.holders.MessageListAdapter
import app.chat.model.ChatMessage
import app.sync.ViewIds
import com.evterex.presentation.main.chat.ChatFragment
import com.evterex.presentation.view.stickyheader.StickyRecyclerView

// Scrolls the message sticky recycler view to a specific message's position.
class MessageScrollAction(
    private val messageAdapter: MessageListAdapter,
    private val chatFragment: ChatFragment,
    pair: Pair<*, *>
) : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        // The view is looked up on every call, so requireView throws if the fragment has no view
        // at that moment.
        chatFragment.requireView().findViewById<StickyRecyclerView>(ViewIds.rvMessages)
            .scrollToPosition(messageAdapter.findPositionById(message.messageId))
    }
}
