/*
 * Draws one of four bar shapes inside the element's sizeFrame: a single filled rectangle, or the
 * top and bottom thirds of the frame, where either third can be drawn as a row of dots instead of
 * a solid bar. The style passed to the constructor picks the shape in drawElements. All shapes
 * share one fill paint whose colour comes from the text attributes. The single element the class
 * builds carries empty text, so what is seen comes only from drawElements.
 */
package t0.a.a.a.a.a.e.h.punctuation

import android.graphics.Canvas
import android.graphics.Paint
import app.model.geometry.PooledRect
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.model.ObviLixElement
import app.text.attributes.ObviLixAttributes
import editor.sdk.backend.engine.modules.textdesign.model.elements.core.TextDesignElement

class PunctuatedRectDrawable(width: Float, height: Float, scale: Float, private var style: PunctuationStyle) : TextDesignElement(
    StringList(),
    width,
    ObviLixAttributes.DEFAULT
) {

    /**
     * rect fills the whole frame and doubleRect fills the top and bottom thirds; the two other
     * values turn the top (First) or bottom (Second) third into dots.
     */
    enum class PunctuationStyle {
        rect, doubleRect, doubleRectFirstPunctuated, doubleRectSecondPunctuated
    }

    /**
     * Lazy, so textAttributes.textColor is read once, at the first draw, and later colour changes
     * do not reach this paint.
     */
    private val paint by lazy {
        Paint().apply {
            isFilterBitmap = true
            isAntiAlias = true
            color = textAttributes.textColor
            style = Paint.Style.FILL
        }
    }

    /**
     * The superclass only receives the width, so height and scale are set here.
     */
    init {
        size.height = height
        this.scale = scale
    }

    override fun createElements() = listOf(
        TextElement(
            text = "",
            textFrame = textFrame,
            textFont = textAttributes.font
        )
    )

    override fun drawElements(canvas: Canvas) {
        // The frame is split into three bands; the top and bottom band are drawn, the middle one stays empty
        val third = sizeFrame.height() / 3
        // Bands are one third of the frame high. For a frame at top 0 with height 90, the top band
        // spans 0..30 and the bottom band spans 60..90.
        val top = PooledRect.obtainPooled().also {
            it.top = sizeFrame.top
            it.left = sizeFrame.left
            it.right = it.left + sizeFrame.width()
            it.bottom = it.top + third
        }
        val bottom = PooledRect.obtainPooled().also {
            it.top = sizeFrame.top + 2 * third
            it.left = sizeFrame.left
            it.right = it.left + sizeFrame.width()
            it.bottom = it.top + third
        }

        when(style) {
            PunctuationStyle.rect -> canvas.drawRect(sizeFrame, paint)
            PunctuationStyle.doubleRect -> {
                canvas.drawRect(top, paint)
                canvas.drawRect(bottom, paint)
            }
            PunctuationStyle.doubleRectFirstPunctuated -> {
                drawCircles(top, canvas)
                canvas.drawRect(bottom, paint)
            }
            PunctuationStyle.doubleRectSecondPunctuated -> {
                canvas. drawRect(top, paint)
                drawCircles(bottom, canvas)
            }
        }
    }

    // A row of dots as high as the rect, with one diameter of space between them
    private fun drawCircles(rect: PooledRect, canvas: Canvas) {
        // The dot diameter equals the band height, so the dots touch both band edges.
        val radius = rect.height()/2

        var i = rect.left + radius
        // A dot centre must stay below right - radius so no dot pokes past the band. The step of
        // 4r leaves one diameter of gap. For a band 100 wide and 10 high, r = 5 and the centres
        // are 5, 25, 45, 65 and 85. The next centre, 105, fails the 95 limit.
        while (i < rect.right - radius) {
            canvas.drawCircle(i, rect.centerY(), radius, paint)
            i += 4 * radius
        }
    }
}
