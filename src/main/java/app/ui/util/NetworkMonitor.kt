package app.ui.util

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class NetworkMonitor {
    /**
     * Subject for changes in network connection state.*/
    val connectionState = BehaviorSubject.create<Boolean>()

    /**
     * Listen to network changes and emit whether the internet is reachable.
     *
     * @param context Context of the caller.*/
    fun observeConnectivity(context: Context): Observable<Boolean> {
        // Each connectivity change starts an internet reachability check; results are mirrored
        // into connectionState, which replays the latest one to new subscribers.
        return ReactiveNetwork.observeNetworkConnectivity(context)
            .flatMapSingle(NetworkStateMapper)
            .doOnNext {
                connectionState.onNext(it)
            }
    }
}
