/*
 * Builds a ChatEventRepositoryImpl for Koin by resolving a ChatEventRepository from the scope and
 * passing it as the only constructor argument.
 */
package app.di

import app.chat.event.data.ChatEventRepositoryImpl
import app.chat.events.ChatEventRepository

class ChatEventRepositoryImplFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return ChatEventRepositoryImpl(
            scope.get<ChatEventRepository>()
        )
    }
}
