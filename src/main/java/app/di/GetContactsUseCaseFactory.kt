/*
 * Builds a GetContactsUseCase for Koin by resolving a single BookRepository from the scope and
 * passing it as repository; the parameters holder is unused.
 */
package app.di

import app.repo.book.BookRepository
import app.contacts.usecase.GetContactsUseCase

/**
 * Resolves its dependency from [scope] and builds a [GetContactsUseCase].
 */
class GetContactsUseCaseFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val repository = scope.get<BookRepository>()
        return GetContactsUseCase(
            repository = repository
        )
    }
}
