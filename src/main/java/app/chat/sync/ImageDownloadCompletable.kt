/*
 * Wraps one PRDownloader image download in a Completable and reports started, percent, finished or
 * failed states for fileId on the repository's imageUploadProgress subject. On subscribe it checks
 * the external cache dir, creates the chat directory given by filesCacheManager and saves the
 * image under a timestamp-based jpg name. The emitter ends from the download listener or from the
 * catch block.
 */
package app.chat.sync

import app.chat.upload.LoadProgress
import app.util.ObservableUtils
import app.util.setFreeSpaceOnFile
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.evterex.data.worker.DownloadImagesWorker
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File
import app.util.currentTimestamp

class ImageDownloadCompletable(
	private val worker: DownloadImagesWorker,
	private val url: String,
	private val fileId: String,
	private val fileName: String
) : CompletableOnSubscribe {
	override fun subscribe(emitter: CompletableEmitter) {
		try {
			if (worker.context.externalCacheDir == null) {
				emitter.onError(IllegalArgumentException("ExternalCacheDir is null"))
				return
			}
			val dirPath = worker.filesCacheManager.chatDirectory(url)

			val dir = File(dirPath)
			if (dir.exists() || dir.mkdirs()) {
				// The saved name depends only on currentTimestamp(), not on fileId or fileName.
				val imageName = "${currentTimestamp()}.jpg"
				worker.chatsRepository.imageUploadProgress.onNext(fileId to LoadProgress.started())
				// fileName is passed as the download source and imageName as the name saved in
				// dirPath.
				PRDownloader.download(fileName, dirPath, imageName)
					.setHeader("Access-Token", worker.authManager.getAccessToken())
					.build()
					.setOnProgressListener { progress ->
						if (progress.totalBytes <= 0) return@setOnProgressListener
						// Percent uses the server-reported totalBytes, e.g. 300 of 1200 bytes
						// gives 25; ticks with a size of 0 or less are skipped just above.
						val progressPercent = (progress.currentBytes.toFloat() / progress.totalBytes) * 100
						worker.chatsRepository.imageUploadProgress.onNext(fileId to LoadProgress(progress = progressPercent.toInt()))
					}
					.start(object : OnDownloadListener {
						override fun onDownloadComplete() {
							// The path is joined by plain concatenation, so dirPath must end with
							// a separator to name the downloaded file.
							ObservableUtils.setFreeSpaceOnFile(worker.context, "$dirPath$imageName")
							worker.chatsRepository.imageUploadProgress.onNext(fileId to LoadProgress.finished())
							emitter.onComplete()
						}

						override fun onError(error: Error?) {
							// The failure cause is null when error or its connectionException is
							// null.
							worker.chatsRepository.imageUploadProgress.onNext(fileId to LoadProgress.failed(error?.connectionException))
							emitter.onError(IllegalArgumentException("Image download error: $error"))
						}
					})
			} else {
				emitter.onError(IllegalArgumentException("Chat directory cannot be created"))
			}
		} catch (e: Exception) {
			// Catches exceptions thrown while setting up or starting the request and reports them
			// as failed progress.
			worker.chatsRepository.imageUploadProgress.onNext(fileId to LoadProgress.failed(e))
			emitter.onError(IllegalArgumentException("Image download error: $e"))
		}
	}
}
