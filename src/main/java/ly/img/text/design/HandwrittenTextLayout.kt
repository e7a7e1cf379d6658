/*
 * Lays out text with zero padding, a fixed line spacing and fonts that rotate by line index. It
 * lowercases the words of lines set in two particular fonts. It also yields fewer lines than the
 * inherited estimate: countWords is derived from character length, and estimateLineCount scales
 * the parent's value down.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.media.editing.engine.core.model.asset.Font
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.model.ObviLixBanderole
import app.obvilix.model.ObviLixBlock
import app.text.attributes.ObviLixAttributes
import app.design.text.ObviLixElement
import app.design.text.TextElement
import kotlin.math.max

open class HandwrittenTextLayout : TextBanderole {

  /**
   * Padding is zeroed in both constructors, so instances restored from a parcel match new ones.
   */
  constructor(identifier: String, fonts: List<String>, banderoles: List<ObviLixBanderole>) : super(identifier, fonts, banderoles) {
    padding.set(0f, 0f, 0f, 0f)
  }

  constructor(source: Parcel) : super(source) {
    padding.set(0f, 0f, 0f, 0f)
  }

  override fun layoutText(text: String, width: Float): ObviLixBlock {
    // This is reset before every layout, so a value changed between calls does not persist.
    lineSpacing = 1 / 30f
    return super.layoutText(text, width)
  }

  override fun pickFont(index: Int, words: StringList): Font {
    return fonts[index % fonts.size]
  }

  override fun createLine(words: StringList, index: Int, maxWidth: Float,
      obviLixAttributes: ObviLixAttributes): ObviLixElement {
    // Words are lowercased only when the font identifier matches one of the two listed; other
    // fonts keep the original case.
    return TextElement(
        if ((when (obviLixAttributes.font.identifier) {
          "brivatix_font_handycheera_regular"  -> true
          "brivatix_font_amberlight"           -> true
          else                              -> false
        })) words.toLowerCaseAll() else words,
        maxWidth, obviLixAttributes)
  }

  override fun countWords(words: StringList): Int {
    // Derives a count from total character length, one per five characters and at least 1, so 23
    // characters give 4.
    return max(words.totalLength() / 5, 1)
  }

  override fun estimateLineCount(words: StringList): Int {
    // Takes 70% of the inherited estimate, truncated, with a floor of 1; an estimate of 5 gives 3.
    return max((super.estimateLineCount(words) * .7f).toInt(), 1)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<HandwrittenTextLayout> {
      override fun createFromParcel(source: Parcel) = HandwrittenTextLayout(source)
      override fun newArray(size: Int) = arrayOfNulls<HandwrittenTextLayout?>(size)
    }

    @JvmField
    val HANDWRITTEN_FONTS = listOf(
        "brivatix_font_handycheera_regular",
        "brivatix_font_rasa_regular"
    )

    @JvmField
    val BANDEROLES = listOf(
        ObviLixBanderole.CELEBRATE_01,
        ObviLixBanderole.CELEBRATE_02
    )
  }
}
