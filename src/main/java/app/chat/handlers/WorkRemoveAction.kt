package app.chat.handlers

/** Cleanup for a tracked work request: removes it from the view model's tracked requests. */
class WorkRemoveAction(
    private val workRequest: ChatViewModel.WorkRequestData,
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        // Removal goes by equals. If the entry is no longer tracked, nothing changes.
        viewModel.workRequests.remove(workRequest)
    }
}
