/*
 * Deferred action that, when invoked, sends the captured file and text through the view model,
 * with the adapter's latest timestamp, or null when the fragment has no adapter.
 */
package app.chat.handlers

import app.domain.entity.FileDomainEntity
import com.evterex.presentation.main.chat.ChatFragment

class MessageSendAction(
    private val fragment: ChatFragment,
    private val file: FileDomainEntity,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.sendFileMessage(
            file = file,
            message = text,
            timestampOverride = fragment.messageAdapter?.latestTimestamp()
        )
    }
}
