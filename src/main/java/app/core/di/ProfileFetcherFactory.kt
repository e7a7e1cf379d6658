package app.core.di

import app.account.session.AuthManager
import app.profile.ProfileFetcher
import app.repo.remote.RemoteRepository

// Builds the profile fetcher from the resolved remote repository and auth manager.
class ProfileFetcherFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ProfileFetcher {
    /**
     * Arguments bind by position: the remote repository goes first and the auth manager second.
     */
    override fun invoke(p: f0.a.a.e.a_2): ProfileFetcher = ProfileFetcher(
        scope.f.a.a(f0.a.a.a.g("", RemoteRepository::class, null, f0.a.a.e.b.b)) as RemoteRepository,
        scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b.b)) as AuthManager
    )
}
