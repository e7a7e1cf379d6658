/*
 * Builds a SessionInitializer from the scope's Context and AuthComponent, in that order, each time
 * Koin invokes it; parameters passed at lookup are ignored.
 */
package app.di

import android.content.Context
import app.auth.push.AuthComponent
import app.messaging.sync.SessionInitializer
import org.koin.core.scope.Scope

class SessionInitializerFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return SessionInitializer(
        component.get<Context>(),
        component.get<AuthComponent>()
    )
  }
}
