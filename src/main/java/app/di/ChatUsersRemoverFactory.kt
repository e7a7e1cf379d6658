/*
 * Koin factory function that creates a ChatUsersRemover around the LocalUserSource resolved from
 * the scope, ignoring lookup parameters.
 */
package app.di

import app.data.local.LocalUserSource
import app.chat.contacts2.ChatUsersRemover
import org.koin.core.scope.Scope

class ChatUsersRemoverFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return ChatUsersRemover(component.get<LocalUserSource>())
  }
}
