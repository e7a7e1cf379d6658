/*
 * Implements the chat operations by sending events as Gson JSON strings through the inherited
 * BaseSender and by sending media as multipart parts to ChatMediaApi. Each media method wraps its
 * file in a ProgressFileBody tied to the message id and progress subject. It then names the part
 * and passes it on unchanged, so the returned Single is the media API's own. Profile lookups go
 * straight to UserApi.
 */
package app.chat.api

import app.chat.router.StringCallback
import app.chat.upload.ChatMediaApi
import app.chat.upload.LoadProgress
import app.chat.upload.ProgressFileBody
import app.messaging.model.TransactionalMessage
import app.send.BaseSender
import app.upload.response.FileUploadResponse
import app.upload.response.ImageUploadResponse
import app.upload.response.VideoUploadResponse
import app.user.api.UserApi
import app.user.response.AvatarResponse
import app.user.response.UserResponse
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * The sender and gson arguments go to BaseSender and are used only by the three event methods; the
 * two API fields serve the uploads and the profile lookup.
 */
class ChatApiImpl(
    sender: StringCallback,
    gson: Gson,
    val chatApi: ChatMediaApi,
    val profileApi: UserApi
) : BaseSender(sender, gson), ChatApi {

    override fun setChatAvatar(chatId: String, image: File): Single<AvatarResponse> {
        // Uses a plain RequestBody, so avatar uploads report no progress; the part's file name
        // comes from the file itself.
        val requestFile = RequestBody.create(MediaType.parse("image/*"), image)
        val body = MultipartBody.Part.createFormData("avatar", image.name, requestFile)
        return chatApi.uploadAvatar(chatId, body)
    }

    override fun sendImage(chatId: String,
                           messageId: String,
                           image: File,
                           progressSubject: Subject<Pair<String, LoadProgress>>): Single<ImageUploadResponse> {
        val imageBody = ProgressFileBody(image, messageId, progressSubject)
        // The part is always named image.jpg, whatever the real file is called.
        val body = MultipartBody.Part.createFormData("image", "image.jpg", imageBody)
        return chatApi.uploadImage(chatId, body)
    }

    override fun sendVideo(chatId: String,
                           messageId: String,
                           fileVideo: File,
                           fileThumb: File,
                           progressSubject: Subject<Pair<String, LoadProgress>>): Single<VideoUploadResponse> {
        val videoBody = ProgressFileBody(fileVideo, messageId, progressSubject)
        // Both parts are built with the same messageId and progressSubject, so progress for the
        // video and the thumbnail goes to one subject.
        val thumbBody = ProgressFileBody(fileThumb, messageId, progressSubject)

        val video = MultipartBody.Part.createFormData("video", "video.mp4", videoBody)
        // The thumbnail goes under the image part name, next to the video part, in one request.
        val thumb = MultipartBody.Part.createFormData("image", "image.jpg", thumbBody)

        return chatApi.uploadVideo(chatId, video, thumb)
    }

    override fun sendGif(chatId: String,
                         messageId: String,
                         image: File,
                         progressSubject: Subject<Pair<String, LoadProgress>>): Single<ImageUploadResponse> {
        val imageBody = ProgressFileBody(image, messageId, progressSubject)
        val body = MultipartBody.Part.createFormData("gif", "image.gif", imageBody)
        return chatApi.uploadGif(chatId, body)
    }

    override fun sendFile(chatId: String,
                          messageId: String,
                          file: File,
                          fileName: String,
                          progressSubject: Subject<Pair<String, LoadProgress>>
    ): Single<FileUploadResponse> {
        val requestFile = ProgressFileBody(file, messageId, progressSubject)
        // This is the only media upload whose part file name comes from the caller rather than a
        // fixed name.
        val body = MultipartBody.Part.createFormData("file", fileName, requestFile)
        return chatApi.uploadFile(chatId, body)
    }

    override fun sendAudio(chatId: String, messageId: String, file: File, progressSubject: Subject<Pair<String, LoadProgress>>): Single<FileUploadResponse> {
        val audio = ProgressFileBody(file, messageId, progressSubject)
        val body = MultipartBody.Part.createFormData("audio", "voice.aac", audio)
        return chatApi.uploadAudio(chatId, body)
    }

    /**
     * All three event methods delegate to send, so one-to-one, group and other events are
     * serialized and delivered the same way, and only when the Completable is subscribed.
     */
    override fun sendOneToOne(event: TransactionalMessage): Completable {
        return send(event)
    }

    override fun sendGroup(event: TransactionalMessage): Completable {
        return send(event)
    }

    override fun sendEvent(event: TransactionalMessage): Completable {
        return send(event)
    }

    /**
     * Passes straight through to UserApi.getProfile, whose Single is returned as is.
     */
    override fun profileOtherUser(userId: String): Single<UserResponse> {
        return profileApi.getProfile(userId)
    }
}
