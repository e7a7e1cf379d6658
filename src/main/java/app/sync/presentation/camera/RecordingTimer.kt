/*
 * Holds a recording countdown's length, its finish and tick callbacks, its CountDownTimer (null
 * until set) and a running flag.
 */
package app.sync.presentation.camera

import android.os.CountDownTimer

class RecordingTimer(
        val durationMillis: Long,
        val onFinish: () -> Unit,
        val onTick: () -> Unit = NoOpAction
) {
    var timer: CountDownTimer? = null
    var running = false
}
