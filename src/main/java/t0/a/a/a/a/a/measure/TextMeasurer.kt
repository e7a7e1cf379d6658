/*
 * Measures the exact outline bounds of a string drawn in a given typeface, by converting the text
 * to a path and taking that path's bounds.
 */
package t0.a.a.a.a.a.measure

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextPaint
import editor.sdk.backend.engine.modules.common.font.Font
import app.model.geometry.PooledRect

class TextMeasurer(val typeface: Typeface) {
    /**
     * The paint and path are created without synchronisation and are mutated on every call, so one
     * instance must not be shared across threads at once.
     */
    private val paint: TextPaint by lazy(LazyThreadSafetyMode.NONE) {
        TextPaint().apply {
            typeface = this@TextMeasurer.typeface
            isAntiAlias = true
            isFilterBitmap = true

            textAlign = Paint.Align.LEFT
        }
    }

    private val dummyMeasurePath: Path by lazy(LazyThreadSafetyMode.NONE) { Path() }

    constructor(font: Font) : this(typeface = font.typeface)

    /**
     * Text is laid out with its baseline at y = 0, so glyph parts above the baseline give a
     * negative top. The alignment shifts x around 0; with CENTER, the bounds straddle x = 0. Size
     * and alignment stay set on the shared paint after the call. Only the height is scaled, so a
     * height of 40 with scale 1.5 becomes 60 through setHeight.
     */
    fun measureText(str: String, textSize: Float, destinationRect: PooledRect = PooledRect.obtainPooled(), scale: Float = 1f, alignment: Paint.Align = Paint.Align.LEFT): PooledRect {
        paint.textSize = textSize
        paint.textAlign = alignment

        paint.getTextPath(str, 0, str.length, 0f, 0f, dummyMeasurePath)

        dummyMeasurePath.computeBounds(destinationRect, true)
        if (scale != 1f) {
            destinationRect.setHeight(destinationRect.height() * scale)
        }

        return destinationRect
    }
}
