/*
 * Wraps one PRDownloader file download in a Completable and reports its state for fileId on the
 * repository's fileUploadProgress subject: started, percent, finished or failed. On subscribe it
 * requires a non-null external cache dir, creates the download directory, builds the saved name
 * and sends the access token as a header. The emitter completes or fails from the download
 * listener, or fails at once when setup goes wrong.
 */
package app.chat.sync

import app.chat.upload.LoadProgress
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.evterex.data.worker.DownloadFilesWorker
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import timber.log.Timber
import java.io.File
import app.util.downloadDirectoryPath

class DownloadFileCompletable(
	private val worker: DownloadFilesWorker,
	private val fileExtension: String,
	private val fileId: String,
	private val totalSize: Long
) : CompletableOnSubscribe {
	override fun subscribe(emitter: CompletableEmitter) {
		try {
			// externalCacheDir only gates the work, since files go to downloadDirectoryPath();
			// when it is null the elvis branch fails the emitter.
			worker.context.externalCacheDir?.let {
				val dirPath = downloadDirectoryPath()

				val dir = File(dirPath)
				if (dir.exists() || dir.mkdirs()) {
					// Text after the last dot becomes the extension, e.g. "a/b.pdf" gives "pdf"
					// and a name of "file_42.pdf" for fileId 42; with no dot it is empty and the
					// name is just "file_42".
					var extension = fileExtension.substringAfterLast(".", "")

					if (extension.isBlank()) {
						Timber.w("Unknown file extension: $fileExtension")
					}
					val fileName = "file_$fileId${if (!extension.isBlank()) {
						".$extension"
					} else ""}"
					worker.logError("$fileExtension $dirPath $fileName")

					worker.chatsRepository.fileUploadProgress.onNext(fileId to LoadProgress.started())
					// The value named fileExtension is passed to PRDownloader as the download
					// source, and fileName as the name saved in dirPath.
					PRDownloader.download(fileExtension, dirPath, fileName)
						.setHeader("Access-Token", worker.authManager.getAccessToken())
						.build()
						.setOnProgressListener { progress ->
							val progressPercent = progress.currentBytes.toFloat() / totalSize * 100

							// Percent uses the caller's totalSize, e.g. 512 of 2048 bytes gives
							// 25; with totalSize 0 the float division gives Infinity or NaN, which
							// toInt turns into Int.MAX_VALUE or 0.
							Timber.d("--->> Download progress $progressPercent")

							worker.chatsRepository.fileUploadProgress.onNext(fileId to LoadProgress(progress = progressPercent.toInt()))
						}
						.start(object : OnDownloadListener {
							override fun onDownloadComplete() {
								// Listeners on chatIdSubject hear of the file before the finished
								// progress event and before the Completable completes.
								worker.filesDownloadNotifier.chatIdSubject.onNext(fileId)
								worker.chatsRepository.fileUploadProgress.onNext(fileId to LoadProgress.finished())
								emitter.onComplete()
							}

							override fun onError(error: Error?) {
								worker.logError("PRDownloader.download error $error")
								// The failure cause is error's connectionException, which is null
								// when error or that field is null.
								worker.chatsRepository.fileUploadProgress.onNext(fileId to LoadProgress.failed(error?.connectionException))
								emitter.onError(IllegalArgumentException("File download error: $error"))
							}
						})
				} else {
					// Reached when the directory is missing and mkdirs cannot create it.
					emitter.onError(IllegalArgumentException("Download directory is unavailable: $dirPath"))
				}
			} ?: emitter.onError(IllegalArgumentException("ExternalCacheDir is null"))
		} catch (e: Exception) {
			// Catches exceptions thrown while setting up or starting the request, such as from
			// getAccessToken.
			worker.logError("Download error ${e.message}", e)
			worker.chatsRepository.fileUploadProgress.onNext(fileId to LoadProgress.failed(e))
			emitter.onError(IllegalArgumentException("File download error: $e"))
		}
	}
}
