package app.di

import android.app.Application
import app.validation.UsernameChecker
import app.profile.ProfileUpdater
import app.chat.lifecycle.ReadyCompletableProvider
import app.countrycode.callbacks.CreateProfileViewModel
import kotlin.jvm.internal.Lambda

/** Builds a [CreateProfileViewModel] from the instances registered in [scope]. */
class CatalogRepositoryFactory(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    override fun invoke(parameters: f0.a.a.e.a_2): Any = run {
        // Five lookups run in constructor order. The first missing or wrongly typed registration
        // throws, and no CreateProfileViewModel is built.
        CreateProfileViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application,
            scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f,
            scope.f.a.a(f0.a.a.a.g("", ProfileUpdater::class, null, f0.a.a.e.b.b)) as ProfileUpdater,
            scope.f.a.a(f0.a.a.a.g("", UsernameChecker::class, null, f0.a.a.e.b.b)) as UsernameChecker,
            scope.f.a.a(f0.a.a.a.g("", ReadyCompletableProvider::class, null, f0.a.a.e.b.b)) as ReadyCompletableProvider
        )
    }

}
