package app.chat.details

import app.ui.base.BaseViewModel
import app.ui.util.ErrorLogger

/**
 * Error consumer of a view model's background streams. source tells the streams apart in the log:
 * 0 is the periodic user refresh, 1 the user status stream. The error is logged, then handed to
 * the view model's handleError, which shows the known network and server errors.
 */
class ViewModelErrorHandler(
    private val source: Int,
    private val viewModel: BaseViewModel
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        ErrorLogger(IllegalStateException("stream $source failed", throwable))
        viewModel.handleError(throwable)
    }
}
