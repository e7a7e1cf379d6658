/*
 * Builds ChatListDependencies from two scope lookups, LocalStorage then AuthManager, in the
 * constructor's order; the parameters holder passed to invoke is ignored.
 */
package app.di

import app.account.session.AuthManager
import app.chat.contacts2.ChatListDependencies
import app.data.local.LocalStorage

class ChatListDependenciesFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return ChatListDependencies(
            scope.get<LocalStorage>(),
            scope.get<AuthManager>()
        )
    }
}
