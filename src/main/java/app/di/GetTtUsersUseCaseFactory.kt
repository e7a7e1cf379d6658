/*
 * Builds a GetTtUsersUseCase for Koin from three repositories resolved by type from the scope,
 * ignoring the parameters passed to invoke.
 */
package app.di

import app.repo.book.BookRepository
import app.data.local.LocalUserSource
import app.repo.remote.RemoteRepository
import app.contacts.usecase.GetTtUsersUseCase

/**
 * Resolves its dependencies from [scope] and builds a [GetTtUsersUseCase].
 */
class GetTtUsersUseCaseFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val sectionRepo = scope.get<BookRepository>()
        // LocalUserSource fills chatParticipantsRepository and RemoteRepository fills
        // userRepository, although the local variable is named remoteUserSource; only the named
        // arguments decide the pairing.
        val localUserSource = scope.get<LocalUserSource>()
        val remoteUserSource = scope.get<RemoteRepository>()
        return GetTtUsersUseCase(
            repository = sectionRepo,
            chatParticipantsRepository = localUserSource,
            userRepository = remoteUserSource
        )
    }
}
