/*
 * Ends a press-and-hold gesture: it reports the end through a callback and resets the shared flags
 * and countdown timer that HoldTouchListener also uses.
 */
package app.ui.util

import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

class HoldResetAction(
    private val isHeld: Ref.BooleanRef,
    private val onHoldStart: () -> Unit,
    private val released: Ref.BooleanRef,
    private val onHoldEnd: () -> Unit,
    private val repeating: Ref.BooleanRef,
    private val timerHolder: Ref.ObjectRef<CountDownTimer?>
) : Function0<Unit> {
    override fun invoke() {
        resetHold()
    }

    fun resetHold() {
        // Only one branch runs. When isHeld is set, onHoldStart is called; otherwise onHoldEnd
        // runs if released is still false.
        when {
            isHeld.element -> {
                onHoldStart()
            }
            !released.element -> {
                onHoldEnd()
            }
        }

        repeating.element = false
        isHeld.element = false
        released.element = true

        // Cancelling and clearing the timer makes a repeated call harmless to it.
        timerHolder.element?.cancel()
        timerHolder.element = null
    }
}
