/*
 * Mirrors the seek bar's selected range as a bordered rectangle with round handles on its edges,
 * dims the parts outside it and draws a playback line inside it. It listens to RangeSeekbarView:
 * each callback passes the thumb index and its 0 to 100 percent to updateRange, which rebuilds the
 * rectangle and the masks, while setProgress moves the line. Both rely on viewWidth from
 * onMeasure.
 */
package com.jallaza.videotrim.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.trim.R
import app.trim.listener.RangeSeekListener

class VideoProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), RangeSeekListener {

    /**
     * Height of the range rectangle and of the measured view, before padding.
     */
    private val handleHeight = dpToPx(42f)
    /**
     * Border stroke width. The rectangle is inset by half of it so that the stroke stays inside
     * the view.
     */
    private val lineWidth = dpToPx(2f)
    private val handleRadius = dpToPx(12f)

    private val borderPaint: Paint
    private val progressPaint: Paint
    private val handlePaint: Paint
    private val maskPaint: Paint

    /**
     * Fraction from 0 to 1 of the way from the rectangle's left edge to its right edge.
     */
    private var progress = 0f
    private var progressRect: Rect? = null
    private var leftMaskRect: Rect? = null
    private var rightMaskRect: Rect? = null
    private var viewWidth = 0

    init {
        borderPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.app_white)
            style = Paint.Style.STROKE
            strokeWidth = lineWidth
        }
        progressPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.app_white)
            strokeWidth = lineWidth / 2
        }
        handlePaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.app_white)
        }
        maskPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.shadow_color)
            // An alpha of 150 out of 255 makes the masks about 59% opaque.
            alpha = 150
        }
    }

    override fun onStartTouch(view: RangeSeekbarView, index: Int, value: Float) {
        updateRange(index, value)
    }

    override fun onStopTouch(view: RangeSeekbarView, index: Int, value: Float) {
        updateRange(index, value)
    }

    override fun onRangeChanged(view: RangeSeekbarView, index: Int, value: Float) {
        updateRange(index, value)
    }

    override fun onSeekChanged(view: RangeSeekbarView, index: Int, value: Float) {
        updateRange(index, value)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        leftMaskRect?.let { canvas.drawRect(it, maskPaint) }
        rightMaskRect?.let { canvas.drawRect(it, maskPaint) }

        progressRect?.let { rect ->
            canvas.drawRect(rect, borderPaint)
            // Example: a rect from 100 to 500 with progress 0.25 puts the line at 200.
            val pointer = rect.left.toFloat() + (rect.right - rect.left) * progress
            Log.i("PROG", "0 - " + rect.left + " - " + pointer + " - " + rect.right + " - end")
            canvas.drawLine(pointer, rect.top.toFloat(), pointer, rect.bottom.toFloat(), progressPaint)
            // Each handle is a circle of diameter handleRadius, centred on a vertical edge at half
            // the rectangle's height.
            canvas.drawOval(
                rect.left - handleRadius / 2,
                rect.height() / 2f - handleRadius / 2,
                rect.left + handleRadius / 2,
                rect.height() / 2f + handleRadius / 2,
                handlePaint
            )
            canvas.drawOval(
                rect.right - handleRadius / 2,
                rect.height() / 2f - handleRadius / 2,
                rect.right + handleRadius / 2,
                rect.height() / 2f + handleRadius / 2,
                handlePaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = resolveSizeAndState(
            paddingLeft + suggestedMinimumWidth + paddingRight,
            widthMeasureSpec,
            1
        )
        val intHeight = resolveSizeAndState(
            (paddingTop + paddingBottom + handleHeight).toInt(),
            heightMeasureSpec,
            1
        )
        setMeasuredDimension(measuredWidth, intHeight)
        // Kept for updateRange, which turns percents into pixels.
        viewWidth = measuredWidth
    }

    fun setProgress(currentPos: Int, startRange: Int, endRange: Int) {
        if (currentPos >= startRange) {
            // An empty range (stopProgressTimer passes 0, 0, 0) resets to 0. Position 1500 in the
            // range 1000 to 3000 gives 0.25.
            progress = if (endRange > startRange) (currentPos.toFloat() - startRange) / (endRange - startRange) else 0f
            // postInvalidate lets setProgress be called off the main thread.
            postInvalidate()
            Log.w("PROG", "Progress percent: ${progress * 100}%")
        } else {
            Log.w("PROG", "Wrong progress: $currentPos. Not updated")
        }
    }

    private fun dpToPx(dp: Float): Float {
        return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun updateRange(index: Int, offsetX: Float) {
        // The first call starts from a rectangle that spans the full width.
        val rect = progressRect ?: Rect(0 + (lineWidth / 2).toInt(),
            0 + (lineWidth / 2).toInt(),
            viewWidth - (lineWidth / 2).toInt(),
            handleHeight.toInt() - (lineWidth / 2).toInt()
        )
        if (progressRect == null) progressRect = rect

        val maxDelta = viewWidth
        val offset = (maxDelta * offsetX / 100).toInt()
        // Only the edge of the reported thumb moves, and the other edge is kept from the previous
        // rectangle. Example with viewWidth 1000 and lineWidth 2 px: index 0 with 25 puts the left
        // edge at 251, and index 1 with 80 puts the right edge at 799.
        progressRect = if (index == 0) {
            // left thumb changed position
            Rect(offset + (lineWidth / 2).toInt(), rect.top, rect.right, rect.bottom)
        } else {
            // right thumb changed position
            Rect(rect.left, rect.top, offset - (lineWidth / 2).toInt(), rect.bottom)
        }

        // if left thumb not at 0
        leftMaskRect = if (progressRect!!.left.run { 0 < this }) {
            // The masks cover 0 to the left edge and the right edge to viewWidth. Each is dropped
            // when its edge sits at the view's border.
            Rect(0, 0, progressRect?.left ?: 0, progressRect!!.bottom)
        } else null

        // if right thumb not at the end
        rightMaskRect = if (progressRect!!.right < viewWidth) {
            Rect(progressRect!!.right, 0, viewWidth, progressRect!!.bottom)
        } else null

        postInvalidate()
    }
}
