package app.chat.details

class ResetChatAction(
    private val presenter: GroupChatDetailsViewModel
) : () -> Unit {
    /**
     * Only pops the router back; nothing else is reset here.
     */
    override fun invoke() {
        presenter.router.exit()
    }
}
