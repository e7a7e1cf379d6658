/*
 * Moves a container up so chosen views stay visible above the soft keyboard. watchViews sets the
 * soft input mode, then adds a global layout listener on the content view. The first layout
 * records the visible frame's bottom; later layouts compare against it to tell that the keyboard
 * is open. While it is open, each view getter is asked for a view and shiftAbove translates the
 * container; when the bottom returns to the first value, the translation goes back to zero.
 */
package app.ui.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.util.setSoftInputMode

internal class KeyboardShifter(
    val activity: Activity,
    private val containerView: ViewGroup,
    val overlayId: Int,
    val offset: Int
) {
    /**
     * Held together with contentView, the view this listener is registered on.
     */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var contentView: View? = null
    private var windowTop = 0
    private var initialBottom = 0
    private var keyboardBottom = 0

    fun watchViews(vararg conditions: () -> View?) {
        activity.setSoftInputMode(overlayId)

        val window = activity.window
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val windowRect = Rect().also {
                window?.decorView?.getWindowVisibleDisplayFrame(it)
            }

            windowTop = windowRect.top

            // A value of 0 means nothing has been recorded yet. The first layout is taken as the
            // keyboard-closed state, so watchViews should be called while the keyboard is hidden.
            if (initialBottom == 0) {
                initialBottom = windowRect.bottom
                return@OnGlobalLayoutListener
            }

            if (initialBottom != windowRect.bottom) {
                keyboardBottom = windowRect.bottom

                // Getters returning null are skipped. Each non-null view sets the translation in
                // turn, so the last one shifted wins.
                conditions.forEach {
                    it()?.run { shiftAbove(this) }
                }
            } else {
                containerView.translationY = -0f
            }
        }.also {
            layoutListener = it
        }

        window.decorView.findViewById<View>(android.R.id.content).run {
            viewTreeObserver.addOnGlobalLayoutListener(listener)
            contentView = this
        }
    }

    fun shiftAbove(view: View) {
        val rect = Rect().apply { view.getGlobalVisibleRect(this) }

        // If the keyboard top is at or below the view's bottom, the view is already visible and
        // nothing moves.
        if (keyboardBottom >= rect.bottom) return

        // Adding back the current shift gives the view's bottom as if the container were not
        // translated.
        val viewBottom = Math.abs(containerView.translationY.toInt()) + rect.bottom
        // For example, with initialBottom 2000, keyboardBottom 1200, windowTop 50 and viewBottom
        // 1500, the result is -(800 - 450) = -350.
        containerView.translationY = -(initialBottom - keyboardBottom - (initialBottom - windowTop - viewBottom)).toFloat()
    }
}
