/*
 * Handles the end of a voice recording. For recordings ended by the user or by the time limit it
 * stops the fragment's voice message. Then, for a recording that was not cancelled, lasts over a
 * second and has a message id and a file, it builds a Completable that sends the message and then
 * saves its file info. It also builds a WorkManager upload request that waits for a network
 * connection and posts it to the enqueue task after one second. Once the local store completes,
 * WorkTracker gets the request id along with the message.
 */
package app.chat.handlers

import timber.log.Timber
import android.os.Handler
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.audio.RecordEndReason
import app.audio.RecordResult
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.domain.entity.ChatMessageDTO
import app.chat.router.MessageType
import app.message.options.VoiceMessageOptions
import com.evterex.data.worker.UploadVoiceWorker
import com.evterex.presentation.main.chat.ChatFragment
import app.chat.model.toParticipantDomainEntity
import app.sync.work.VoiceUploadEnqueueTask
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import io.reactivex.rxkotlin.addTo

class VoiceRecordResultHandler(private val fragment: ChatFragment) : (RecordResult) -> Unit {
    override fun invoke(result: RecordResult) {
        // This only affects the UI; every reason, unlisted ones included, still reaches the checks
        // below, where a cancelled recording is skipped.
        when (result.reason) {
            RecordEndReason.RECORD_ENDED_BY_USER -> fragment.stopVoiceMessage()
            RecordEndReason.RECORD_MAX_DURATION_REACHED -> fragment.stopVoiceMessage()
            RecordEndReason.RECORD_CANCELLED -> Timber.tag("AUD").i("Record is cancelled")
            else -> {
            }
        }

        // Copied to a local, so the null check below smart-casts it for the DTO.
        val messageId = result.messageId

        // Recordings of one second or less are dropped
        if (result.reason != RecordEndReason.RECORD_CANCELLED && result.durationMs > 1000L && messageId != null) {
            val viewModel = fragment.viewModel
            // A missing file gives a null path, and the message is then dropped without logging.
            val filePath = result.file?.absolutePath
            val durationMs = result.durationMs
            // Null when the fragment has no adapter; it is passed to sendChatMessage as the
            // timestamp.
            val timestamp = fragment.messageAdapter?.latestTimestamp()

            if (filePath != null) {
                // Uses the recorder's message id and the chat id; the voice options hold the file
                // path and the duration in milliseconds.
                val chatMessageDto = ChatMessageDTO(
                    messageId,
                    viewModel.chatId,
                    "",
                    MessageType.Voice,
                    VoiceMessageOptions(path = filePath, durationMillisec = durationMs)
                )
                // Null when the view model has no chat.
                val participant = viewModel.chat?.toParticipantDomainEntity()
                val sendMessageUseCase = viewModel.sendMessageUseCase

                // The cast holds because the options were built as VoiceMessageOptions just above,
                // so this equals filePath.
                val localPath = (chatMessageDto.options as VoiceMessageOptions).path
                // Chained so that the VoiceType file info for this chat and message is saved only
                // after sendChatMessage completes.
                val storeLocally = sendMessageUseCase.sendChatMessage(chatMessageDto, participant, timestamp, false, true)
                    .andThen(
                        sendMessageUseCase.saveFileInfo(
                            chatMessageDto.chatId,
                            chatMessageDto.messageId,
                            FileDomainEntity(FileType.VoiceType, localPath)
                        )
                    )

                val uploadWorkScheduler = sendMessageUseCase.uploadEnqueuer
                val uploadMessageId = chatMessageDto.messageId
                // WorkManager runs the upload only while a network connection is available.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // Tagged for voice uploads; the input data carries the message id under the key
                // messageId.
                val uploadVoiceWorkRequest = OneTimeWorkRequest.Builder(UploadVoiceWorker::class.java)
                    .addTag("UNIQUE_VOICE_UPLOAD_FILES_WORKER")
                    .setConstraints(constraints)
                    .setInputData(workDataOf("messageId" to uploadMessageId))
                    .build()
                // Handler() binds to the calling thread's Looper, so this needs a thread that has
                // one. The post does not wait on the local store and fires one second later
                // whatever the store's outcome.
                Handler().postDelayed(VoiceUploadEnqueueTask(uploadWorkScheduler, uploadVoiceWorkRequest), 1000L)

                // After the local store completes, the request id string goes to WorkTracker with
                // the DTO; an error from the store goes to ChatRecordErrorLogger, and the
                // subscription joins the view model's disposables.
                storeLocally
                    .andThen(Single.just(uploadVoiceWorkRequest.id.toString()))
                    .applySchedulers()
                    .subscribeBy(
                        onError = ChatRecordErrorLogger,
                        onSuccess = WorkTracker(viewModel, chatMessageDto)
                    )
                    .addTo(viewModel.disposables)
            }
        }
    }
}
