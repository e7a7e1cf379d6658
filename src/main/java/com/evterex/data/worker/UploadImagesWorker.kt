/*
 * Uploads queued chat images with at most three requests in flight. createWork fills an in-memory
 * list from the stored image queue, then loops on the worker's thread: it starts an upload chain
 * for the first entry while fewer than three are running, and otherwise blocks on uploadSlotLock.
 * The Rx step classes receive this worker and reach its state through pendingFiles and
 * simultaneousUploads, whose setter notifies the lock so the blocked loop can resume. onStopped
 * cancels subscriptions and wakes the loop so it can return.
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
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import app.chat.sync.ImageQueueLoader
import app.chat.sync.UploadCompletionHandler
import app.chat.sync.UploadErrorLogger
import app.chat.sync.UploadMessageRequestMapper
import app.chat.sync.UploadPayloadBuilder
import app.chat.sync.UploadRequestMapper
import app.chat.sync.UploadRetryHandler
import app.util.isGif

class UploadImagesWorker(context: Context, parameters: WorkerParameters) : RxWorker(context, parameters), KoinComponent {

    companion object {

        /**
         * Subscribes to the stored image queue and passes the result to ImageQueueLoader. The
         * trampoline scheduler keeps the callback on the emitting thread, and the subscription
         * joins disposables so onStopped cancels it.
         */
        fun loadUploadingFiles(uploadImagesWorker: UploadImagesWorker) {
            uploadImagesWorker.filesRepository
                .getUploadQueue(FileType.ImageType)
                .observeOn(Schedulers.trampoline())
                .subscribeBy(onError = UploadErrorLogger,
                    onSuccess = ImageQueueLoader(uploadImagesWorker))
                .addTo(uploadImagesWorker.disposables)
        }

    }

    /**
     * Resolved from Koin on first use, so nothing is looked up until createWork or a step needs
     * it.
     */
    private val chatsRepository: ChatsRepository by lazy { get<ChatsRepository>() }
    val messageRepository: MessageRepository by lazy { get<MessageRepository>() }
    private val filesRepository: FilesRepository by lazy { get<FilesRepository>() }
    val keysManager: SecureKeysManager by lazy { get<SecureKeysManager>() }
    val authManager: AuthManager by lazy { get<AuthManager>() }
    val gson: Gson by lazy { get<Gson>() }
    val cryptor: Cryptor by lazy { get<Cryptor>() }

    /**
     * Upper bound on concurrent uploads: with three running, the loop parks until the count drops
     * to two.
     */
    private val simultaneousLimitCount = 3
    /**
     * Volatile so the loop sees a count written by callback threads without holding the lock.
     */
    @Volatile
    private var simultaneousUploadCount = 0
    /**
     * Monitor for wait and notifyAll; Kotlin's Any exposes neither method, hence java.lang.Object.
     */
    private val uploadSlotLock = java.lang.Object()
    /**
     * Entries not yet started; each is removed before its upload chain is built.
     */
    private val uploadFilesQueue = mutableListOf<ChatFilesQueueDbEntity>()
    private val disposables = CompositeDisposable()

    /** The queue and the running-upload count, under the names the Rx steps in app.chat.sync use. */
    internal val pendingFiles: MutableList<ChatFilesQueueDbEntity> get() = uploadFilesQueue
    internal var simultaneousUploads: Int
        get() = simultaneousUploadCount
        set(value) {
            // Writing under the lock and notifying wakes a loop blocked in createWork so it
            // rechecks the limit.
            synchronized(uploadSlotLock) {
                simultaneousUploadCount = value
                uploadSlotLock.notifyAll()
            }
        }

    /**
     * Clearing disposables cancels running chains; notifyAll releases a blocked loop, which then
     * exits because isStopped is true.
     */
    override fun onStopped() {
        super.onStopped()
        disposables.clear()
        synchronized(uploadSlotLock) {
            uploadSlotLock.notifyAll()
        }
    }

    /**
     * All draining happens inside map, so success is emitted only after the loop ends with the
     * list empty or the worker stopped.
     */
    override fun createWork(): Single<Result> {
        return Single.just(true)
            .map {
                loadUploadingFiles(this)
                // Drains the queue, starting a new upload whenever fewer than the limit are running
                while (uploadFilesQueue.isNotEmpty() && !isStopped) {
                    if (simultaneousUploadCount < simultaneousLimitCount) {
                        val file = uploadFilesQueue.first()
                        Timber.tag("UploadImagesWorkerTag").d("On uploadImage(): start uploading: $file")
                        simultaneousUploadCount++
                        uploadFilesQueue.remove(file)

                        val attachedFile = File(file.filePath)
                        val messageId = file.messageId
                        // Paths that isGif accepts go through the GIF upload call; all others use
                        // the image upload.
                        val requestSingle = if (file.filePath.isGif()) {
                            chatsRepository.uploadGif(file.chatId, messageId, attachedFile)
                        } else {
                            chatsRepository.uploadImage(file.chatId, messageId, attachedFile)
                        }

                        // The stored queue row is deleted before the request runs; the chain then
                        // maps the upload response, looks up the message and builds its payload.
                        // Any error goes to UploadRetryHandler, completion to
                        // UploadCompletionHandler.
                        filesRepository.removeFileFromQueue(file.id)
                            .andThen(requestSingle)
                            .flatMapCompletable(UploadRequestMapper(this, file))
                            .andThen(messageRepository.findMessage(file.messageId))
                            .flatMapMaybe(UploadMessageRequestMapper(this, file))
                            .flatMapCompletable(UploadPayloadBuilder(this, file))
                            .observeOn(Schedulers.trampoline())
                            .subscribeBy(
                                onError = UploadRetryHandler(this, file),
                                onComplete = UploadCompletionHandler(this, file)
                            ).addTo(disposables)
                        // Reloads from storage once the last in-memory entry has been started, so
                        // the loop can continue with newly stored entries.
                        if (uploadFilesQueue.isEmpty()) {
                            loadUploadingFiles(this)
                        }
                    } else {
                        synchronized(uploadSlotLock) {
                            // Rechecks the condition after each wakeup and stops waiting once the
                            // worker is stopped.
                            while (simultaneousUploadCount >= simultaneousLimitCount && !isStopped) {
                                uploadSlotLock.wait()
                            }
                        }
                    }
                }
                // The logged count can be nonzero because started uploads finish asynchronously.
                Timber.tag("UploadImagesWorkerTag").d("On createWork(): Result.success() - simultaneousUploadCount: $simultaneousUploadCount")
                Result.success()
            }
            .doOnError { Timber.tag("UploadImagesWorkerTag").d("On createWork(): Result.failure() - simultaneousUploadCount: $simultaneousUploadCount") }
    }
}
