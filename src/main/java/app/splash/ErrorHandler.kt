/*
 * Ignores the error it receives and resumes the splash flow through the activity's observeState.
 */
package app.splash

import com.evterex.presentation.splash.SplashActivity

class ErrorHandler(private val activity: SplashActivity)
    : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        activity.observeState()
    }

}
