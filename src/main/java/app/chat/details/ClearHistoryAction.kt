/*
 * Callback that calls exit on the view model's router when invoked.
 */
package app.chat.details

class ClearHistoryAction(private val presenter: GroupChatDetailsViewModel) : () -> Unit {
    override fun invoke() {
        presenter.router.exit()
    }
}
