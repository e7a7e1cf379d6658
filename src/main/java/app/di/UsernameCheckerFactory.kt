/*
 * Creates a UsernameChecker over the scope's RemoteRepository each time Koin calls it, ignoring
 * the lookup parameters.
 */
package app.di

import app.repo.remote.RemoteRepository
import app.validation.UsernameChecker
import org.koin.core.scope.Scope

class UsernameCheckerFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) ->
    Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return UsernameChecker(component.get<RemoteRepository>())
  }
}
