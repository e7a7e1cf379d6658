/*
 * Koin definition function for RecipientsViewModel: it resolves the Application,
 * GetTtUsersUseCase, ChatDependencies, AuthManager and Router from the captured scope and passes
 * them by position to the view model's constructor. The ParametersHolder is unused, so no per-call
 * arguments reach the view model.
 */
package app.di

import android.app.Application
import app.account.session.AuthManager
import app.chat.contacts2.ChatDependencies
import app.contacts.usecase.GetTtUsersUseCase
import app.chat.recipient.list.RecipientsViewModel

class RecipientsViewModelFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val application = scope.get<Application>()
        val getTtUsersUseCase = scope.get<GetTtUsersUseCase>()
        val chatDependencies = scope.get<ChatDependencies>()
        val authManager = scope.get<AuthManager>()
        // Looked up by the class ru.terrakok.cicerone.Router; the cast throws if the registered object has another
        // type.
        val router = scope.get<ru.terrakok.cicerone.Router>()
        return RecipientsViewModel(application, getTtUsersUseCase, chatDependencies, authManager, router)
    }
}
