/*
 * Completion callback that calls backTo(null) on the view model's router.
 */
package app.chat.details

class NavigateHomeAction(private val presenter: ChatUsersViewModel) : () -> Unit {
    override fun invoke() {
        presenter.router.backTo(null)
    }
}
