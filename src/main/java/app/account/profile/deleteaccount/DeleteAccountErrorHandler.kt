/*
 * Forwards account-deletion failures to the delete-account view model's handleError.
 */
package app.account.profile.deleteaccount

class DeleteAccountErrorHandler(private val viewModel: DeleteAccountViewModel)
    : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.handleError(error)
}
