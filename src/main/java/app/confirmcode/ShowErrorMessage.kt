/*
 * Logs a failed request's throwable, then shows its message, which may be null, through
 * modalError.
 */
package app.confirmcode

class ShowErrorMessage(
    private val viewModel: ConfirmCodeViewModel
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        timber.log.Timber.e(error)
        viewModel.modalError.value = error.message
    }
}
