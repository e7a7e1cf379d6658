/*
 * Declares the Retrofit user endpoints as RxJava calls: profile creation, user name existence
 * checks, bulk and single profile lookup, avatar upload and block list management. Calls that
 * return data emit one value through a Single. Block and unblock return Completable, so they
 * signal only success or error.
 */
package app.user.api

import app.user.request.BlockRequest
import app.user.request.CreateProfileRequest
import app.user.request.GetProfilesRequest
import app.user.request.IsUserExistsRequest
import app.user.response.AvatarResponse
import app.user.response.IsUserExistsResponse
import app.user.response.UserResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface UserApi {

    @POST("user/profile")
    fun createProfile(
        @Body
        request: CreateProfileRequest
    ): Single<UserResponse>

    @POST("user/exist")
    fun isUserExists(
        @Body
        request: IsUserExistsRequest
    ): Single<IsUserExistsResponse>

    @POST("user/profiles")
    fun getProfiles(
        @Body
        request: GetProfilesRequest
    ): Single<List<UserResponse>>

    /**
     * The userId argument is put into the {userID} segment of the request path.
     */
    @GET("user/{userID}/profile")
    fun getProfile(
        @Path("userID")
        userId: String
    ): Single<UserResponse>

    @Multipart
    @POST("media/user/avatar")
    fun uploadAvatar(
        @Part
        file: MultipartBody.Part
    ): Single<AvatarResponse>

    @POST("user/blockedusers")
    fun blockUsers(
        @Body
        request: BlockRequest
    ): Completable

    @HTTP(method = "DELETE", path = "user/blockedusers", hasBody = true)
    fun unblockUsers(
        @Body
        request: BlockRequest
    ): Completable

    @GET("user/blockedusers")
    fun getBlockedUsers(): Single<List<UserResponse>>
}
