/*
 * Lays out text in a single font chosen at random for each layout. layoutText draws a font from
 * fontPicker and stores it in systemFont before delegating, and pickFont then returns that stored
 * font for every line. pickFont depends on that order: until the first layoutText it returns the
 * default attributes' font.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.media.editing.engine.core.model.asset.Font
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.model.ObviLixBlock
import app.text.attributes.ObviLixAttributes
import app.design.text.ObviLixElement
import app.design.text.TextElement

open class CondensedTextLayout : TextBanderole {

  /**
   * Holds the font drawn by the latest layoutText call and is shared across all lines of that
   * layout.
   */
  private var systemFont: Font = ObviLixAttributes.DEFAULT.font

  constructor() : super(IDENTIFIER, OSTRICH_FONTS, defaultBanderoles)

  constructor(source: Parcel) : super(source)

  override fun pickFont(index: Int, words: StringList): Font {
    return systemFont
  }

  override fun layoutText(text: String, width: Float): ObviLixBlock {
    systemFont = fontPicker.pick()
    return super.layoutText(text, width)
  }

  /**
   * Ignores the mask type and returns a plain TextElement over the given words.
   */
  override fun createMaskedLayout(words: StringList, type: MaskType,
      maxWidth: Float, obviLixAttributes: ObviLixAttributes): ObviLixElement {
    return TextElement(words, maxWidth, obviLixAttributes)
  }

  companion object {
    const val IDENTIFIER = "brivatix_text_design_blocks_condensed"

    @JvmField
    val CREATOR = object : Parcelable.Creator<CondensedTextLayout> {
      override fun createFromParcel(source: Parcel) = CondensedTextLayout(source)
      override fun newArray(size: Int) = arrayOfNulls<CondensedTextLayout?>(size)
    }

    val OSTRICH_FONTS = listOf(
        "brivatix_font_ostrich_sans_heavy",
        "brivatix_font_ostrich_sans_bold",
        "brivatix_font_ostrich_sans_black"
    )
  }
}
