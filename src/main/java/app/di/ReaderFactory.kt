package app.di

import app.chat.keys.KeysRepository
import app.messaging.sync.UserSyncUseCase
import app.account.session.AuthManager
import app.repo.book.BookRepository
import app.data.local.LocalStorage
import app.data.local.LocalUserSource
import app.data.local.ServerApi
import app.data.local.UserStatusStore
import app.repo.remote.RemoteRepository

/**
 * Resolves its dependencies from [scope] and builds a [UserSyncUseCase].
 */
class ReaderFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * There are eight lookups, each keyed by class. The first missing or mistyped binding throws
     * before UserSyncUseCase is constructed.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val bookRepository = scope.f.a.a(f0.a.a.a.g(
            "",
            BookRepository::class,
            null,
            f0.a.a.e.b.b
        )) as BookRepository
        val remoteRepository = scope.f.a.a(f0.a.a.a.g(
            "",
            RemoteRepository::class,
            null,
            f0.a.a.e.b.b
        )) as RemoteRepository
        val userStatusStore = scope.f.a.a(f0.a.a.a.g(
            "",
            UserStatusStore::class,
            null,
            f0.a.a.e.b.b
        )) as UserStatusStore
        val localStorage = scope.f.a.a(f0.a.a.a.g(
            "",
            LocalStorage::class,
            null,
            f0.a.a.e.b.b
        )) as LocalStorage
        val localUserSource = scope.f.a.a(f0.a.a.a.g(
            "",
            LocalUserSource::class,
            null,
            f0.a.a.e.b.b
        )) as LocalUserSource
        // Resolved by ServerApi::class, not by the variable name. It fills the remoteUserSource
        // parameter below.
        val remoteUserSource = scope.f.a.a(f0.a.a.a.g(
            "",
            ServerApi::class,
            null,
            f0.a.a.e.b.b
        )) as ServerApi
        val authManager = scope.f.a.a(f0.a.a.a.g(
            "",
            AuthManager::class,
            null,
            f0.a.a.e.b.b
        )) as AuthManager
        val keysRepository = scope.f.a.a(f0.a.a.a.g(
            "",
            KeysRepository::class,
            null,
            f0.a.a.e.b.b
        )) as KeysRepository
        // Every argument is named, so a change in constructor order cannot shuffle the eight
        // dependencies.
        return UserSyncUseCase(
            bookRepository = bookRepository,
            remoteRepository = remoteRepository,
            userStatusStore = userStatusStore,
            localStorage = localStorage,
            localUserSource = localUserSource,
            remoteUserSource = remoteUserSource,
            authManager = authManager,
            keysRepository = keysRepository
        )
    }
}
