package app.di

import app.repo.book.BookRepository
import app.data.local.LocalUserSource
import app.repo.remote.RemoteRepository
import app.contacts.usecase.GetTtUsersUseCase

/**
 * Resolves its dependencies from [scope] and builds a [GetTtUsersUseCase].
 */
class StatsModelFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // The BookRepository binding is passed as sectionRepo. Only the class key affects
        // resolution.
        val sectionRepo = scope.f.a.a(f0.a.a.a.g(
            "",
            BookRepository::class,
            null,
            f0.a.a.e.b.b
        )) as BookRepository
        val localUserSource = scope.f.a.a(f0.a.a.a.g(
            "",
            LocalUserSource::class,
            null,
            f0.a.a.e.b.b
        )) as LocalUserSource
        // Resolved by RemoteRepository::class and passed as remoteUserSource. The UserSyncUseCase
        // factory fills a parameter of that name with a ServerApi instead.
        val remoteUserSource = scope.f.a.a(f0.a.a.a.g(
            "",
            RemoteRepository::class,
            null,
            f0.a.a.e.b.b
        )) as RemoteRepository
        return GetTtUsersUseCase(
            sectionRepo = sectionRepo,
            localUserSource = localUserSource,
            remoteUserSource = remoteUserSource
        )
    }
}
