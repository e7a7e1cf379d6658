/*
 * Builds an upper-cased, single-font text design whose lines are plain TextElements, framed above
 * and below by PunctuatedRectDrawable bands. createLine scales each line by -0.1.
 * createLineAttributes wraps the superclass's line list with a top band at index 0 and a bottom
 * band at the end, each in a style from lazyStyles. Both constructors apply the same small line
 * spacing and top-only padding.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.design.text.ObviLixElement
import app.design.text.TextElement
import app.design.text.ObviLixElement as Element
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.e.h.punctuation.PunctuatedRectDrawable
import t0.a.a.a.a.a.measure.StringList
import util.random.ListRandomPicker

open class RotatedObviLix : TextLayout {

  constructor() : super("brivatix_text_design_rotated", camptonFonts) {
    lineSpacing = 1 / 120f
    padding.apply {
      top = 0.1f
      left = 0f
      bottom = 0f
      right = 0f
    }
  }

  constructor(parcel: Parcel)
      : super(parcel) {
    // These values repeat the no-argument constructor because the parcel path runs only this body.
    lineSpacing = 1 / 120f
    padding.apply {
      top = 0.1f
      left = 0f
      bottom = 0f
      right = 0f
    }
  }

  override fun createLine(words: StringList,
                          lineIndex: Int,
                          width: Float,
                          attributes: ObviLixAttributes): ObviLixElement {
    return TextElement(words, width, attributes = attributes).apply {
      scale = -0.1F
    }
  }

  override fun normalizeText(inputText: String): String {
    return super.normalizeText(inputText).toUpperCase()
  }

  /**
   * With three text lines from the superclass, the result has five elements: the top band, the
   * three lines, then the bottom band.
   */
  override fun createLineAttributes(lines: ArrayList<StringList>, width: Float): List<Element> {
    val lineAttributes = super.createLineAttributes(lines, width)

    val leftStyle = lazyStyles.pick()
    val rightStyle = lazyStyles.pick()

    // Both bands are as wide as the text, with 30 and -0.1 as further arguments. updateElements
    // runs on each band before it is inserted.
    val topPunctuation = PunctuatedRectDrawable(width.toFloat(), 30f, -0.1f, leftStyle).apply { updateElements() }
    val bottomPunctuation = PunctuatedRectDrawable(width.toFloat(), 30f, -0.1f, rightStyle).apply { updateElements() }

    // The cast requires the superclass to return an ArrayList. The bands are added to that same
    // list, which is what gets returned.
    @Suppress("UNCHECKED_CAST")
    (lineAttributes as ArrayList<Element>).apply {
      add(0, topPunctuation)
      add(bottomPunctuation)
    }

    return lineAttributes
  }

  var lazyStyles: ListRandomPicker<PunctuatedRectDrawable.PunctuationStyle> =
      ListRandomPicker { PunctuatedRectDrawable.PunctuationStyle.values() }.also { randomSources.plusAssign(it) }

  companion object {

    val camptonFonts = listOf("brivatix_font_campton_bold")

    @JvmField
    val CREATOR: Parcelable.Creator<RotatedObviLix> = object : Parcelable.Creator<RotatedObviLix> {
      override fun createFromParcel(parcel: Parcel): RotatedObviLix {
        return RotatedObviLix(parcel)
      }

      override fun newArray(size: Int): Array<out RotatedObviLix?> {
        return arrayOfNulls(size)
      }
    }
  }
}
