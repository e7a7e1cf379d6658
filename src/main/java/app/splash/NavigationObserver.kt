/*
 * Turns each SplashState delivered by the observed LiveData into an activity launch, and profile
 * creation reuses the auth screen, marked by an intent extra.
 */
package app.splash

import android.content.Intent
import androidx.lifecycle.Observer
import com.evterex.presentation.auth.AuthActivity
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.splash.SplashActivity

class NavigationObserver(private val activity: SplashActivity)
    : Observer<SplashState> {

    override fun onChanged(screenToShow: SplashState?) {
        val intent = Intent(
            activity, when (screenToShow) {
                is SplashState.AuthState -> AuthActivity::class.java
                is SplashState.MainState -> MainActivity::class.java
                is SplashState.CreateProfileState -> AuthActivity::class.java
                // A null state throws here, so only non-null states may be posted to the observed
                // LiveData.
                null -> throw NoWhenBranchMatchedException()
            }
        )

        if (screenToShow is SplashState.CreateProfileState) {
            intent.putExtra("CREATE_PROFILE_EXTRA", true)
        }
        // Unlike the chat-id path, no task flags are set on this intent.
        activity.startActivity(intent)
    }
}
