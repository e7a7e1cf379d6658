package app.chat.handlers

import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.chat.location.MapViewerFragment
import app.chat.model.ChatMessage
import app.chat.model.toParticipantDomainEntity
import app.domain.entity.ChatMessageDTO
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.message.options.LocationMessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VideoPath
import app.chat.router.MessageType
import app.ui.util.MediaFileUtils
import app.util.rx.applySchedulers
import com.evterex.data.worker.UploadVideoWorker
import com.evterex.presentation.main.chat.ChatFragment
import com.evterex.presentation.main.chat.fullscreenvideoview.FullscreenVideoActivity
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.io.File
import java.util.UUID

// The chat screen's video and location attachments: the trimmer's clip goes out through
// UploadVideoWorker, a tapped video is fetched (DownloadVideoWorker) or played full screen, and a
// tapped location opens on the map.

/**
 * The camera's video result, which TrimActivity sets (the camera forwards it): the trimmed clip,
 * its thumbnail, length, size and message id go out as a video message.
 */
fun ChatFragment.sendTrimmedVideo(data: Intent) {
    val videoPath = data.getStringExtra("EXTRA_RESULT_VIDEO_PATH") ?: return
    val thumbPath = data.getStringExtra("EXTRA_RESULT_THUMBNAIL_PATH").orEmpty()
    viewModel.sendVideoMessage(
        data.getStringExtra("EXTRA_RESULT_MESSAGE_ID") ?: UUID.randomUUID().toString(),
        File(videoPath), thumbPath,
        data.getLongExtra("EXTRA_RESULT_VIDEO_FILE_DURATION_MSEC", 0L),
        data.getLongExtra("EXTRA_RESULT_VIDEO_FILE_SIZE_BYTES", File(videoPath).length()),
        messageAdapter?.latestTimestamp()
    )
}

/**
 * Stores the video message locally with its local paths, keeps the clip where the message rows
 * look for a message's video (so the sender can play it), queues the file and then enqueues
 * UploadVideoWorker, which uploads video and thumbnail, puts their paths into the options and
 * sends the message.
 */
fun ChatViewModel.sendVideoMessage(messageId: String, video: File, thumbPath: String, durationMs: Long, size: Long, expiry: Long?) {
    val localVideo = File(MediaFileUtils.getVideoPath(messageId))
    val message = ChatMessageDTO(
        messageId, chatId, "", MessageType.Video,
        VideoMessageOptions(path = VideoPath(videoUrl = localVideo.absolutePath, thumbnailUrl = thumbPath), durationMillisec = durationMs, size = size)
    )
    Completable.fromAction {
        if (video.absoluteFile != localVideo.absoluteFile) {
            localVideo.parentFile?.mkdirs()
            video.copyTo(localVideo, overwrite = true)
        }
    }
        .andThen(sendMessageUseCase.sendChatMessage(message, chat?.toParticipantDomainEntity(), expiry, false, true))
        .andThen(sendMessageUseCase.saveFileInfo(chatId, messageId,
            FileDomainEntity(FileType.VideoType, localVideo.absolutePath, thumbPath, size = size)))
        .andThen(Completable.fromAction { enqueueVideoUpload(messageId) })
        .applySchedulers()
        .subscribeBy(onError = { Timber.e(it, "The video message could not be queued") })
        .addTo(disposables)
}

/** One video upload chain: a new request runs after the one in progress, which may have drained the queue already. */
private fun ChatViewModel.enqueueVideoUpload(messageId: String) {
    val request = OneTimeWorkRequest.Builder(UploadVideoWorker::class.java)
        .addTag("UNIQUE_VIDEO_UPLOAD_FILES_WORKER")
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInputData(workDataOf("messageId" to messageId))
        .build()
    sendMessageUseCase.uploadEnqueuer.workManager
        .enqueueUniqueWork("UNIQUE_VIDEO_UPLOAD_FILES_WORKER", ExistingWorkPolicy.APPEND, request)
}

/** A tap on a message row: a video not yet here is fetched, a location opens on the map, a photo in the viewer (openPhoto). */
fun ChatFragment.openAttachment(message: ChatMessage) {
    when (val options = message.options) {
        is VideoMessageOptions -> if (!MediaFileUtils.hasVideoFile(message.messageId)) SendMediaAction(this, message, options).invoke()
        is LocationMessageOptions -> viewModel.router.navigateTo(MapViewerFragment.MapFragmentFactory(options.lat, options.lon))
        is PhotoMessageOptions -> openPhoto(message, options)
        else -> Unit
    }
}

/** The video message's play button: its local file plays in FullscreenVideoActivity, else it is fetched first. */
fun ChatFragment.openFullscreenVideo(message: ChatMessage) {
    val path = MediaFileUtils.getVideoPath(message.messageId)
    if (!File(path).exists()) {
        openAttachment(message)
        return
    }
    startActivity(
        Intent(requireContext(), FullscreenVideoActivity::class.java)
            .putExtra("videoFilePath", path)
            .putExtra("userName", message.authorDisplayName)
            .putExtra("messageTime", message.time)
    )
}
