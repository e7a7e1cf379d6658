/*
 * Turns a touch on a view into a hold gesture. After 400 ms of press, it calls onHoldStart and
 * starts a countdown timer that reports elapsed time on each tick. Release, cancel and the timer's
 * end all go through the HoldResetAction, which clears the flags and the timer. State is shared
 * with that action through Ref holders, so both must get the same Ref objects to act on one state.
 */
package app.ui.util

import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class HoldTouchListener(
    private val view: View,
    private val pressed: Ref.BooleanRef,
    private val cancelled: Ref.BooleanRef,
    private val repeating: Ref.BooleanRef,
    private val onHoldStart: () -> Unit,
    private val timerHolder: Ref.ObjectRef<CountDownTimer?>,
    private val releaseAction: HoldResetAction,
    private val onTick: (Long) -> Unit,
    private val durationMillis: Long,
    private val tickMillis: Long
) : View.OnTouchListener {

    /**
     * Kept as a single instance so removeCallbacks can cancel the pending start.
     */
    private val startRunnable = Runnable { runTimer() }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed.element = true
                cancelled.element = false

                // Removing first drops a start still pending from an earlier press, so at most one
                // is queued.
                this.view.removeCallbacks(startRunnable)
                this.view.postDelayed(startRunnable, 400)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.view.removeCallbacks(startRunnable)
                releaseAction.resetHold()
            }
            else -> {
                // Other actions, such as ACTION_MOVE, return false as not handled.
                return false
            }
        }
        return true
    }

    private fun runTimer() {
        // The start is skipped if pressed has been cleared since ACTION_DOWN.
        if (!pressed.element) return

        repeating.element = true
        onHoldStart()

        // Any running timer is cancelled before it is replaced, so only one ticks at a time.
        timerHolder.element?.cancel()
        timerHolder.element = object : CountDownTimer(durationMillis, tickMillis) {
            override fun onFinish() {
                releaseAction.resetHold()
            }

            override fun onTick(tick: Long) {
                // CountDownTimer passes the time left, so the subtraction gives the time elapsed;
                // for example, a duration of 3000 with 2000 left reports 1000.
                this@HoldTouchListener.onTick(durationMillis - tick)
            }
        }.start()
    }
}
