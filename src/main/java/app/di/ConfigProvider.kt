package app.di

import android.app.Application
import app.account.session.AuthManager
import app.json.GsonProvider
import app.profile.ProfileFetcher
import app.splash.SplashViewModel
import app.ui.util.PreferencesHolder
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a SplashViewModel from instances resolved in the scope.
class ConfigProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Application comes last here, unlike the other view models, which take it first. The order
     * follows this constructor's parameters, not a shared convention.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = SplashViewModel((injector.f.a.a(g("", AuthManager::class, null, b.b)) as AuthManager), (injector.f.a.a(g("", ProfileFetcher::class, null, b.b)) as ProfileFetcher), (injector.f.a.a(g("", GsonProvider::class, null, b.b)) as GsonProvider), (injector.f.a.a(g("", PreferencesHolder::class, null, b.b)) as PreferencesHolder), (injector.f.a.a(g("", Application::class, null, b.b)) as Application))
}
