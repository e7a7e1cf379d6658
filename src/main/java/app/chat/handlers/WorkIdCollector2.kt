package app.chat.handlers

import app.domain.entity.ChatMessageDTO

/** Records the id of the work enqueued for a message in the view model. */
class WorkIdCollector2(
    private val owner: ChatViewModel,
    private val repository: ChatMessageDTO
) : (String) -> Unit {
    /**
     * Pairs the message id with the work id so this entry can later be removed from workRequests.
     */
    override fun invoke(workId: String) {
        owner.workRequests.add(ChatViewModel.WorkRequestData(repository.messageId, workId))
    }
}
