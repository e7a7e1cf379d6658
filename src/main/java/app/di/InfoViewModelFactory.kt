package app.di

import android.app.Application
import app.ui.aboutapp.info.InfoViewModel
import ru.terrakok.cicerone.Router

// Builds an InfoViewModel from instances resolved in the scope.
class InfoViewModelFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Arguments are looked up left to right, and the first failed cast stops the rest.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = InfoViewModel(injector.get<Application>(), injector.get<Router>())
}
