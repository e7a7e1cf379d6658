/*
 * Shows the user from the initial profile fetch and then checks connectivity. When online, it
 * fetches the profile again with true and shows that result too.
 */
package app.account.profile

import app.domain.entity.UserDomainEntity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers

internal class UserUpdateFunction(private val viewModel: ProfileDataViewModel) :
    (UserDomainEntity) -> Unit {
    override fun invoke(user: UserDomainEntity) {
        viewModel.updateUser(user)

        // UserEventConsumer handles the result or error through doOnEvent. The empty subscribe
        // callbacks exist only so that errors are consumed and do not reach RxJava's global error
        // handler.
        ReactiveNetwork.checkInternetConnectivity()
                .flatMapMaybe(NetworkAvailabilityMapper(viewModel))
                .applySchedulers()
                .doOnEvent(UserEventConsumer(viewModel))
                .subscribe({ }, { })
                .addTo(viewModel.disposables)
    }
}
