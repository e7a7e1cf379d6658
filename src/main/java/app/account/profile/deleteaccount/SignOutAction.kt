/*
 * Starts account deletion when the confirmation dialog is accepted, sends errors to the view model
 * and registers the subscription in its disposables.
 */
package app.account.profile.deleteaccount

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo

class SignOutAction(private val fragment: DeleteAccountFragment)
    : () -> Unit {
    override fun invoke() {
        fragment.viewModel.let {
            // Only errors get a callback; success is not handled here.
            it.deleteAccountUseCase
                    .deleteAccount()
                    .subscribeBy(onError = DeleteAccountErrorHandler(it)).addTo(it.disposables)
        }
    }
}
