package app.di

import android.app.Application
import app.chat.location.LocationViewModel

/**
 * Resolves its dependencies from [scope] and builds a [LocationViewModel].
 */
class LocationViewModelFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val app = scope.get<Application>()
        val router = scope.get<ru.terrakok.cicerone.Router>()
        // Uses the same Application and ru.terrakok.cicerone.Router keys as the PickLocationViewModel factory,
        // without its chat dependencies.
        return LocationViewModel(
            application = app,
            router = router
        )
    }
}
