package app.di

import j3.ConfigHolder

object ProviderFactory : Function1<f0.a.a.e.a_2, Any> {
    /**
     * Reads ConfigHolder.router on each call. The cast fails unless it is a z2.a.a.f.
     */
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any = ConfigHolder.router as z2.a.a.f
}
