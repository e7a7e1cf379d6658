/*
 * Callback that calls backTo(null) on the view model's router when invoked.
 */
package app.chat.details

class DismissDialogAction(private val viewModel: ChatDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.router.backTo(null)
    }
}
