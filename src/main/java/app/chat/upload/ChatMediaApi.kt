/*
 * Declares multipart upload endpoints that each post a file part to a chat-scoped path and return
 * the parsed server reply as a Single. The chatId is substituted into the URL, and the caller
 * builds the file part, so its content type and any progress reporting come from the request body
 * it wraps.
 */
package app.chat.upload

import app.upload.response.FileUploadResponse
import app.upload.response.ImageUploadResponse
import app.upload.response.VideoUploadResponse
import app.user.response.AvatarResponse

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ChatMediaApi {

    @Multipart
    @POST("media/chat/{chatId}/avatar")
    fun uploadAvatar(@Path("chatId") chatId: String, @Part file: MultipartBody.Part): Single<AvatarResponse>

    @Multipart
    @POST("media/chat/{chatId}/image")
    fun uploadImage(@Path("chatId") chatId: String, @Part file: MultipartBody.Part): Single<ImageUploadResponse>

    /**
     * A null thumb is left out of the multipart body, so a video can be uploaded without a
     * preview.
     */
    @Multipart
    @POST("media/chat/{chatId}/video")
    fun uploadVideo(@Path("chatId") chatId: String, @Part file: MultipartBody.Part, @Part thumb: MultipartBody.Part?): Single<VideoUploadResponse>

    @Multipart
    @POST("media/chat/{chatId}/file")
    fun uploadFile(@Path("chatId") chatId: String, @Part file: MultipartBody.Part): Single<FileUploadResponse>

    @Multipart
    @POST("media/chat/{chatId}/gif")
    fun uploadGif(@Path("chatId") chatId: String, @Part file: MultipartBody.Part): Single<ImageUploadResponse>

    @Multipart
    @POST("media/chat/{chatId}/audio")
    fun uploadAudio(@Path("chatId") chatId: String, @Part file: MultipartBody.Part): Single<FileUploadResponse>
}
