/*
 * Drives instant voice recording from touches on one button: a press starts it, a release stops
 * it, and a slide left cancels it. While sliding, the distance moved is turned into a fraction of
 * a quarter of the background width. That fraction moves and fades the slide-to-cancel hint, and
 * at one or more it tears the recorder down directly. Recording state lives in the fragment's
 * instantVoiceState and audioRecorder.
 */
package app.chat.handlers

import timber.log.Timber
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.audio.AudioRecorder
import app.audio.RecordEndReason
import app.audio.RecordResult
import app.sync.ViewIds
import com.evterex.presentation.main.chat.ChatFragment

/**
 * Touch handler for the instant voice message button: starts recording on press,
 * stops it on release and cancels it when the finger slides far enough to the left.
 */
class VoiceRecordTouchListener(
    private val fragment: ChatFragment
) : View.OnTouchListener {

    /**
     * Every branch returns true, so the listener consumes all touch events on the button.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startVoiceRecording()
                fragment.instantVoiceState.startX = event.x
            }
            MotionEvent.ACTION_UP -> {
                if (fragment.instantVoiceState.isRecording) {
                    fragment.stopVoiceRecording()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x

                // Moves after a cancel, or before recording has begun, are ignored.
                if (!fragment.instantVoiceState.isRecording) return true

                val buttonWidth = fragment.requireView().findViewById<ImageButton>(ViewIds.btnInstantVoiceMessage).width / 2
                val deltaX = fragment.instantVoiceState.startX - currentX - buttonWidth
                // Example: with startX 600, x 300 and a 120-pixel button, deltaX is 600 - 300 - 60
                // = 240. With an 800-pixel layout the divisor is 200, an integer, so the offset is
                // 1.2 and the recording is cancelled.
                val willCancelOffset = deltaX / (fragment.requireView().findViewById<LinearLayout>(ViewIds.layoutBackground).width / 4)
                if (willCancelOffset > 0) {
                    // Slide to cancel animation
                    fragment.requireView().findViewById<TextView>(ViewIds.tvSlideToCancel).translationX = -deltaX
                    // At offset 0 the alpha is 1. At 0.5 it is 0.45, and it reaches 0 near 0.909,
                    // before the cancel point. The result is clamped to the range 0 to 1.
                    val alpha = (1 - willCancelOffset) * 1.1f - 0.1f
                    fragment.requireView().findViewById<TextView>(ViewIds.tvSlideToCancel).alpha = if (alpha < 0f) 0f else if (alpha > 1f) 1f else alpha
                    if (willCancelOffset >= 1) {
                        val audioRecorder = fragment.audioRecorder
                        audioRecorder.durationTimer?.cancel()
                        audioRecorder.durationTimer = null
                        val mediaRecorder = audioRecorder.recorder
                        // With no recorder there is nothing to stop, but the voice view is still
                        // hidden.
                        if (mediaRecorder != null) {
                            mediaRecorder.stop()
                            mediaRecorder.release()
                            audioRecorder.state = AudioRecorder.RecorderState.RECORDER_STATE_IDLE
                            audioRecorder.recorder = null
                            // A cancelled result is sent only when an output file exists, and the
                            // file is deleted afterwards.
                            if (audioRecorder.outputFile != null) {
                                audioRecorder.recordResults.onNext(
                                    RecordResult(RecordEndReason.RECORD_CANCELLED, null, 0L, audioRecorder.messageId))
                            }
                            Timber.tag("AUD").w("CANCELED BY USER")
                            audioRecorder.outputFile?.delete()
                        }
                        // Returning here skips the hint reset below, so the hint keeps its last
                        // position.
                        fragment.hideVoiceMessageView()
                        return true
                    }
                } else {
                    fragment.requireView().findViewById<TextView>(ViewIds.tvSlideToCancel).translationX = 0f
                    fragment.requireView().findViewById<TextView>(ViewIds.tvSlideToCancel).alpha = 1f
                }
            }
        }
        return true
    }

    private fun startVoiceRecording() {
        fragment.startVoiceMessage()
    }
}
