/*
 * Narrows the inherited row-style design to one font and chooses the style list by text length.
 * createLine, the alignment and the mirroring come from PantonObviLix.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import t0.a.a.a.a.a.measure.StringList

open class SpeechBubbleObviLix : PantonObviLix {

  constructor() : super("brivatix_text_design_masked_speech_bubble_comic", gagalinFonts)

  constructor(parcel: Parcel) : super(parcel)

  override fun getStyles(words: StringList): List<RowType> {
    // Short texts get one more style to pick from
    return if (words.totalLength() < 15)
      // A totalLength of 14 allows the 3-, 4- and 5-row bubbles. A length of 15 or more allows
      // only the 3- and 4-row ones.
      extendedStyles
    else
      styles
  }

  companion object {
    val gagalinFonts = listOf("brivatix_font_gagalin_regular")

    @JvmField
    val CREATOR: Parcelable.Creator<SpeechBubbleObviLix> = object : Parcelable.Creator<SpeechBubbleObviLix> {
      override fun createFromParcel(parcel: Parcel): SpeechBubbleObviLix {
        return SpeechBubbleObviLix(parcel)
      }

      override fun newArray(size: Int): Array<out SpeechBubbleObviLix?> {
        return arrayOfNulls(size)
      }
    }

    val styles = listOf(
        RowType.speechBubble3Row,
        RowType.speechBubble4Row)

    val extendedStyles = listOf(
        RowType.speechBubble3Row,
        RowType.speechBubble4Row,
        RowType.speechBubble5Row)
  }
}
