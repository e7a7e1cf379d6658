package app.audio

import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.CountDownTimer

import java.io.File

import io.reactivex.subjects.PublishSubject

/**
 * The type Audio recorder.
 *
 * @property audioCacheManager the audio cache manager
 */
class AudioRecorder(private val audioCacheManager: AudioCacheManager) : MediaRecorder.OnInfoListener {

    /**
     * The Recorder state.
     */
    var state = RecorderState.RECORDER_STATE_IDLE
    /**
     * The Recorder.
     */
    var recorder: MediaRecorder? = null
    /**
     * The Output file.
     */
    var outputFile: File? = null

    /**
     * The Duration timer.
     */
    var durationTimer: CountDownTimer? = null

    /**
     * The Record results.
     */
    val recordResults: PublishSubject<RecordResult> = PublishSubject.create<RecordResult>()
    /**
     * The Duration updates.
     */
    val durationUpdates: PublishSubject<Long> = PublishSubject.create<Long>()

    /**
     * The Message id.
     */
    var messageId: String? = null

    /**
     * Read duration long.
     *
     * @param file the file
     * @return the long
     */
    fun readDuration(file: File): Long {
        // Returns 0 when the file cannot be read or its duration parsed.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration entry makes this throw; as a RuntimeException, it falls to the
            // second catch and yields 0.
            duration.toLong()
        } catch (e: NumberFormatException) {
            timber.log.Timber.d(e, "Can't parse voice file")
            0
        } catch (e: RuntimeException) {
            timber.log.Timber.d(e, "Can't set source to MediaMetadataRetriever to extract duration")
            0
        } finally {
            retriever.release()
        }

    }

    /**
     * Info codes other than the two limits are reported as an unknown end reason.
     */
    override fun onInfo(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        val reason: RecordEndReason
        reason =
                when (what) {
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ->
                        RecordEndReason.RECORD_MAX_DURATION_REACHED
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED ->
                        RecordEndReason.RECORD_MAX_FILE_SIZE_REACHED
                    else ->
                        RecordEndReason.RECORD_UNKNOWN_END_REASON
                }
        // Nothing is emitted while outputFile is null; the duration comes from the file itself.
        outputFile?.let {
            recordResults.onNext(RecordResult(reason, it, readDuration(it), messageId))
        }
    }

    /**
     * The enum Recorder state.
     */
    enum class RecorderState {
        /**
         * Recorder state idle recorder state.
         */
        RECORDER_STATE_IDLE,
        /**
         * Recorder state recording recorder state.
         */
        RECORDER_STATE_RECORDING
    }

}
