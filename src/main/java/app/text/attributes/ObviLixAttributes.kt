/*
 * Holds mutable text styling: font, tint and text colors, alignment and line spacing, with the
 * text color defaulting to the tint color.
 */
package app.text.attributes

import android.graphics.Color
import android.graphics.Paint
import app.model.font.Font

data class ObviLixAttributes(
    var font: Font,
    var tintColor: Int = Color.WHITE,
    var textColor: Int = tintColor,
    var alignment: Paint.Align = Paint.Align.LEFT,
    var lineSpacing: Float = 1f
) {
    companion object {
        val DEFAULT = ObviLixAttributes(
            Font("", "")
        )
    }
}
