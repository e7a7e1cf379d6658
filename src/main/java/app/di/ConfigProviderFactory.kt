package app.di

import j3.ConfigHolder

object ConfigProviderFactory : Function1<f0.a.a.e.a_2, Any> {
    /**
     * Unlike ProviderFactory, this returns the router's a member, read again on every call.
     */
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any = ConfigHolder.router.a
}
