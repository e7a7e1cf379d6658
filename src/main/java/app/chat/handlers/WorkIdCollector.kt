/*
 * Adds an entry to the view model's workRequests for each received work id, pairing it with the
 * pending message's id, with duplicates kept.
 */
package app.chat.handlers

import app.domain.entity.MessageDomainEntity

class WorkIdCollector(
    private val viewModel: ChatViewModel,
    private val pendingMessage: MessageDomainEntity
) : (String) -> Unit {
    override fun invoke(workId: String) {
        viewModel.workRequests.add(ChatViewModel.WorkRequestData(pendingMessage.id, workId))
    }
}
