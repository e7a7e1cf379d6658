/*
 * Counts down; each tick pushes RECORDING_MAX_TIME minus remaining time to the recorder's
 * durationUpdates and logs it. That equals elapsed time only when millisInFuture is that constant.
 * onFinish does nothing.
 */
package app.audio

import android.os.CountDownTimer

/**
 * The type Recording timer.
 *
 * @property recorder  the recorder
 */
class RecordingTimer(private val recorder: AudioRecorder, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

    companion object {
        private const val RECORDING_MAX_TIME = 900000L
    }

    override fun onTick(millisUntilFinished: Long) {
        recorder.durationUpdates.onNext(RECORDING_MAX_TIME - millisUntilFinished)
        timber.log.Timber.tag("AUD").w("DUR: ${(RECORDING_MAX_TIME - millisUntilFinished)}")
    }

    override fun onFinish() {
    }
}
