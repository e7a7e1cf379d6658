/*
 * Builds one text element from the first chunk of words, scaled so its width fills the text frame.
 * The line height is then set from the scaled text plus the top and bottom of imageInsets.
 */
package app.design.text

import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.measure.StringList
import t0.a.a.a.a.a.measure.TextMeasurer
import app.obvilix.model.ObviLixElement

open class TextElement(words: StringList, maxWidth: Float, attributes: ObviLixAttributes) : ObviLixLine(words, maxWidth, attributes) {

    /**
     * Zero by default; only top and bottom are read here.
     */
    var imageInsets: PooledRect = PooledRect.obtain(0F, 0F, 0F, 0F).apply { permanent = true }

    override fun createElements(): MutableList<ObviLixElement> {
        val line = words.splitIntoChunks(1).firstOrNull() ?: ""
        // The empty list is returned without setting a height, and getElements will call this
        // again.
        if (line.isEmpty()) {
            return mutableListOf()
        }
        val bounds = TextMeasurer(attributes.font).measureText(line, 1000F)
        // The scale is frame width over text width, e.g. 400 / 2000 = 0.2, so a height of 1200
        // becomes 240.
        bounds.scale(getTextFrame().width() / bounds.width())

        // This changes size as a side effect, so getSizeFrame returns the new height afterwards,
        // e.g. 240 + 10 + 10 = 260.
        size.height = bounds.height() + imageInsets.top + imageInsets.bottom

        return mutableListOf(ObviLixElement(line, PooledRect.obtainCopy(getTextFrame()).apply {
            setHeight(size.height)
            // Moves the text down by the top inset.
            offset(0F, imageInsets.top)
        }, attributes.font, fixOffset = true))
    }
}
