/*
 * Zero-argument callback that calls retry on the given ChatViewModel.
 */
package app.chat.handlers

class RetryAction(private val presenter: ChatViewModel) : () -> Unit {
    override fun invoke() {
        presenter.retry()
    }

}
