/*
 * Completion callback that calls exit on the view model's router.
 */
package app.chat.details

class NavigateBackAction(private val viewModel: ChatDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.router.exit()
    }
}
