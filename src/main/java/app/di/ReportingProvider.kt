package app.di

import app.account.session.AuthManager
import app.repo.book.BookRepository
import app.data.local.LocalStorage
import app.repo.remote.RemoteRepository
import app.chat.contacts2.ChatDependencies
import f0.a.a.a.g
import f0.a.a.e.b

// Builds ChatDependencies from instances resolved in the scope.
class ReportingProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Lookups run in argument order: LocalStorage, BookRepository, RemoteRepository, AuthManager.
     * If one throws, the later ones are never requested.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = ChatDependencies((injector.f.a.a(g("", LocalStorage::class, null, b.b)) as LocalStorage), (injector.f.a.a(g("", BookRepository::class, null, b.b)) as BookRepository), (injector.f.a.a(g("", RemoteRepository::class, null, b.b)) as RemoteRepository), (injector.f.a.a(g("", AuthManager::class, null, b.b)) as AuthManager))
}
