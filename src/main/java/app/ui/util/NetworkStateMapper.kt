/*
 * NetworkMonitor uses this in flatMapSingle. Each connectivity change starts a fresh internet
 * reachability check, and the Connectivity value itself is ignored.
 */
package app.ui.util

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Single
import io.reactivex.functions.Function

object NetworkStateMapper : Function<Connectivity, Single<Boolean>> {
    override fun apply(t: Connectivity): Single<Boolean> {
        return ReactiveNetwork.checkInternetConnectivity()
    }
}
