/*
 * Draws two draggable thumbs over the timeline and keeps each thumb's state in a FrameHolder:
 * touchEndX is the pixel x where the thumb's image starts, touchStartX is the same position as a 0
 * to 100 percent, and touchX is the finger x at the last free move. Touch events move touchEndX,
 * and updateThumbPosition then derives the percent and reports it to the registered
 * RangeSeekListener objects. setThumbValue goes the other way, from percent to pixels. onMeasure
 * must run before thumbs are moved or set, because maxPosition, the right end of the pixel range,
 * stays 0 until then.
 */
package com.jallaza.videotrim.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.trim.R
import app.trim.frame.FrameHolder
import app.trim.frame.Side
import app.trim.listener.RangeSeekListener

class RangeSeekbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View (context, attrs, defStyleAttr) {

    /**
     * Width in pixels of the shared thumb bitmap (24 dp), used to keep the thumb image inside the
     * view and in the pixel and percent conversions.
     */
    private val thumbWidth: Int
    private val frameHeight = resources.getDimensionPixelOffset(R.dimen.frames_video_height)

    // both thumbs share one bitmap
    internal val thumbs: List<FrameHolder> = Bitmap.createBitmap(
            dpToPx(24f).toInt(),
            dpToPx(40f).toInt(),
            Bitmap.Config.ARGB_8888
    ).let { bm ->
        listOf(
                FrameHolder(Side.LEFT, bm),
                FrameHolder(Side.RIGHT, bm)
        )
    }

    /**
     * Receivers of thumb events: onStopTouch after the first layout, onSeekChanged on touch down,
     * onStartTouch on each position update and onRangeChanged on release.
     */
    val listeners = ArrayList<RangeSeekListener>()

    /** Pixel distance between the two thumbs once they are placed (set by the trimmer). */
    var maxWidth = 0f

    /**
     * Index of the dragged thumb, set to -1 by a touch down that hits neither thumb.
     */
    private var selectedIndex = 0
    private var minPosition = 0f
    /**
     * Largest touchEndX a thumb may take: the view width minus thumbWidth, so the image stays
     * inside the view. It stays 0 until onMeasure runs.
     */
    private var maxPosition = 0f
    private var minGap = 0f
    private var rangeMax = 0f
    private var measuredWidth = 0
    /**
     * True from construction until the first onMeasure, which then places the thumbs at the two
     * ends once.
     */
    private var needsLayout = false

