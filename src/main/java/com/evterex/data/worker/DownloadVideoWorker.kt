/*
 * Downloads the first video in the file download queue and then removes that entry whether or not
 * the download succeeded. A failed download or a failed removal is logged or swallowed, so the
 * queue still advances. A failure to read the queue, or an empty queue, still fails the work. The
 * retry check uses the queue as read at the start: a queue of two gives retry and a queue of one
 * gives success.
 */
package com.evterex.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.chat.sync.ThrowableLogger
import app.chat.sync.VideoDownloadEmitter
import app.account.session.AuthManager
import app.domain.entity.FileType
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadVideoWorker(
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams), KoinComponent {

    val context by inject<Context>()
    val authManager by inject<AuthManager>()
    val chatsRepository by inject<ChatsRepository>()
    private val filesRepository by inject<FilesRepository>()
    private val disposables = CompositeDisposable()

    override fun onStopped() {
        super.onStopped()
        disposables.dispose()
    }

    override fun createWork(): Single<Result> {
        return filesRepository.getDownloadQueue(FileType.VideoType)
            .flatMap { queueList ->
                if (queueList.isEmpty()) {
                    // With an empty queue the work fails here and no download is tried.
                    Single.error(IllegalArgumentException("Upload queue is empty"))
                } else {
                    val file = queueList.first()
                    // A missing file size is passed to the emitter as -1.
                    downloadFile(
                        file.messageId,
                        file.filePath,
                        file.fileSize ?: -1
                    ).toSingleDefault(queueList).onErrorReturnItem(queueList)
                }
            }
            .flatMap { queueList ->
                val file = queueList.first()
                // A failed removal does not fail the work
                filesRepository.removeFileFromQueue(file.id)
                    .subscribeOn(Schedulers.io())
                    .doOnError(ThrowableLogger)
                    .onErrorComplete()
                    .andThen(Single.just(queueList))
            }
            // Run again while more files are left in the queue
            .map { queueList -> if (queueList.size > 1) Result.retry() else Result.success() }
            .doOnError(ThrowableLogger)
    }

    /**
     * Builds a Completable from the emitter, which receives this worker together with the message
     * id, path and size.
     */
    private fun downloadFile(
        messageId: String,
        filePath: String,
        size: Long
    ): Completable =
        Completable.create(VideoDownloadEmitter(this, messageId, filePath, size))

}
