package app.chat.details

class ResetChatAction(
    private val presenter: ChatDetailsViewModel2
) : () -> Unit {
    /**
     * Only pops the router back; nothing else is reset here.
     */
    override fun invoke() {
        presenter.router.exit()
    }
}
