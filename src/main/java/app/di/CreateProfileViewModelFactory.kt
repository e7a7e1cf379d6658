/*
 * Supplies the container with a function that builds a new CreateProfileViewModel on each call.
 * All five dependencies come from the captured scope.
 */
package app.di

import android.app.Application
import app.validation.UsernameChecker
import app.profile.ProfileUpdater
import app.chat.lifecycle.ReadyCompletableProvider
import app.countrycode.callbacks.CreateProfileViewModel
import kotlin.jvm.internal.Lambda

/** Builds a [CreateProfileViewModel] from the instances registered in [scope]. */
class CreateProfileViewModelFactory(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    /**
     * The passed parameters are never read. A lookup that fails throws before the constructor
     * runs.
     */
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = run {
        // The arguments are positional, so their order must keep matching CreateProfileViewModel's
        // parameters.
        CreateProfileViewModel(
            scope.get<Application>(),
            scope.get<ru.terrakok.cicerone.Router>(),
            scope.get<ProfileUpdater>(),
            scope.get<UsernameChecker>(),
            scope.get<ReadyCompletableProvider>()
        )
    }

}
