/*
 * Declares user operations. Events go out as Completables, while profile lookups, search, profile
 * update and avatar upload return Singles of server responses. Blocking and unblocking work on one
 * user id at a time and return Completables.
 */
package app.user.api2

import app.messaging.model.TransactionalMessage
import app.user.response.AvatarResponse
import app.user.response.IsUserExistsResponse
import app.user.response.UserResponse
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

interface UserApi {
    fun sendEvent(event: TransactionalMessage): Completable
    fun queueEvent(event: TransactionalMessage): Completable
    fun getUser(userId: String): Single<UserResponse>
    fun getBlockedUsers(): Single<List<UserResponse>>
    fun getUsers(userIds: List<String>): Single<List<UserResponse>>
    fun searchUser(userName: String): Single<IsUserExistsResponse>
    fun blockUser(userId: String): Completable
    fun unblockUser(userId: String): Completable
    fun updateProfile(userName: String, name: String, bio: String): Single<UserResponse>
    fun uploadAvatar(image: File): Single<AvatarResponse>
}
