/*
 * Base class for one line of a text design. Subclasses build elements (text, frame and font), and
 * this class caches them and draws each one as text fitted into its frame. Frames derive from
 * size: getSizeFrame spans (0,0) to size, getTextFrame copies it, and elementFrame copies the
 * element's frame; subclasses override these to shift or shrink content.
 */
package app.design.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.measure.StringList
import t0.a.a.a.a.a.measure.TextMeasurer
import app.obvilix.model.SizeValue
import app.obvilix.model.ObviLixElement
import app.util.MathUtils

abstract class ObviLixLine(val words: StringList,
                              val maxWidth: Float,
                              var attributes: ObviLixAttributes) {

    var scale = 0F
    /**
     * Width starts at maxWidth, and height stays 0 until a subclass sets it.
     */
    var size: SizeValue = SizeValue(maxWidth, 0F)
    private var elements: List<ObviLixElement> = listOf()
    abstract fun createElements(): List<ObviLixElement>

    /**
     * The list is built lazily; an empty result is not cached, so createElements runs again on the
     * next call.
     */
    fun getElements(): List<ObviLixElement> {
        if (elements.isEmpty()) {
            elements = createElements()
        }
        return elements
    }

    /**
     * Rebuilds even when the cache is filled; needed after words, size or attributes change.
     */
    fun updateElements() {
        elements = createElements()
    }

    open fun drawBackground(canvas: Canvas) {

    }

    open fun getSizeFrame(): PooledRect {
        // Each call obtains a new pooled rect.
        return PooledRect.obtain(0F, 0F, size.width, size.height)
    }

    open fun getTextFrame(): PooledRect {
        return PooledRect.obtainCopy(getSizeFrame())
    }

    open fun elementFrame(element: ObviLixElement, fontSize: Float): PooledRect {
        return PooledRect.obtainCopy(element.frame)
    }

    /** draws the elements */
    open fun drawElements(canvas: Canvas) {
        val elements = getElements()
        for (element in elements) {
            canvas.save()
            val text = element.text
            val measurer = TextMeasurer(element.font)
            val textPaint = TextPaint().apply {
                typeface = measurer.typeface
                isAntiAlias = true
                isFilterBitmap = true
                textAlign = Paint.Align.LEFT
                textAlign = attributes.textAlign
                // Fixed at 1000, the same size TextElement measures at.
                textSize = 1000F
                color = attributes.textColor
            }
            MathUtils.drawTextInFrame(canvas,
                    text,
                    textPaint,
                    elementFrame(element, 1000F),
                    element.fixOffset)
            canvas.restore()
        }


    }

    open fun drawForeground(canvas: Canvas) {

    }
}
