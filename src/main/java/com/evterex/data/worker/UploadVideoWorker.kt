/*
 * Drains the queue of pending video attachments as a WorkManager job, uploading each video and
 * then the message that carries it. createWork loads the queue into pendingUploads through
 * observeUploads, then repeatedly takes the first entry, deletes its queue record, uploads the
 * video with its thumbnail and continues with the stored message through helper objects that
 * receive this worker. Every chain subscribes on the trampoline scheduler, so it starts on the
 * calling thread, and the loop relies on that when it checks pendingUploads again. All
 * subscriptions share one CompositeDisposable that onStopped clears.
 */
package com.evterex.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import app.data.model.ChatFilesQueueDbEntity
import app.crypto.MessageCipher as Cryptor
import app.chat.keys.KeysRepository as SecureKeysManager
import app.account.session.AuthManager
import app.domain.entity.FileType
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import app.data.local.ServerApi as MessageRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.File
import app.chat.sync.MessageKeysZipper
import app.chat.sync.MessageUploadMapper
import app.chat.sync.UploadCompleteLogger
import app.chat.sync.UploadFailureRequeuer
import app.chat.sync.UploadQueueErrorLogger
import app.chat.sync.VideoAttachmentUploader
import app.chat.sync.VideoQueueUpdater

class UploadVideoWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : RxWorker(appContext, workerParameters), KoinComponent {

    /**
     * Dependencies are resolved lazily from Koin on first access; the non-private ones stay
     * readable by any code holding this worker.
     */
    private val chatsRepository: ChatsRepository by inject()
    val messageRepository: MessageRepository by inject()
    private val filesRepository: FilesRepository by inject()
    val keysManager: SecureKeysManager by inject()
    val authManager: AuthManager by inject()
    val gson: Gson by inject()
    val cryptor: Cryptor by inject()

    override fun createWork(): Single<Result> {
        return Single.just(true)
            .map {
                observeUploads()
                // With entries A and B loaded, A is uploaded and the list still holds B, so no
                // refetch happens; after B the list is empty, observeUploads runs again, and the
                // loop ends only if that refetch leaves the list empty.
                while (pendingUploads.isNotEmpty()) {
                    val attachment = pendingUploads.first()
                    Timber.tag("UploadVideoWorkerTag").d("On uploadVideoMessage(): start" +
                            " uploading: $attachment")
                    pendingUploads.remove(attachment)

                    val file = File(attachment.filePath)
                    val thumbFile = File(attachment.thumbPath)
                    val messageId = attachment.messageId
                    val messageSingle = chatsRepository.uploadVideo(attachment.chatId, messageId, file, thumbFile)

                    // The queue record is deleted first, and the video upload starts only after
                    // that completes; an error anywhere in the chain goes to UploadFailureRequeuer
                    // with the same attachment.
                    val upload = filesRepository.removeFile(attachment.id)
                        .andThen(messageSingle)
                        .flatMapCompletable(VideoAttachmentUploader(this, attachment))

                    upload.andThen(messageRepository.findMessage(attachment.messageId))
                        .flatMapMaybe(MessageKeysZipper(this, attachment))
                        .flatMapCompletable(MessageUploadMapper(this, attachment))
                        .subscribeOn(Schedulers.trampoline())
                        .subscribeBy(
                            onError = UploadFailureRequeuer(this, attachment),
                            onComplete = UploadCompleteLogger(attachment)
                        ).addTo(disposables)

                    // Uploads run synchronously on the trampoline scheduler, so the queue can be refilled here
                    if (pendingUploads.isEmpty()) observeUploads()
                }
                Timber.tag("UploadVideoWorkerTag").d("On createWork(): Result.success()")
                Result.success()
            }
            .doOnError {
                // This runs only when the map block throws; doOnError passes the error on
                // unchanged.
                Timber.tag("UploadVideoWorkerTag").d("On createWork(): Result.failure()")
                Result.failure()
            }
    }

    override fun onStopped() {
        super.onStopped()
        // Disposes every queue and upload subscription still open when WorkManager stops this
        // worker.
        disposables.clear()
    }

    /**
     * Shared between observeUploads, which fills it, and the loop in createWork, which empties it.
     */
    val pendingUploads = mutableListOf<ChatFilesQueueDbEntity>()
    private val disposables = CompositeDisposable()

    private fun observeUploads() {
        filesRepository.getUploadQueue(FileType.VideoType)
            .subscribeOn(Schedulers.trampoline())
            .subscribeBy(onError = UploadQueueErrorLogger, onSuccess = VideoQueueUpdater(this))
            .addTo(disposables)
    }

}
