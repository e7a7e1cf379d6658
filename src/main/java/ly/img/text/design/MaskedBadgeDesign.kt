/*
 * Changes FontObviLix so that each line sits on one of four badge images picked at random, always
 * centered and always square. It has its own row picker and hidden-flag picker, and both go into
 * the inherited randomValues collection.
 */
package ly.img.text.design

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import app.model.geometry.PooledRect
import util.random.RandomChance
import util.random.RandomListPicker
import app.text.attributes.ObviLixAttributes
import app.design.text.ObviLixElement
import app.render.paint.align.TextInBoundsLayer
import t0.a.a.a.a.a.measure.StringList

open class MaskedBadgeDesign : FontObviLix {
  private val badgeRowProvider = RandomListPicker(MaskedBadgeRowsProvider).also { randomValues.plusAssign(it) }
  private val indexProvider = RandomChance().also { randomValues.plusAssign(it) }

  constructor(parcel: Parcel) : super(parcel)

  /**
   * Inside this class, defaultFonts resolves to this class's companion, so the campton font is
   * used rather than the parent's.
   */
  constructor() : super("brivatix_text_design_masked_badge", defaultFonts)


  override fun createLine(
    words: StringList,
    lineIndex: Int,
    width: Float,
    attributes: ObviLixAttributes
  ): ObviLixElement {
    val row = badgeRowProvider.pick()
    attributes.apply {
      alignment = Paint.Align.CENTER
    }

    return TextInBoundsLayer(
      textLines = words,
      width = width,
      obviLixAttributes = attributes,
      image = row.image,
      textBounds = PooledRect.obtainCopy(row.relativeInsets).scaleSize(width),
      capInsets = row.capInsets,
      color = Color.WHITE,
      cropValue = 0.9f
    )
      .apply {
        size.apply {
          // Height always equals width here, whatever isAutoAlignEnabled or the row's
          // minimumHeightRatio says.
          height = this.width
        }
        // The flag comes from this class's own indexProvider, not the inherited indexGenerator.
        isDefaultHidden = indexProvider.roll()
      }
  }

  companion object {
    /**
     * MaskedBadgeRowsProvider hands this list to badgeRowProvider.
     */
    internal val badgeRows = listOf(
      FontObviLix.RowType.badge1Row,
      FontObviLix.RowType.badge2Row,
      FontObviLix.RowType.badge3Row,
      FontObviLix.RowType.badge4Row
    )

    val defaultFonts = listOf("brivatix_font_campton_bold")
    @JvmField val CREATOR = object : Parcelable.Creator<MaskedBadgeDesign> {
      override fun createFromParcel(parcel: Parcel): MaskedBadgeDesign {
        return MaskedBadgeDesign(parcel)
      }

      override fun newArray(size: Int): Array<MaskedBadgeDesign?> {
        return arrayOfNulls(size)
      }
    }
  }
}
