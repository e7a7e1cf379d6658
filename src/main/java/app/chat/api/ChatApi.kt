/*
 * Declares the chat operations the app calls. Message events go out as Completables, while each
 * media upload and profile or avatar call returns a Single of the server's typed response. Every
 * upload takes a chat id, a message id, the file, and a Subject of string-and-LoadProgress pairs
 * that the implementation hands to the upload body.
 */
package app.chat.api

import app.chat.upload.LoadProgress
import app.messaging.model.TransactionalMessage
import app.upload.response.FileUploadResponse
import app.upload.response.ImageUploadResponse
import app.upload.response.VideoUploadResponse
import app.user.response.AvatarResponse
import app.user.response.UserResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import java.io.File

interface ChatApi {

    /**
     * The three event senders share one signature; the implementation treats them identically.
     */
    fun sendOneToOne(event: TransactionalMessage): Completable
    fun sendGroup(event: TransactionalMessage): Completable
    fun sendEvent(event: TransactionalMessage): Completable

    fun sendImage(chatId: String,
                  messageId: String,
                  image: File,
                  progressSubject: Subject<Pair<String, LoadProgress>>): Single<ImageUploadResponse>

    fun sendAudio(chatId: String,
                  messageId: String,
                  file: File,
                  progress: Subject<Pair<String, LoadProgress>>): Single<FileUploadResponse>

    fun sendFile(chatId: String,
                 messageId: String,
                 file: File,
                 fileName: String,
                 progress: Subject<Pair<String, LoadProgress>>): Single<FileUploadResponse>

    /**
     * Takes a video and its thumbnail file, which are uploaded together in a single call.
     */
    fun sendVideo(chatId: String,
                  messageId: String,
                  fileVideo: File,
                  fileThumb: File,
                  progressSubject: Subject<Pair<String, LoadProgress>>): Single<VideoUploadResponse>

    fun sendGif(chatId: String,
                messageId: String,
                image: File,
                progress: Subject<Pair<String, LoadProgress>>): Single<ImageUploadResponse>

    fun profileOtherUser(userId: String): Single<UserResponse>

    /**
     * Unlike the other uploads, this takes no message id or progress subject.
     */
    fun setChatAvatar(chatId: String, image: File): Single<AvatarResponse>

}
