/*
 * Supplies ChatDependencies to Koin: invoke fetches four collaborators from the scope by type and
 * hands them to the constructor.
 */
package app.di

import app.account.session.AuthManager
import app.repo.book.BookRepository
import app.data.local.LocalStorage
import app.repo.remote.RemoteRepository
import app.chat.contacts2.ChatDependencies

// Builds ChatDependencies from instances resolved in the scope.
class ChatDependenciesFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Arguments passed at lookup are ignored, so only the types bound in the scope matter.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = ChatDependencies(injector.get<LocalStorage>(), injector.get<BookRepository>(), injector.get<RemoteRepository>(), injector.get<AuthManager>())
}
