/*
 * Pushes whether the received Connectivity's state is CONNECTED into the monitor's
 * connectionState; other item types throw ClassCastException.
 */
package app.ui.util

import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import io.reactivex.functions.Consumer

class NetworkStateConsumer<T>(private val monitor: NetworkMonitor) : Consumer<Any> {
    override fun accept(t: Any) {
        monitor.connectionState.onNext((t as Connectivity).state() == NetworkInfo.State.CONNECTED)
    }
}
