package app.chat.handlers

import app.domain.entity.ChatMessageDTO

/** Tracks an enqueued work request for later cleanup. */
class WorkTracker(
    private val owner: ChatViewModel,
    private val repository: ChatMessageDTO
) : (String) -> Unit {
    /**
     * Adds one entry per call, pairing the message id with the work id.
     */
    override fun invoke(workId: String) {
        owner.workRequests.add(ChatViewModel.WorkRequestData(repository.messageId, workId))
    }
}