    init {
        thumbWidth = thumbs[0].bitmapWidth
        thumbs[0].bitmapHeight
        needsLayout = true

        val shadowStyle = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.shadow_color)
            alpha = 177
        }

        // Percent scale: touchStartX values run from 0 to rangeMax.
        rangeMax = 100f
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Writes index 1 for anotherThumb and index 0 for changedThumb, so callers must pass thumbs[0]
     * as changedThumb and thumbs[1] as anotherThumb. The thumbs are kept at most maxWidth apart.
     */
    private fun pushOverlappingThumb(changedThumb: FrameHolder, anotherThumb: FrameHolder, dx: Float, updateRight: Boolean) {
        // Worked case with maxWidth 300, thumbs[0] at 100, thumbs[1] at 400 and dx -20: space is
        // 400 - 80 = 320, which is above 300, so thumbs[1] is pulled to 80 + 300 = 380 and its
        // percent is recomputed.
        if (updateRight && dx < 0) {
            // rightThumb goes left
            val space: Float = anotherThumb.touchEndX - (changedThumb.touchEndX + dx)
            if (space > maxWidth) {
                anotherThumb.touchEndX = changedThumb.touchEndX + dx + maxWidth
                updateThumbPosition(1, anotherThumb.touchEndX)
            }
        } else if (!updateRight && dx > 0) {
            // leftThumb goes right
            val space: Float = anotherThumb.touchEndX + dx - changedThumb.touchEndX
            // This is the same cap seen from the other thumb: thumbs[0] is pulled so that it
            // trails the new position of thumbs[1] by exactly maxWidth.
            if (space > maxWidth) {
                changedThumb.touchEndX = anotherThumb.touchEndX + dx - maxWidth
                updateThumbPosition(0, changedThumb.touchEndX)
            }
        }
    }

    /**
     * Takes a 0 to 100 percent and places the thumb in pixels, shifting the image by the same
     * percent of thumbWidth, so 0 puts the left thumb at pixel 0 and 100 puts the right thumb at
     * maxPosition. Example with maxPosition 900, thumbWidth 60 and value 50: 450 - 30 = 420 for
     * thumbs[0], and 450 + 30 = 480 for thumbs[1].
     */
    fun setThumbValue(index: Int, value: Float) {
        this.thumbs[index].touchStartX = value
        if (index < thumbs.size && thumbs.isNotEmpty()) {
            val screenCoordinate: Float = thumbs[index].touchStartX * maxPosition / 100f
            thumbs[index].touchEndX = if (index == 0) {
                // left thumb position
                screenCoordinate - thumbs[index].touchStartX * thumbWidth / 100
            } else {
                // right thumb position
                screenCoordinate + (100 - thumbs[index].touchStartX) * thumbWidth / 100
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both thumbs use this one drawable, which is given new bounds before each draw: a 24 x 40
        // dp box at the thumb's touchEndX, shifted by the left or right padding.
        val thumbDrawable = resources.getDrawable(R.drawable.ic_thumb_video)
        // left
        thumbDrawable.setBounds(
                thumbs[0].touchEndX.toInt() + paddingLeft, paddingTop,
                thumbs[0].touchEndX.toInt() + paddingLeft + dpToPx(24f).toInt(), paddingTop + dpToPx(40f).toInt()
        )
        thumbDrawable.draw(canvas)

        // right
        thumbDrawable.setBounds(
                thumbs[1].touchEndX.toInt() - paddingRight, paddingTop,
                thumbs[1].touchEndX.toInt() - paddingRight + dpToPx(24f).toInt(), paddingTop + dpToPx(40f).toInt()
        )
        thumbDrawable.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = View.resolveSizeAndState(paddingLeft + suggestedMinimumWidth + paddingRight, widthMeasureSpec, 1)
        val measuredHeight = View.resolveSizeAndState(paddingBottom + frameHeight + paddingTop, heightMeasureSpec, 1)
        setMeasuredDimension(measuredWidth, measuredHeight)
        minPosition = 0f
        maxPosition = measuredWidth - thumbWidth.toFloat()

        // Runs once. The thumbs go to 0% at pixel 0 and to 100% at maxPosition, and listeners get
        // onStopTouch for thumbs[0] with value 0, so they start from the full range.
        if (needsLayout) {
            // default left position at leftBound 0% or value
            thumbs[0].touchStartX = rangeMax * 0f
            thumbs[0].touchEndX = maxPosition * 0f
            // default right position at rightBound 100% or value
            thumbs[1].touchStartX = rangeMax * 1f
            thumbs[1].touchEndX = maxPosition * 1f
            val i = selectedIndex
            val value = thumbs[i].touchStartX
            for (item in listeners) {
                item.onStopTouch(this@RangeSeekbarView, i, value)
            }
            needsLayout = false
        }
    }

    /**
     * Selects a thumb on touch down, drags it on move and reports the range on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                selectedIndex = -1
                // estimate which thumb was been touched
                for (i in thumbs.indices) {
                    val thumbEndLine = (thumbs[i].touchEndX + thumbWidth)
                    if (x in thumbs[i].touchEndX..thumbEndLine) {
                        selectedIndex = i
                    }
                }
                // Returning false leaves the gesture unclaimed, so Android delivers no MOVE or UP
                // for it to this view.
                if (selectedIndex == -1) return false
                // touchX is the reference point for dx in the MOVE events that follow.
                thumbs[selectedIndex].touchX = x
                val value = thumbs[selectedIndex].touchStartX
                for (item in listeners) {
                    item.onSeekChanged(this@RangeSeekbarView, selectedIndex, value)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val thisThumb: FrameHolder = thumbs[selectedIndex]
                val anotherThumb: FrameHolder = thumbs[if (selectedIndex == 0) 1 else 0]
                // dx is measured from the last accepted finger x. touchX is not advanced on the
                // clamped branches, so after a clamp the thumb stays put until the finger comes
                // back past that x.
                val dx = x - thisThumb.touchX
                val updatePosition = thisThumb.touchEndX + dx
                if (selectedIndex == 0) {
                    // left thumb operate bound by another thumb
                    if (updatePosition + thisThumb.bitmapWidth >= anotherThumb.touchEndX) {
                        thisThumb.touchEndX = anotherThumb.touchEndX - thisThumb.bitmapWidth
                    } else {
                        // minPosition is 0, and a move that would cross it pins the thumb at 0.
                        if (updatePosition > minPosition) {
                            // This is called before touchEndX += dx, so pushOverlappingThumb sees
                            // the old position and adds dx itself.
                            pushOverlappingThumb(thisThumb, anotherThumb, dx, true)
                            thisThumb.touchEndX += dx
                            thisThumb.touchX = x
                        } else {
                            thisThumb.touchEndX = minPosition
                        }
                    }
                } else {
                    // right thumb operate bound by another thumb
                    if (updatePosition <= anotherThumb.touchEndX + anotherThumb.bitmapWidth) {
                        thisThumb.touchEndX = anotherThumb.touchEndX + thisThumb.bitmapWidth
                    } else {
                        if (updatePosition < maxPosition) {
                            // The arguments go thumbs[0], then thumbs[1], as pushOverlappingThumb
                            // requires.
                            pushOverlappingThumb(anotherThumb, thisThumb, dx, false)
                            thisThumb.touchEndX += dx
                            thisThumb.touchX = x
                        } else {
                            thisThumb.touchEndX = maxPosition
                        }
                    }
                }
                // Recomputes the percent from the new pixel position and sends onStartTouch on
                // every MOVE, including the clamped ones.
                updateThumbPosition(selectedIndex, thisThumb.touchEndX)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (selectedIndex != -1) {
                    val thisThumb: FrameHolder = thumbs[selectedIndex]
                    // The release reports the percent computed during the last MOVE.
                    notifyRangeChanged(this, selectedIndex, thisThumb.touchStartX)
                    return true
                }
            }
        }
        // Other actions, such as ACTION_CANCEL, and an UP with no selected thumb are not consumed.
        return false
    }

    /**
     * Updates the position of the thumb for its offsets
     * @param index - current thumb which being moved
     * @param offsetX - current offset on the display
     */
    private fun updateThumbPosition(index: Int, offsetX: Float) {
        // set touchEndX position equals on the display changer x
        thumbs[index].touchEndX = offsetX
        if (index < thumbs.size && thumbs.isNotEmpty()) {
            // number between 0 - 100, as much visible part of video file
            // (0 when thumb are on the left, 100 when are on the right)
            val deltaSum: Float =
                thumbs[index].touchEndX * 100f / maxPosition

            // With maxPosition 900 and thumbWidth 60, a touchEndX of 420 gives deltaSum 46.67 and
            // 46.67 + 3.11 = 49.78 for the left thumb. A touchEndX of 480 gives 53.33 - 3.11 =
            // 50.22 for the right thumb. The ends map exactly: left at 0 gives 0, and right at
            // maxPosition gives 100.
            thumbs[index].touchStartX = if (index == 0) {
                // left thumb
                (deltaSum
                        + thumbWidth * deltaSum / 100f * 100f / maxPosition)
            } else {
                // right thumb
                (deltaSum
                        - (100f - deltaSum) * thumbWidth / 100f * 100f / maxPosition)
            }
            // range start from 0% to 100% value
            for (item in listeners) {
                // onStartTouch fires on every position change, not only at the start of a touch.
                item.onStartTouch(this, index, thumbs[index].touchStartX)
            }
        }
        invalidate()
    }

    /**
     * Forwards a percent to each listener's onRangeChanged and is called on ACTION_UP.
     */
    fun notifyRangeChanged(view: RangeSeekbarView, index: Int, value: Float) {
        for (item in listeners) {
            item.onRangeChanged(view, index, value)
        }
    }

    /**
     * Scales by densityDpi / 160, so at 480 dpi, 24 dp is 72 px.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

}
