package app.di

import app.ui.subnav.RouterCache

object LoaderFactory : Function1<f0.a.a.e.a_2, Any> {
    /**
     * Stateless object factory. Every call returns a new RouterCache.
     */
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any = RouterCache()
}
