/*
 * Returns a freshly constructed RouterCache on every invoke, ignoring the parameters.
 */
package app.di

import app.ui.subnav.RouterCache

object RouterCacheFactory : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any = RouterCache()
}
