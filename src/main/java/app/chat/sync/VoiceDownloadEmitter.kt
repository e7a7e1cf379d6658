/*
 * Downloads a voice message's audio into the voice directory inside a Completable's subscribe.
 * Along the way it publishes (messageId, LoadProgress) states on the chats repository subject:
 * started, then percentage updates, then finished or failed. On success it also pushes the message
 * id to the notifier's chatIdSubject before completing. Listener errors are reduced to
 * ConnectionError, ServerError or UnknownError in the emitted exception text.
 */
package app.chat.sync

import app.chat.upload.LoadProgress
import app.util.voiceDirectoryPath
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.evterex.data.worker.DownloadVoiceWorker
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

class VoiceDownloadEmitter(
    val worker: DownloadVoiceWorker,
    val messageId: String,
    val url: String
) : CompletableOnSubscribe {

    override fun subscribe(e: CompletableEmitter) {
        try {
            // The cache dir value is used only for this null check, and a null result errors
            // before any progress is published.
            worker.context.externalCacheDir ?: return e.onError(IllegalArgumentException("ExternalCacheDir is null"))
            val path = voiceDirectoryPath(worker.context)
            val dir = File(path)

            // exists() is checked first because mkdirs() returns false for a directory that
            // already exists.
            if (dir.exists() || dir.mkdirs()) {
                // For example, messageId abc gives voice_message_abc.aac.
                val fileName = "voice_message_$messageId" + ".aac"
                worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.started()))
                PRDownloader.download(url, path, fileName)
                    .setHeader("Access-Token", worker.authManager.getAccessToken())
                    .build()
                    .apply {
                        // Progress uses the total reported by the server, and updates are skipped
                        // while that total is zero or unknown, so no division by zero occurs.
                        setOnProgressListener { progress ->
                            if (progress.totalBytes <= 0) return@setOnProgressListener
                            // For example, 300 of 1200 bytes gives 25.0, published as 25. The
                            // division runs in Float, so it is not truncated to 0 as integer
                            // division would be.
                            val downloadProgress = ((progress.currentBytes.toFloat() / progress.totalBytes) * 100)
                            worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress(downloadProgress.toInt())))
                        }

                        start(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                // The id reaches chatIdSubject before finished is published and
                                // before onComplete.
                                worker.notifier.chatIdSubject.onNext(messageId)
                                worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.finished()))
                                e.onComplete()
                            }

                            override fun onError(error: Error?) {
                                // Failed is published first, and the error kind is then classified
                                // with connection errors checked before server errors; a null
                                // error becomes UnknownError.
                                worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.failed(error?.connectionException)))
                                val downloadErrorMessage: String = when {
                                    error?.isConnectionError == true -> {
                                        "ConnectionError"
                                    }

                                    error?.isServerError == true -> {
                                        "ServerError"
                                    }

                                    else -> {
                                        "UnknownError"
                                    }
                                }
                                e.onError(IllegalArgumentException("File download error: $downloadErrorMessage"))
                            }
                        })
                    }
            } else {
                // A directory failure publishes no failed state here; only the Completable errors.
                e.onError(IllegalArgumentException("Voice directory could not be created"))
            }
        } catch (error: Exception) {
            // Catches exceptions thrown while setting up or starting the download, publishes
            // failed with the cause and wraps its text in an IllegalArgumentException.
            worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.failed(error)))
            e.onError(IllegalArgumentException("File download error: $error"))
        }
    }
}
