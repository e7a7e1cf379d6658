/*
 * Provides a text design in which each line is drawn inside a background image taken from a list
 * of row styles. For every line, createLine takes the styles from getStyles, picks one with
 * counter, sets alignment from getAlignment and a line spacing of 0.9, and builds a
 * TextInBoundsLayer whose rect and minimum height scale with the line width. Subclasses change the
 * design by overriding getStyles, getAlignment and isMirrored.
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
import util.random.LcgRandom
import util.random.RandomChance

open class PantonObviLix : FontObviLix {

  // Every random helper is registered with the design's random sources
  val tracker = RandomChance().also { randomSources.plusAssign(it) }
  /**
   * counter selects the row style in createLine, while tracker backs isMirrored.
   */
  val counter = LcgRandom().also { randomSources.plusAssign(it) }

  constructor(identifier: String, fonts: List<String>)
      : super(identifier, fonts)

  constructor(parcel: Parcel)
      : super(parcel)

  override fun createLine(
      words: StringList,
      lineIndex: Int,
      width: Float,
      attributes: ObviLixAttributes): ObviLixElement {

    val style = counter.pick(getStyles(words))

    attributes.setAlignment(getAlignment())
    attributes.lineSpacing = 0.9f

    // The minimum height grows with the width: for width 400 and a style minimumHeightRatio of 0.5
    // it is 200. The relative insets are likewise scaled by the width.
    return TextInBoundsLayer(
        words,
        width,
        attributes,
        style.image,
        MultiRect.obtain(style.relativeInsets).apply { scaleSize(width) },
        style.capInsets,
        -1,
        sizeToFit = style.sizeToFitContent,
        imageScale = 1f,
        minimumHeightRatio = style.minimumHeightRatio * width,
        keepImageRatio = true
    ).apply {
      // isMirrored calls tracker.roll() on each read, so every line gets its own roll.
      isDefaultHidden = isMirrored
    }
  }

  open fun getStyles(words: StringList): List<RowType> {
    return pantonStyles
  }

  open fun getAlignment(): Paint.Align {
    return Paint.Align.LEFT
  }

  open val isMirrored: Boolean get() = tracker.roll()

  override val isAutoAlignEnabled: Boolean get() = false

  companion object {

    @JvmField
    val pantonFonts = listOf(
        "brivatix_font_panton_black_caps",
        "brivatix_font_panton_light_caps",
        "brivatix_font_panton_black_italic_caps",
        "brivatix_font_panton_light_italic_caps")

    @JvmField
    val CREATOR: Parcelable.Creator<PantonObviLix> = object : Parcelable.Creator<PantonObviLix> {
      override fun createFromParcel(parcel: Parcel): PantonObviLix {
        return PantonObviLix(parcel)
      }

      override fun newArray(size: Int): Array<out PantonObviLix?> {
        return arrayOfNulls(size)
      }
    }

    val pantonStyles = listOf(
        RowType.speechBubbleSmall2Row,
        RowType.speechBubbleSmallRow)

  }
}
