/*
 * Declares the Retrofit endpoints for phone-code sign-in, push token registration, token refresh,
 * logout and profile deletion, each returning an RxJava type that sends the request when
 * subscribed.
 */
package app.api.user

import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.response.AuthResponse
import app.api.user.response.CodeResponse
import app.api.user.response.Token
import app.auth.push.SendPushTokenPayload

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserApi {

    @POST("user/auth")
    fun auth(@Body request: AuthRequest): Single<AuthResponse>

    @POST("user/code")
    fun requestCode(@Body request: CodeRequest): Single<CodeResponse>

    @POST("user/notification_token")
    fun sendPushToken(@Body payload: SendPushTokenPayload): Completable

    @GET("user/token/refresh")
    fun refreshToken(@Header("Refresh-Token") refreshToken: String): Single<Token>

    /**
     * Same endpoint as refreshToken, but returned as a Call so it can be run with execute()
     * outside an Rx chain; both send the refresh token in a header.
     */
    @GET("user/token/refresh")
    fun refreshTokenCall(@Header("Refresh-Token") refreshToken: String): Call<Token>

    @GET("user/logout")
    fun logout(): Completable

    @DELETE("user/profile")
    fun deleteProfile(): Completable
}
