package app.core.di

import android.app.Application
import app.ui.aboutapp.AboutAppViewModel

// Builds the about screen view model from the resolved application and router.
class AboutAppViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> AboutAppViewModel {
    /**
     * Arguments bind by position: the Application first, then the router looked up under its own
     * class key.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): AboutAppViewModel =
        AboutAppViewModel(
            scope.get<Application>(),
            scope.get<ru.terrakok.cicerone.Router>()
        )
}
