/*
 * Runs sign-out after the dialog confirms: the view model's sign-out stream shows progress on
 * subscribe, hides it on completion or error, passes errors to ErrorHandler, and joins the view
 * model's disposables so it ends with them.
 */
package app.presentation.profile.account

import app.ui.util.DisposableLoadingShowConsumer
import app.ui.util.ErrorLoadingHideConsumer
import app.ui.util.LoadingHideAction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SignOutAction(private val fragment: AccountFragment) : () -> Unit {

    override fun invoke() {
        fragment.run {
            val progressToggle = ProgressToggle(viewModel)
            viewModel.signOutUseCase()
                .doOnSubscribe(DisposableLoadingShowConsumer(progressToggle))
                .doOnComplete(LoadingHideAction(progressToggle))
                .doOnError(ErrorLoadingHideConsumer(progressToggle))
                .subscribeBy(onError = ErrorHandler(viewModel))
                .addTo(viewModel.disposables)
        }
    }

}
