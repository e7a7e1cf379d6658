/*
 * Branches on the integrity result: true shows the rooted-device dialog and stops there, while
 * false continues through observeState.
 */
package app.splash

import com.evterex.presentation.splash.SplashActivity

class RootCheckHandler(private val activity: SplashActivity)
    : (Boolean) -> Unit {

    override fun invoke(isRooted: Boolean) {
        if (isRooted) activity.showRootedDialog()

        else activity.observeState()
    }

}
