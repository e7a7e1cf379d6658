package app.di

import app.repo.remote.RemoteRepository
import app.user.UserHolder
import org.koin.core.scope.Scope

class UserHolderFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  /**
   * Uses the same RemoteRepository lookup as UserInteractorFactory, but wraps it in UserHolder.
   */
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return UserHolder(component.get<RemoteRepository>())
  }
}
