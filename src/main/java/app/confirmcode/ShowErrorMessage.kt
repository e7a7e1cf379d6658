package app.confirmcode

class ShowErrorMessage(
    private val viewModel: ConfirmCodeViewModel
) : Function1<Throwable, Unit> {

    /**
     * Puts error.message, which may be null, into modalError; handleDomainError is not reached
     * from here.
     */
    override fun invoke(error: Throwable) {
        a3.a.a_2.d.b(error)
        viewModel.modalError.value = error.message
    }
}
