package app.di

import app.contacts.usecase.ChatUsersUseCase
import app.repo.book.BookRepository

class ClientAdapterFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // ChatUsersUseCase receives a BookRepository, not a chat type. The cast fails if the
        // lookup returns anything else.
        return ChatUsersUseCase(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    BookRepository::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as BookRepository
        )
    }
}
