package app.account.profile.deleteaccount

import a.j.a.c.d.r.j
import io.reactivex.rxkotlin.subscribeBy

class SignOutAction(private val fragment: DeleteAccountFragment)
    : () -> Unit {
    override fun invoke() {
        fragment.viewModel.let {
            // Only errors get a handler. The subscription goes into the view model's disposables.
            j.a(it.deleteAccountUseCase
                    .deleteAccount()
                    .subscribeBy(onError = DeleteAccountErrorHandler(it)),
                    it.disposables)
        }
    }
}
