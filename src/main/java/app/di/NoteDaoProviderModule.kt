/*
 * Returns a ChatsRepositoryGuard built over the LocalStorage resolved from the scope each time
 * Koin calls it; lookup parameters are ignored.
 */
package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatsRepositoryGuard
import org.koin.core.scope.Scope

class NoteDaoProviderModule(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return ChatsRepositoryGuard(component.get<LocalStorage>() as LocalStorage)
  }
}
