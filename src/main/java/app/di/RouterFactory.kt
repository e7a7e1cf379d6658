package app.di

object RouterFactory : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * Reads the shared Cicerone's router on each call. The cast fails unless it is a ru.terrakok.cicerone.Router.
     */
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any = NavigationModules.cicerone.router as ru.terrakok.cicerone.Router
}
