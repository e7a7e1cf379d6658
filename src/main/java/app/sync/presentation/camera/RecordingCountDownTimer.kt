/*
 * CountDownTimer that reports back to a RecordingTimer. Each tick calls the owner's onTick. On
 * finish, running is cleared before onFinish is called, so that callback already sees the timer as
 * stopped.
 */
package app.sync.presentation.camera

import android.os.CountDownTimer

class RecordingCountDownTimer(
        val owner: RecordingTimer,
        durationMillis: Long,
        interval: Long) : CountDownTimer(durationMillis, interval) {

    override fun onFinish() {
        owner.running = false
        owner.onFinish.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        owner.onTick.invoke()
    }
}
