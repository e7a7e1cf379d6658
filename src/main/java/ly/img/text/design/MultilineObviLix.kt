/*
 * Builds a single-font text design whose input is upper-cased and whose every line becomes a
 * TextInBoundsLayer with no background image. The superclass drives layout through normalizeText
 * and createLine, and each new line gets its alignment from alignmentOptions before its layer is
 * built. The Parcelable CREATOR restores instances through the parcel constructor.
 */
package ly.img.text.design

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import app.design.text.ObviLixElement
import app.model.geometry.MultiRect
import app.render.paint.align.TextInBoundsLayer
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.measure.StringList

open class MultilineObviLix : FontObviLix {

  constructor() : super("brivatix_text_design_multiline", abrilFonts)

  constructor(parcel: Parcel)
      : super(parcel)

  override fun createLine(
      words: StringList,
      lineIndex: Int,
      width: Float,
      attributes: ObviLixAttributes): ObviLixElement {

    // The alignment is written into the attributes passed in, so the layer built just below uses
    // it.
    attributes.setAlignment(alignmentOptions.pick())

    // The bounding rect is all zeros and sizeToFit is true, so no fixed box is supplied for the
    // line.
    return TextInBoundsLayer(
        words, width, attributes,
        imageSource = null,
        boundingRect = MultiRect.obtain(0f, 0f, 0f, 0f),
        tintColor = -1,
        offset = 0f,
        sizeToFit = true
    ).apply {
      autoColor = false
      isDefaultHidden = false
    }
  }

  override fun normalizeText(inputText: String): String {
    // Upper-casing runs on the superclass result and uses the default locale.
    return super.normalizeText(inputText).toUpperCase()
  }

  override val isAutoAlignEnabled: Boolean get() = false

  companion object {

    val abrilFonts = listOf("brivatix_font_abril_fatface_regular")

    @JvmField
    val CREATOR: Parcelable.Creator<MultilineObviLix> = object : Parcelable.Creator<MultilineObviLix> {
      override fun createFromParcel(parcel: Parcel): MultilineObviLix {
        return MultilineObviLix(parcel)
      }

      override fun newArray(size: Int): Array<out MultilineObviLix?> {
        return arrayOfNulls(size)
      }
    }

    val alignments = arrayOf(
        Paint.Align.LEFT,
        Paint.Align.CENTER,
        Paint.Align.RIGHT)
  }
}
