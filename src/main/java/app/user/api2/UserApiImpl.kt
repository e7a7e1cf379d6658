/*
 * Implements the user operations by adapting each call to the request objects of the lower-level
 * user API. Events instead go through the inherited BaseSender as JSON strings. Most methods wrap
 * their arguments in a request object and return the underlying Single or Completable unchanged.
 */
package app.user.api2

import app.chat.router.StringCallback
import app.messaging.model.TransactionalMessage
import app.send.BaseSender
import app.user.request.BlockRequest
import app.user.request.CreateProfileRequest
import app.user.request.GetProfilesRequest
import app.user.request.IsUserExistsRequest
import app.user.response.AvatarResponse
import app.user.response.IsUserExistsResponse
import app.user.response.UserResponse
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class UserApiImpl(
    sender: StringCallback,
    gson: Gson,
    val userApi: app.user.api.UserApi) : BaseSender(sender, gson), UserApi {
    override fun searchUser(userName: String): Single<IsUserExistsResponse> {
        // The user name is wrapped in an IsUserExistsRequest; the response type, not this code,
        // says whether a match was found.
        return userApi.isUserExists(IsUserExistsRequest(userName))
    }

    override fun uploadAvatar(image: File): Single<AvatarResponse> {
        // Builds the same avatar part as the chat avatar upload, an image part named avatar that
        // uses the file's own name, but without a chat id.
        val requestFile = RequestBody.create(MediaType.parse("image/*"), image)
        val body = MultipartBody.Part.createFormData("avatar", image.name, requestFile)
        return userApi.uploadAvatar(body)
    }

    override fun updateProfile(userName: String, name: String, bio: String): Single<UserResponse> {
        // Profile updates are sent through createProfile, with all three fields passed each time.
        return userApi.createProfile(CreateProfileRequest(userName, name, bio))
    }

    override fun sendEvent(event: TransactionalMessage): Completable {
        return send(event)
    }

    override fun unblockUser(userId: String): Completable {
        // A single id is wrapped in a one-element list, so each call unblocks exactly one user.
        return userApi.unblockUsers(BlockRequest(listOf(userId)))
    }

    override fun getBlockedUsers(): Single<List<UserResponse>> {
        return userApi.getBlockedUsers()
    }

    override fun queueEvent(event: TransactionalMessage): Completable {
        // Delegates to sendEvent, so queuing behaves exactly like sending immediately: serialized
        // and delivered on subscription.
        return sendEvent(event)
    }

    override fun getUser(userId: String): Single<UserResponse> {
        return userApi.getProfile(userId)
    }

    override fun getUsers(userIds: List<String>): Single<List<UserResponse>> {
        // The ids list is passed as is, so an empty list still makes a request.
        return userApi.getProfiles(GetProfilesRequest(userIds))
    }

    override fun blockUser(userId: String): Completable {
        // Like unblockUser, wraps one id in a one-element BlockRequest.
        return userApi.blockUsers(BlockRequest(listOf(userId)))
    }

}
