/*
 * Adds a fast-scroll strip along the view's right edge, where a drag jumps the list to the item
 * under the finger and shows that item's popup text. onInterceptTouchEvent claims a press in the
 * strip, and onTouchEvent then follows the gesture through the dragging flag. Each touch goes
 * through scrollToTouch, which scrolls, sets the popup's text and bounds and invalidates. draw
 * paints the popup as a circle with centred text over the list while it is showing.
 */
package com.evterex.presentation.view.fastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.dpToPx

/**
 * A RecyclerView with a fast-scroll strip along its right edge: dragging there jumps to the item at
 * that height and shows the item's popup text (the adapter is a [PopupTextProvider]) in a
 * [FastScrollPopup].
 */
class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Gives the text the popup shows for an adapter position (e.g. the first letter of a name). */
    interface PopupTextProvider {
        fun getPopupText(position: Int): String
    }

    private val popup = FastScrollPopup(resources, this)
    private val touchWidth = resources.dpToPx(32f)
    /**
     * Set only by a press inside the strip, so later moves and the release reach super only for
     * gestures that began elsewhere.
     */
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            // The strip is the rightmost touchWidth pixels, and an empty adapter never starts a
            // drag.
            MotionEvent.ACTION_DOWN -> if (e.x >= width - touchWidth && (adapter?.itemCount ?: 0) > 0) {
                dragging = true
                scrollToTouch(e.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                scrollToTouch(e.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                popup.setVisible(false)
                return true
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * Same test as ACTION_DOWN in onTouchEvent; claiming the press here keeps item views from
     * taking a touch that lands in the strip.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        (e.actionMasked == MotionEvent.ACTION_DOWN && e.x >= width - touchWidth && (adapter?.itemCount ?: 0) > 0)
                || super.onInterceptTouchEvent(e)

    private fun scrollToTouch(y: Float) {
        val count = adapter?.itemCount ?: return
        if (count == 0 || height == 0) return
        // The touch height as a share of the view picks the position: with height 1000 and 50
        // items, y 730 gives 36; y 1000 gives 50, clamped to 49.
        val position = ((y / height) * count).toInt().coerceIn(0, count - 1)
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: scrollToPosition(position)
        popup.text = (adapter as? PopupTextProvider)?.getPopupText(position)
        // coerceAtLeast(0) keeps the range valid when the view is shorter than the popup, since
        // coerceIn throws when its maximum is below its minimum.
        val top = y.toInt().coerceIn(0, (height - popup.popupSize).coerceAtLeast(0))
        val left = width - touchWidth - popup.popupSize
        popup.popupBounds.set(left, top, left + popup.popupSize, top + popup.popupSize)
        popup.setVisible(true)
        invalidate()
    }

    override fun draw(c: Canvas) {
        super.draw(c)
        // Runs after super.draw so the popup sits over the items.
        if (!popup.isShowing) return
        val bounds = popup.popupBounds
        val alpha = (popup.alpha * 255).toInt()
        popup.backgroundPaint.color = popup.backgroundColor
        popup.backgroundPaint.alpha = alpha
        c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), popup.popupOffset.toFloat(), popup.backgroundPaint)
        popup.textPaint.color = 0xFFFFFFFF.toInt()
        popup.textPaint.alpha = alpha
        popup.textPaint.textAlign = Paint.Align.CENTER
        popup.textPaint.getTextBounds(popup.text, 0, popup.text.length, popup.textBounds)
        // Adding half the text height to the centre y places the baseline so the glyphs sit
        // roughly centred in the circle.
        c.drawText(popup.text, bounds.exactCenterX(), bounds.exactCenterY() + popup.textBounds.height() / 2f, popup.textPaint)
    }
}
