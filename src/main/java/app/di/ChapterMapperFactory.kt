package app.di

import app.repo.book.BookRepository
import app.contacts.usecase.GetContactsUseCase

/**
 * Resolves its dependency from [scope] and builds a [GetContactsUseCase].
 */
class ChapterMapperFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val repository = scope.f.a.a(f0.a.a.a.g(
            "",
            BookRepository::class,
            null,
            f0.a.a.e.b.b
        )) as BookRepository
        // GetContactsUseCase takes a BookRepository, resolved by that class and passed as
        // repository.
        return GetContactsUseCase(
            repository = repository
        )
    }
}
