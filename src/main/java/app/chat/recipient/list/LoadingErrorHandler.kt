package app.chat.recipient.list

/**
 * Hides the progress and logs the error
 * */
class LoadingErrorHandler(private val viewModel: ForwardViewModel) : (Throwable) -> Unit {

    /**
     * Runs for any Throwable from loading and does not rethrow it.
     */
    override fun invoke(e: Throwable) {
        viewModel.getProgress2().setValue(false)
        timber.log.Timber.e(e)
    }

}
