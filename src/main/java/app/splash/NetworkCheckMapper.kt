/*
 * Maps a connectivity flag to a Single: false short-circuits to Single.just(false) without calling
 * the activity, while true defers to its own network check.
 */
package app.splash

import com.evterex.presentation.splash.SplashActivity
import io.reactivex.Single
import io.reactivex.functions.Function

class NetworkCheckMapper(private val activity: SplashActivity)
    : Function<Boolean, Single<Boolean>> {
    override fun apply(connected: Boolean): Single<Boolean> {
        return if (connected) activity.checkNetworkSingle() else Single.just(false)
    }
}
