/*
 * Uploads one queued file message in the background as a sequential RxJava chain. The "messageId"
 * input picks a queued file. Its queue entry is deleted, then the file is uploaded with its chat
 * id, message id, encoded name and size. After the upload, the message-sending step runs. The
 * stored message is then fetched from messageRepository and passed through the update and send
 * steps. Callbacks receive this worker and the message for logging and cleanup, and the chain's
 * outcome becomes the worker's Result.
 */
package com.evterex.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import app.crypto.MessageCipher as Cryptor
import app.chat.keys.KeysRepository as SecureKeysManager
import com.evterex.data.manager.UploadTrackingManager
import app.account.session.AuthManager
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import app.data.local.ServerApi as MessageRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLEncoder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import app.chat.sync.CachedFileCleaner
import app.chat.sync.FileMessageSendStep
import app.chat.sync.FileMessageSender
import app.chat.sync.FileMessageUpdater
import app.chat.sync.FileUploadCompleteAction
import app.chat.sync.FileUploadErrorLogger
import app.chat.sync.MessageUpdateErrorLogger
import app.chat.sync.UploadFinishLogger
import app.chat.sync.UploadTrackingCleaner

class UploadFilesWorker(context: Context, workerParams: WorkerParameters) :
  RxWorker(context, workerParams), KoinComponent {

  /**
   * Evaluates to "UploadFilesWorker" and tags every Timber line written here, including those from
   * logError.
   */
  val tag = UploadFilesWorker::class.java.simpleName
  private val chatsRepository: ChatsRepository by inject()
  val messageRepository: MessageRepository by inject()
  private val filesRepository: FilesRepository by inject()
  val keysManager: SecureKeysManager by inject()
  val authManager: AuthManager by inject()
  val gson: Gson by inject()
  val cryptor: Cryptor by inject()
  val uploadTrackingManager: UploadTrackingManager by inject()

  /**
   * If no file matches the id, the Maybe completes empty and toSingle still returns
   * Result.success(). Any error reaches the returned Single and is only logged on the way.
   */
  override fun createWork(): Single<Result> {
    return Single.just(true)
      .flatMapMaybe {
        val messageId = inputData.getString("messageId") ?: ""
        filesRepository.getFileByMessageId(messageId)
      }
      .flatMapCompletable { message ->
        Timber.tag(tag).e("On uploadFile(): start uploading: $message")
        // The id is recorded before any upload step runs. Both doFinally callbacks run on
        // completion, error or disposal alike.
        uploadTrackingManager.items.add(message.messageId)
        val downloadFile = File(message.filePath)
        // A null name becomes "" and is then URL-encoded as UTF-8, so "a b.txt" is sent as
        // "a+b.txt".
        val fileName = message.fileName ?: ""
        // A null size is sent to uploadFile as 0.
        val fileSize = message.fileSize ?: 0L
        // Only built here. It is subscribed after removeFile completes, and CachedFileCleaner runs
        // only when the upload succeeds.
        val upload = chatsRepository
          .uploadFile(
            message.chatId,
            message.messageId,
            downloadFile,
            URLEncoder.encode(fileName, "utf-8"),
            fileSize
          )
          .doOnSuccess(CachedFileCleaner(downloadFile))
        // The queued entry is removed before the upload starts
        filesRepository.removeFile(message.id)
          .andThen(upload)
          .flatMapCompletable(FileMessageSender(this, message))
          .andThen(
            messageRepository.findMessage(message.messageId)
              .doOnError(MessageUpdateErrorLogger(this))
              .flatMap(FileMessageUpdater(this, message))
              .flatMapCompletable(FileMessageSendStep(this, message))
          )
          .doOnComplete(FileUploadCompleteAction(this, message))
          .doOnError(FileUploadErrorLogger(this, message))
          .doFinally(UploadTrackingCleaner(this, message))
          .doFinally(UploadFinishLogger(this, message))
          .subscribeOn(Schedulers.trampoline())
      }
      .toSingle {
        Timber.tag(tag).e("On createWork(): Result.success()")
        Result.success()
      }.doOnError {
        Timber.tag(tag).e("On createWork(): Result.failure()")
      }
  }

  /**
   * With a throwable, logs at error level with its stack trace; without one, logs the message only
   * at debug level.
   */
  fun logError(error: String, throwable: Throwable? = null) {
    if (throwable != null) {
      Timber.tag(tag).e(throwable, error)
    } else {
      Timber.tag(tag).d(error)
    }
  }

  /** The same log line for the upload steps in app.chat.sync. */
  fun logWorkerError(error: String, throwable: Throwable? = null) = logError(error, throwable)
}
