package app.chat.details

class ClearHistoryAction(private val presenter: ChatDetailsViewModel2) : () -> Unit {
    /**
     * Only pops the router back.
     */
    override fun invoke() {
        presenter.router.exit()
    }
}
