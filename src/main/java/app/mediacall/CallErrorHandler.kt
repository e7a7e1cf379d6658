/*
 * Error callback that hands every Throwable to the view model's handleError.
 */
package app.mediacall

class CallErrorHandler(private val viewModel: MediaCallViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleError(error)
    }
}
