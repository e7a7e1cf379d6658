package app.di

object NavigatorHolderFactory : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * Unlike RouterFactory, this returns the router's navigator holder, read again on every call.
     */
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any = NavigationModules.cicerone.navigatorHolder
}
