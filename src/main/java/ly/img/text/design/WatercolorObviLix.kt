/*
 * Watercolor text design built on PantonObviLix: rows are mirrored and centered, and every text
 * uses the same three watercolor row types whatever its words. It is created with its own
 * identifier and a font list of the permanent marker and wolesbro fonts, and it can be restored
 * from a Parcel through CREATOR.
 */
package ly.img.text.design

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import t0.a.a.a.a.a.measure.StringList

internal open class WatercolorObviLix : PantonObviLix {

    override val isMirrored get() = true

    override fun getAlignment(): Paint.Align = Paint.Align.CENTER

    /**
     * Ignores the words and always returns the one fixed list.
     */
    override fun getStyles(words: StringList): List<RowType> = DEFAULT_ROW_TYPES

    constructor() : super("brivatix_text_design_watercolor", WATERCOLOR_FONTS)

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        private val BRIVATIX_FONT_PERMANENT_MARKER = "brivatix_font_permanent_marker"
        private val BRIVATIX_FONT_WOLESBRO = "brivatix_font_wolesbro"
        private val WATERCOLOR_FONTS = listOf(
            BRIVATIX_FONT_PERMANENT_MARKER,

            BRIVATIX_FONT_WOLESBRO,
            BRIVATIX_FONT_WOLESBRO
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<WatercolorObviLix> {
            override fun createFromParcel(source: Parcel) = WatercolorObviLix(source)

            override fun newArray(size: Int) = arrayOfNulls<WatercolorObviLix>(size)
        }

        private val DEFAULT_ROW_TYPES = listOf(
            RowType.watercolor01Row,
            RowType.watercolor02Row,
            RowType.watercolor03Row
        )
    }
}
