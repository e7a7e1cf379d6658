/*
 * Lays out text in the single light font list with the default banderoles. createMaskedLayout
 * ignores the mask type and returns a plain TextElement for the given words.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import t0.a.a.a.a.a.measure.StringList
import app.text.attributes.ObviLixAttributes
import app.design.text.ObviLixElement
import app.design.text.TextElement

open class LightTextLayout : TextBanderole {

  constructor() : super(IDENTIFIER, LIGHT_FONTS, defaultBanderoles)

  constructor(source: Parcel) : super(source)

  override fun createMaskedLayout(words: StringList, type: MaskType,
      maxWidth: Float, obviLixAttributes: ObviLixAttributes): ObviLixElement {
    return TextElement(words, maxWidth, obviLixAttributes)
  }

  companion object {
    const val IDENTIFIER = "brivatix_text_design_blocks_light"

    @JvmField
    val CREATOR = object : Parcelable.Creator<LightTextLayout> {
      override fun createFromParcel(source: Parcel) = LightTextLayout(source)
      override fun newArray(size: Int) = arrayOfNulls<LightTextLayout?>(size)
    }

    val LIGHT_FONTS = listOf(
        "brivatix_font_summer_font_light"
    )
  }
}
