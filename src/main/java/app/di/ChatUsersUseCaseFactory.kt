/*
 * Builds ChatUsersUseCase around the BookRepository resolved from the Koin scope; the parameters
 * holder passed to invoke is never read.
 */
package app.di

import app.contacts.usecase.ChatUsersUseCase
import app.repo.book.BookRepository

class ChatUsersUseCaseFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return ChatUsersUseCase(
            scope.get<BookRepository>()
        )
    }
}
