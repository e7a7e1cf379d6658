package app.chat.handlers

/** Passes reactive chain failures to the view model's error handler. */
class ErrorHandler(
    private val viewModel: ChatListViewModel
) : (Throwable) -> Unit {
    /**
     * The error is not logged here; all handling is in ChatListViewModel.handleError.
     */
    override fun invoke(t: Throwable) =
        viewModel.handleError(t)
}
