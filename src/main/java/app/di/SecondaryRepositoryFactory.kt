package app.di

import android.app.Application
import app.profile.ProfileFetcher
import app.profile.ProfileUpdater
import app.settings.SettingsLoader
import app.settings.SettingsStore
import app.account.profile.ProfileDataViewModel
import kotlin.jvm.internal.Lambda

/** Builds a [ProfileDataViewModel] from the instances registered in [scope]. */
class SecondaryRepositoryFactory(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    /**
     * The arguments are positional and in constructor order. A missing Application fails before
     * the profile and settings lookups run. Every call returns a new ProfileDataViewModel.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any = ProfileDataViewModel(
        scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application,
        scope.f.a.a(f0.a.a.a.g("", ProfileFetcher::class, null, f0.a.a.e.b.b)) as ProfileFetcher,
        scope.f.a.a(f0.a.a.a.g("", ProfileUpdater::class, null, f0.a.a.e.b.b)) as ProfileUpdater,
        scope.f.a.a(f0.a.a.a.g("", SettingsStore::class, null, f0.a.a.e.b.b)) as SettingsStore,
        scope.f.a.a(f0.a.a.a.g("", SettingsLoader::class, null, f0.a.a.e.b.b)) as SettingsLoader
    )

}
