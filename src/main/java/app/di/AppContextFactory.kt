/*
 * Takes the application context from the scope's Android context and returns whatever
 * ContextProviders.provide makes of it.
 */
package app.di

import org.koin.android.ext.koin.androidContext

class AppContextFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any {
        return ContextProviders.provide(scope.androidContext().applicationContext)
    }
}
