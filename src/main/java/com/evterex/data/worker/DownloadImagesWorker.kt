/*
 * Downloads the first image in the file download queue, removes that entry from the queue, and
 * then asks WorkManager to run again if the queue held more than one entry. The queue is read
 * once, so the size check uses the list as it was before the removal. Any error is logged and
 * fails the work. Errors can come from an empty queue, the download or the removal. A failed
 * download leaves its entry in the queue.
 */
package com.evterex.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.chat.sync.ErrorLogger
import app.chat.sync.ImageDownloadCompletable
import app.account.session.AuthManager
import app.domain.entity.FileType
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import app.sync.presentation.camera.ChatMediaDirectory as FilesCacheManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.rxkotlin.addTo

class DownloadImagesWorker(
    context: Context,
    workerParams: WorkerParameters,
) : RxWorker(context, workerParams), KoinComponent {

    val context by inject<Context>()
    val chatsRepository by inject<ChatsRepository>()
    private val filesRepository by inject<FilesRepository>()
    val authManager by inject<AuthManager>()
    val filesCacheManager by inject<FilesCacheManager>()
    private val disposables = CompositeDisposable()

    override fun onStopped() {
        super.onStopped()
        disposables.dispose()
    }

    override fun createWork(): Single<Result> {
        return filesRepository.getDownloadQueue(FileType.ImageType)
            .flatMap { queueList ->
                if (queueList.isEmpty()) {
                    // An empty queue ends the work as a failure, not as a success, and no download
                    // is tried.
                    Single.error(IllegalArgumentException("Upload queue is empty"))
                } else {
                    val file = queueList.first()
                    // The download must complete before the queue list is passed on, so an entry
                    // is removed only after its image has downloaded.
                    downloadFile(file.messageId, file.chatId, file.filePath)
                        .toSingleDefault(queueList)
                }
            }
            .flatMap { queueList ->
                val file = queueList.first()
                // The removal is part of this chain. The result below is emitted only after it
                // has finished.
                filesRepository.removeFileFromQueue(file.id)
                    .subscribeOn(Schedulers.io())
                    .toSingleDefault(queueList)
            }
            // Run again while more files are left in the queue
            .map { queueList -> if (queueList.size > 1) Result.retry() else Result.success() }
            .doOnError { ErrorLogger(it) }
    }

    /**
     * Wraps the download emitter in a Completable and hands it this worker along with the chat id,
     * message id and path.
     */
    private fun downloadFile(messageId: String, chatId: String, filePath: String) =
        Completable.create(ImageDownloadCompletable(this, chatId, messageId, filePath))
}
