/*
 * Builds a text design that puts one randomly picked celebration image first in the element list
 * and can swap short lines for a masked banderole layout. Both random pickers join randomValues
 * with the inherited ones, and both constructors zero the padding on every side.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.design.sticker.ImageElement
import app.design.text.ObviLixElement
import t0.a.a.a.a.a.measure.StringList
import app.model.font.Font
import app.text.attributes.ObviLixAttributes
import ly.img.android.pesdk.backend.decoder.ImageSource
import util.math.addTo
import util.math.randomly
import util.random.RandomChance
import util.random.RandomListPicker

open class CelebrateObviLix : HandwrittenTextLayout {
  /**
   * Lines with a total length under 4 get their font from fontTypes via the rasa name. The mask
   * chance is rolled on every call, even when length or maskApplied already rule out masking. For
   * example, a length-10 line with maskApplied false is masked only if the roll succeeds, while a
   * length-13 line always goes to super.
   */
  override fun createLine(words: StringList, index: Int, width: Float, attributes: ObviLixAttributes): ObviLixElement {
    val length = words.totalLength()
    if (length < 4) {
      attributes.font = fontTypes.randomly(Font::class, "brivatix_font_rasa_regular")
    }
    val masked = maskEnabled.roll()
    return if (length < 13 && !maskApplied && masked) {
      createMaskedLayout(words, TextBanderole.Type.masked, width, attributes)
    } else {
      super.createLine(words, index, width, attributes)
    }
  }

  var imageSources: List<ImageSource> = listOf(ImageElement.CELEBRATE_03, ImageElement.CELEBRATE_04, ImageElement.CELEBRATE_05)
  /**
   * The lambda reads imageSources each time it is evaluated, so reassigning that list changes what
   * later picks can return.
   */
  val lazyImageSource = RandomListPicker { imageSources }.also { it.addTo(randomValues) }

  val maskEnabled = RandomChance(2, 1).also { it.addTo(randomValues) }

  constructor() : super("brivatix_text_design_celebrate_simple", fonts2, HandwrittenTextLayout.BANDEROLES) {
    padding.set(0f, 0f, 0f, 0f)
  }

  constructor(parcel: Parcel) : super(parcel) {
    padding.set(0f, 0f, 0f, 0f)
  }

  /**
   * Builds an image element that is width wide and half as high (600 gives 300), runs
   * updateElements on it, and inserts it at index 0 ahead of the inherited line elements.
   */
  override fun createLineAttributes(lines: ArrayList<StringList>, width: Float): List<ObviLixElement> {
    val imageSource = lazyImageSource.pick()
    val e = ImageElement(width, width * 0.5f, imageSource, true)
    e.updateElements()

    val lineAttributes = super.createLineAttributes(lines, width)
    (lineAttributes as ArrayList<ObviLixElement>).add(0, e)
    return lineAttributes
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CelebrateObviLix> {
      override fun createFromParcel(parcel: Parcel): CelebrateObviLix {
        return CelebrateObviLix(parcel)
      }

      override fun newArray(size: Int): Array<CelebrateObviLix?> {
        return arrayOfNulls(size)
      }
    }

    val fonts2: List<String> = listOf(
        "brivatix_font_amberlight",
        "brivatix_font_rasa_regular"
    )
  }
}
