package app.core.di

import app.account.session.AuthManager
import app.profile.ProfileFetcher
import app.repo.remote.RemoteRepository

// Builds the profile fetcher from the resolved remote repository and auth manager.
class ProfileFetcherFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ProfileFetcher {
    /**
     * Arguments bind by position: the remote repository goes first and the auth manager second.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ProfileFetcher = ProfileFetcher(
        scope.get<RemoteRepository>(),
        scope.get<AuthManager>()
    )
}
