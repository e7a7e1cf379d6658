/*
 * Creates the text layout with word breaking off and a fixed width.
 */
package app.render.paint.align

import app.text.layout2.StaticTextLayout

object TextStateFactory : () -> StaticTextLayout
{
    override fun invoke(): StaticTextLayout = StaticTextLayout().apply {
        breakOnWord = false
        fixedWidth = true
    }
}
