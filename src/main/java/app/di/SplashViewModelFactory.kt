/*
 * Gives Koin a SplashViewModel built from five scope lookups, with Application resolved last to
 * match the constructor's final parameter.
 */
package app.di

import android.app.Application
import app.account.session.AuthManager
import app.json.GsonProvider
import app.profile.ProfileFetcher
import app.splash.SplashViewModel
import app.ui.util.PreferencesHolder

// Builds a SplashViewModel from instances resolved in the scope.
class SplashViewModelFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Runtime parameters are ignored, and each call constructs a separate view model.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = SplashViewModel(injector.get<AuthManager>(), injector.get<ProfileFetcher>(), injector.get<GsonProvider>(), injector.get<PreferencesHolder>(), injector.get<Application>())
}
