/*
 * Wraps the RemoteRepository resolved from the scope in a new UserInteractor; lookup parameters
 * are ignored.
 */
package app.di

import app.repo.remote.RemoteRepository
import app.user.UserInteractor
import org.koin.core.scope.Scope

class UserInteractorFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return UserInteractor(component.get<RemoteRepository>())
  }
}
