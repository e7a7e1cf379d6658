/*
 * Builds a ChatDetailsViewModel for Koin by resolving each of its six dependencies from the given
 * scope; the parameters passed at lookup are ignored.
 */
package app.di

import android.app.Application
import app.chat.contacts2.DeleteChatUseCase
import app.chat.contacts2.ChatRepositoryHolder
import app.chat.contacts2.ChatUsersAdder
import app.chat.contacts2.ChatUsersRemover
import app.chat.details.ChatDetailsViewModel
import org.koin.core.scope.Scope
import ru.terrakok.cicerone.Router

class ChatDetailsViewModelFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    // Each get resolves by type from component, so a type with no definition in that scope makes
    // creation fail here.
    return ChatDetailsViewModel(
        component.get<Application>(),
            component.get<DeleteChatUseCase>(),
            component.get<ChatUsersAdder>(),
            component.get<ChatUsersRemover>(),
            component.get<ChatRepositoryHolder>(),
            component.get<Router>()
    )
  }
}
