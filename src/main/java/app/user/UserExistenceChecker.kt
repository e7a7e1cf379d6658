/*
 * Answers checkUserExists with the repository's isUserBlocked result for the given user id.
 */
package app.user

import app.repo.remote.RemoteRepository
import io.reactivex.Single

class UserExistenceChecker(
    val userRepository: RemoteRepository
) {
    fun checkUserExists(userId: String): Single<Boolean> =
        userRepository.isUserBlocked(userId)
}
