package app.di

import android.app.Application
import app.chat.blur.SharedPhotoSharedViewModel

class SharedPhotoSharedViewModelFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // The second argument is looked up as ru.terrakok.cicerone.Router, the type RouterFactory returns. Keep the
        // constructor order: Application, then ru.terrakok.cicerone.Router.
        return SharedPhotoSharedViewModel(
            scope.get<Application>(),
            scope.get<ru.terrakok.cicerone.Router>()
        )
    }
}
