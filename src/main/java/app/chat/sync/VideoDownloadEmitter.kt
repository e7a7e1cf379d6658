/*
 * Runs a PRDownloader download inside a Completable's subscribe and mirrors each stage into the
 * chats repository's fileUploadProgress subject as (messageId, LoadProgress) pairs. The states
 * arrive in order: started, then zero or more percentage updates, then finished or failed, and
 * after that the emitter completes or errors. Every failure path except a missing external cache
 * dir also publishes a failed state before erroring.
 */
package app.chat.sync

import app.chat.upload.LoadProgress
import app.util.downloadDirectoryPath
import app.util.mediaDirectory
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.evterex.data.worker.DownloadVideoWorker
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import timber.log.Timber
import java.io.File

/**
 * Downloads a message's video to the media directory (where MediaFileUtils finds it) and publishes loading states keyed by
 * messageId.
 */
class VideoDownloadEmitter(
    val worker: DownloadVideoWorker,
    val messageId: String,
    val url: String,
    val fileSize: Long
) : CompletableOnSubscribe {

    override fun subscribe(e: CompletableEmitter) {
        try {
            // The cache dir value is used only for this null check, and a null result errors
            // before any progress is published.
            worker.context.externalCacheDir ?: return e.onError(IllegalArgumentException("ExternalCacheDir is null"))
            val path = mediaDirectory()
            val dir = File(path)

            // exists() is checked first because mkdirs() returns false for a directory that
            // already exists.
            if (dir.exists() || dir.mkdirs()) {
                // For example, messageId abc gives video_abc.mp4, so a given message always maps
                // to the same file name.
                val fileName = "video_$messageId" + ".mp4"
                worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.started()))
                PRDownloader.download(url, path, fileName)
                    .setHeader("Access-Token", worker.authManager.getAccessToken())
                    .build()
                    .setOnProgressListener {
                        // Progress is measured against the expected file size, not the server's total
                        val progress = ((it.currentBytes / fileSize.toFloat()) * 100)
                        // The percentage is truncated: with a fileSize of 2000 and 1500 bytes
                        // read, 75.0 is published as 75.
                        worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress(progress.toInt())))
                    }
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.finished()))
                            // Finished is published before onComplete, so subject observers see
                            // the final state before the Completable's subscribers continue.
                            e.onComplete()
                        }

                        override fun onError(error: Error?) {
                            // Only connection and server errors are logged. When error is null,
                            // nothing is logged but the failure is still published and emitted.
                            if (error != null) {
                                if (error.isConnectionError) {
                                    Timber.d(error.connectionException ?: Throwable("unspecified"), "Video download connection error")
                                } else if (error.isServerError) {
                                    Timber.e("Video download server error: ${error.serverErrorMessage}")
                                }
                            }
                            // The failed state carries only the connection exception, which may be
                            // null.
                            worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.failed(error?.connectionException)))
                            // The code in the message reads null when error is null.
                            e.onError(IllegalArgumentException("Video file download error: code ${error?.responseCode}"))
                        }
                    })
            } else {
                val dirError = IllegalArgumentException("Media directory could not be created")
                worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.failed(dirError)))
                e.onError(dirError)
            }
        } catch (error: Exception) {
            // Catches exceptions thrown while setting up or starting the download, publishes
            // failed with the cause and wraps its text in an IllegalArgumentException.
            worker.chatsRepository.fileUploadProgress.onNext(Pair(messageId, LoadProgress.failed(error)))
            e.onError(IllegalArgumentException("File download error: $error"))
        }
    }
}
