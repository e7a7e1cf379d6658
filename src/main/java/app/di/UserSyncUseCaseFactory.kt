/*
 * Builds a UserSyncUseCase for Koin: invoke resolves eight dependencies from the scope by type, in
 * the order written, and passes each by named argument; the parameters holder is not read. A
 * failure in any get propagates before the constructor runs.
 */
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
class UserSyncUseCaseFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val bookRepository = scope.get<BookRepository>()
        val remoteRepository = scope.get<RemoteRepository>()
        val userStatusStore = scope.get<UserStatusStore>()
        val localStorage = scope.get<LocalStorage>()
        val localUserSource = scope.get<LocalUserSource>()
        // ServerApi, not RemoteRepository, fills remoteUserSource, while RemoteRepository goes to
        // remoteRepository, so the two remote slots take different types.
        val remoteUserSource = scope.get<ServerApi>()
        val authManager = scope.get<AuthManager>()
        val keysRepository = scope.get<KeysRepository>()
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
