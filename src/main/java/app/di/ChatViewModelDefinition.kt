/*
 * Creates a ChatViewModel for Koin from six scope lookups: the application, two contact use cases,
 * the message sender, the chat id resolver and the router; lookup parameters are not read.
 */
package app.di

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.contacts.usecase.GetContactsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.chat.location.ChatViewModel
import org.koin.core.scope.Scope
import ru.terrakok.cicerone.Router

class ChatViewModelDefinition(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    // Each get resolves by type within component, so all six types must be defined there.
    return ChatViewModel(
        component.get<Application>(),
            component.get<GetContactsUseCase>(),
            component.get<GetTtUsersUseCase>(),
            component.get<ChatMessageSender>(),
            component.get<ChatIdResolver>(),
            component.get<Router>()
    )
  }
}
