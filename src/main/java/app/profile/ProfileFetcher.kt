/*
 * Fetches the signed-in user's profile by reading the user id from AuthManager and asking
 * RemoteRepository for that user.
 */
package app.profile

import app.account.session.AuthManager
import app.domain.entity.UserDomainEntity
import app.repo.remote.RemoteRepository
import io.reactivex.Single

class ProfileFetcher(
    val repository: RemoteRepository,
    val authManager: AuthManager
) {
    /**
     * force goes to getUser unchanged, and the id is read when this is called, not when the Single
     * is subscribed.
     */
    fun fetchProfile(force : Boolean): Single<UserDomainEntity> {
        val userId =
            authManager.getUserIdOrEmpty()
        return repository.getUser(userId, force)
    }
}
