/*
 * Drains the queue of document files waiting for download. createWork reads that queue from
 * FilesRepository and turns each entry into its own download Completable. Each download is retried
 * through RetryErrorsZipper. Failures that outlast the retries go to DownloadErrorResumer, and
 * completion goes to DownloadFileRunnable. Those helpers reach back into the worker through
 * QueueEntryHandler.worker, logError and removeFile. Queue removals started by removeFile are held
 * in disposables until onStopped clears them.
 */
package com.evterex.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.data.model.ChatFilesQueueDbEntity
import app.chat.keys.ChatIdEmitter as FileDownloadNotifier
import app.account.session.AuthManager
import app.domain.entity.FileType
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import app.sync.presentation.camera.ChatMediaDirectory as FilesCacheManager
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import app.chat.sync.DownloadErrorLogger
import app.chat.sync.DownloadErrorResumer
import app.chat.sync.DownloadFileCompletable
import app.chat.sync.DownloadFileRunnable
import app.chat.sync.RetryErrorsZipper

class DownloadFilesWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters), KoinComponent {
    /**
     * The simple class name, used as the Timber tag for every log line of this worker.
     */
    private val tag = DownloadFilesWorker::class.java.simpleName

    /**
     * Injected lazily through Koin. Unlike filesRepository, these fields are not private, so code
     * holding the worker can read them.
     */
    val context: Context by inject()
    val chatsRepository: ChatsRepository by inject()
    private val filesRepository: FilesRepository by inject()
    val authManager: AuthManager by inject()
    private val filesCacheManager: FilesCacheManager by inject()
    val filesDownloadNotifier: FileDownloadNotifier by inject()

    /**
     * Holds only the removal subscriptions from removeFile. The createWork Single is subscribed
     * and disposed by RxWorker itself.
     */
    private val disposables = CompositeDisposable()

    override fun onStopped() {
        super.onStopped()
        // Clearing disposes any queue removal still running when WorkManager stops the worker.
        disposables.clear()
    }

    override fun createWork(): Single<Result> {
        val methodName = "createWork"
        log("$methodName starts")

        // flattenAsFlowable emits each queued entry, and flatMapCompletable runs all their
        // downloads at once, with no concurrency limit. An empty queue completes at once and
        // yields success.
        val singleDrained: Single<Result> = filesRepository.getDownloadQueue(
            FileType.DocumentType
        )
            .flattenAsFlowable { it }
            .flatMapCompletable(object : QueueEntryHandler() {
                override fun apply(fileQueueEntity: ChatFilesQueueDbEntity): CompletableSource {
                    // A null fileSize becomes 1. doOnComplete sits after the resumer, so it also
                    // fires when the resumer's fallback completes.
                    return downloadFile(
                        messageId = fileQueueEntity.messageId,
                        chatId = fileQueueEntity.chatId,
                        filePath = fileQueueEntity.filePath,
                        totalSize = fileQueueEntity.fileSize ?: 1L
                    )
                        .retryWhen(RetryErrorsZipper)
                        .onErrorResumeNext(DownloadErrorResumer(this, fileQueueEntity))
                        .doOnComplete(DownloadFileRunnable(this, fileQueueEntity))
                }
            })
            .toSingleDefault(Result.success())

        return singleDrained
    }

    private fun downloadFile(
        messageId: String,
        chatId: String,
        filePath: String,
        totalSize: Long,
    ): Completable {
        // The entry's filePath is passed as fileExtension and its messageId as fileId.
        return Completable
            .create(
                DownloadFileCompletable(
                    this,
                    fileExtension = filePath,
                    fileId = messageId,
                    totalSize = totalSize
                )
            )
    }

    /**
     * A fire-and-forget delete by queue id on the io scheduler, with errors sent to
     * DownloadErrorLogger.
     */
    fun removeFile(file: ChatFilesQueueDbEntity) {
        filesRepository
            .removeFileFromQueue(file.id)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = DownloadErrorLogger)
            .addTo(disposables)
    }

    /**
     * The per-entry step of createWork. The error resumer and the completion action it builds reach
     * the worker through [worker].
     */
    abstract inner class QueueEntryHandler : Function<ChatFilesQueueDbEntity, CompletableSource> {
        /**
         * The qualified this gives the enclosing worker, which is why this class is inner.
         */
        val worker: DownloadFilesWorker get() = this@DownloadFilesWorker
    }

    /** Logs under the worker tag, at error level when [e] is given; for the download steps. */
    internal fun logError(s: String, e: Throwable? = null) = log(s, e)

    /**
     * Logs at error level with the stack trace when e is given, otherwise at debug level.
     */
    private fun log(s: String, e: Throwable? = null) {
        if (e != null) {
            Timber.tag(tag).e(e, s)
        } else {
            Timber.tag(tag).d(s)
        }
    }
}
