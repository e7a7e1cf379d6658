/*
 * Saves a message's file info to the local store, then enqueues a download job chosen by file
 * type. Documents and videos get a one-time job for their worker class, images get the image job,
 * and voice files get a job that also carries the message id and path.
 */
package app.chat.contacts2

import app.data.local.LocalStorage
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.sync.work.DownloadImagesEnqueuer
import app.sync.work.FileWorkEnqueuer
import app.sync.work.OneTimeWorkEnqueuer
import app.sync.work.WorkManagerHolder
import com.evterex.data.worker.DownloadFilesWorker
import com.evterex.data.worker.DownloadVideoWorker
import com.evterex.data.worker.DownloadVoiceWorker
import io.reactivex.Completable

class FileDownloadUseCase(
    private val repository: LocalStorage,
    private val downloadFilesManager: WorkManagerHolder
) {

    fun downloadFile(messageId: String, chatId: String, fileInfo: FileDomainEntity): Completable {
        val addFile = repository.updateFileInfo(messageId, chatId, fileInfo)
        // This when is used as an expression without else, so it must cover every FileType
        // subtype, and a new subtype needs a branch here.
        val deps = when (val fileType = fileInfo.fileType) {
            is FileType.DocumentType -> {
                Completable.fromAction(OneTimeWorkEnqueuer(downloadFilesManager, DownloadFilesWorker::class.java))
            }
            is FileType.VideoType -> {
                Completable.fromAction(OneTimeWorkEnqueuer(downloadFilesManager, DownloadVideoWorker::class.java))
            }
            is FileType.ImageType -> {
                Completable.fromAction(DownloadImagesEnqueuer(downloadFilesManager))
            }
            is FileType.VoiceType -> {
                Completable.fromAction(FileWorkEnqueuer(downloadFilesManager, DownloadVoiceWorker::class.java, messageId, fileInfo.path))
            }
        }
        // andThen runs the enqueue action only after the file info update completes, so a failed
        // update skips it.
        return addFile
            .andThen(deps)
    }

}
