/*
 * Supplies a function that builds a new ProfileDataViewModel on each call. It reads its five
 * profile and settings dependencies from the captured scope.
 */
package app.di

import android.app.Application
import app.profile.ProfileFetcher
import app.profile.ProfileUpdater
import app.settings.SettingsLoader
import app.settings.SettingsStore
import app.account.profile.ProfileDataViewModel
import kotlin.jvm.internal.Lambda

/** Builds a [ProfileDataViewModel] from the instances registered in [scope]. */
class ProfileDataViewModelFactory(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    /**
     * The parameters are unused. The arguments are positional, so they must follow the
     * constructor's order, and the first failing lookup stops construction.
     */
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = ProfileDataViewModel(
        scope.get<Application>(),
        scope.get<ProfileFetcher>(),
        scope.get<ProfileUpdater>(),
        scope.get<SettingsStore>(),
        scope.get<SettingsLoader>()
    )

}
