/*
 * Runs one WorkManager job that downloads a voice message file and then removes it from the file
 * queue. createWork reads the message id and path from the input data and wraps the callback-based
 * download in a Completable. It then chains the queue removal and maps the outcome to a
 * WorkManager result. The inner download's subscription is kept in a field, so cancelling the
 * outer chain can dispose it.
 */
package com.evterex.data.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.chat.keys.ChatIdEmitter as FileDownloadNotifier
import app.chat.sync.VoiceDownloadEmitter
import app.account.session.AuthManager
import app.data.local.LocalStorage as ChatsRepository
import com.evterex.domain.repository.chats.FilesRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadVoiceWorker(
        appContext: Context, workerParameters:
        WorkerParameters
) : RxWorker(appContext, workerParameters), KoinComponent {
    /**
     * Koin resolves each injected dependency lazily, on first access, rather than through the
     * constructor.
     */
    val context: Context by inject()
    val authManager: AuthManager by inject()
    val chatsRepository: ChatsRepository by inject()
    private val filesRepository: FilesRepository by inject()
    val notifier: FileDownloadNotifier by inject()
    /**
     * Set by downloadVoice and disposed by the cancellable registered in downloadFile.
     */
    private var voiceDownload: Disposable? = null

    override fun createWork(): Single<Result> {
        val messageId = inputData.getString("message_id") ?: ""
        val filePath = inputData.getString("file_path") ?: ""
        // Downloads the voice file, then updates the stored file state; any error asks WorkManager to retry
        return downloadFile(messageId, filePath)
                .andThen(filesRepository.removeFileFromQueue(messageId))
                .toSingle { Result.success() }
                .onErrorReturn { Result.retry() }
    }

    private fun downloadFile(messageId: String, filePath: String): Completable =
            Completable.create { emitter ->
                emitter.setCancellable { voiceDownload?.dispose() }
                // filePath is passed on as the url argument of downloadVoice.
                downloadVoice(messageId, filePath, {
                    emitter.onComplete()
                }, {
                    emitter.onError(it)
                })
            }

    /**
     * Downloads the voice file at [url] as "voice_message_<id>.aac" into the voice directory and
     * reports the outcome to one of the two callbacks.
     */
    private fun downloadVoice(messageId: String, url: String, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        // Each call overwrites voiceDownload, so cancellation disposes only the most recent
        // subscription.
        voiceDownload = Completable.create(VoiceDownloadEmitter(this, messageId, url)).subscribe({ onComplete() }, { onError(it) })
    }
}
