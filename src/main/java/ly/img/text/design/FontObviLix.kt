/*
 * Builds a text design that merges all input into one lowercased line and draws each line as white
 * text inside a background image. Each line gets an alignment drawn at random from left, center or
 * right, and a random hidden flag. Both pickers are added to the inherited randomValues
 * collection. The superclass builds the elements, and createLineAttributes then makes the last
 * element square. Subclasses swap in other RowType presets by overriding createLine, and can
 * override isAutoAlignEnabled to size by minimumHeightRatio instead.
 */
package ly.img.text.design

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import app.model.geometry.PooledRect
import util.random.ListRandomPicker
import util.random.RandomChance
import photo.editor.sdk.backend.core.text.TextDesignAssets
import app.text.attributes.ObviLixAttributes
import app.design.text.ObviLixElement
import app.render.paint.align.TextInBoundsLayer
import t0.a.a.a.a.a.measure.StringList
import kotlin.math.max

open class FontObviLix : TextLayout {
  /**
   * Picks from ALIGNMENTS through AlignmentsProvider. The superclass is initialized before this
   * property, so randomValues already exists when the picker is added to it.
   */
  protected val alignmentOptions = ListRandomPicker(AlignmentsProvider).also { randomValues.plusAssign(it) }
  /**
   * Each roll() decides the isDefaultHidden flag of one created line.
   */
  val indexGenerator = RandomChance().also { randomValues.plusAssign(it) }

  /**
   * Describes a background image and how text fits in it. relativeInsets are scaled by the line
   * width in createLine. minimumHeightRatio is a fraction of the width and applies only when auto
   * align is off. capInsets go to the layer unchanged.
   */
  data class RowType(
    val image: ImageSource,
    val minimumHeightRatio: Float = 0f,
    val sizeToFitContent: Boolean = true,
    val capInsets: Rect = Rect(),
    val relativeInsets: PooledRect
  ) {
    /**
     * These shared presets are built once. Each holds its own PooledRect, taken from the pool when
     * the companion is first used.
     */
    companion object {
      val plainRow = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_black_background),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.1f
          left = 0.1f
          right = 0.1f
          bottom = 0.1f
        }
      )
      val badge1Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_badge1),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.3f
          left = 0.18f
          right = 0.18f
          bottom = 0.2f
        }
      )
      val badge2Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_badge2),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.3f
          left = 0.18f
          right = 0.18f
          bottom = 0.2f
        }
      )
      val badge3Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_badge3),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.3f
          left = 0.18f
          right = 0.18f
          bottom = 0.2f
        }
      )
      val badge4Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_badge4),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.3f
          left = 0.18f
          right = 0.18f
          bottom = 0.2f
        }
      )

      /**
       * The Rect constructor takes left, top, right, bottom, so here left is 171 and bottom is
       * 123. The values are passed to the layer as capInsets.
       */
      val speechBubbleSmall2Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_speech_bubble_small2),
        capInsets = Rect(171, 57, 51, 123),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.04f
          left = 0.07f
          right = 0.07f
          bottom = 0.12f
        }
      )
      val speechBubble3Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_speech_bubble3),
        capInsets = Rect(105, 6, 15, 87),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.04f
          left = 0.07f
          right = 0.07f
          bottom = 0.12f
        }
      )
      val speechBubbleSmallRow = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_speech_bubble_small),
        minimumHeightRatio = 0.7f,
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.168f
          left = 0.164f
          right = 0.164f
          bottom = 0.227f
        }
      )
      val speechBubble4Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_speech_bubble4),
        minimumHeightRatio = 0.7f,
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.12480023f
          left = 0.2f
          right = 0.2f
          bottom = 0.29120052f
        }
      )
      val speechBubble5Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_speech_bubble5),
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.28f
          left = 0.27f
          right = 0.27f
          bottom = 0.45f
        }
      )
      val watercolor01Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_watercolor_01),
        minimumHeightRatio = 0.7f,
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.2f
          left = 0.25f
          right = 0.25f
          bottom = 0.2f
        }
      )
      val watercolor02Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_watercolor_02),
        minimumHeightRatio = 0.7f,
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.08f
          left = 0.25f
          right = 0.25f
          bottom = 0.3f
        }
      )
      val watercolor03Row = RowType(
        ImageSource.create(TextDesignAssets.brivatix_text_design_asset_watercolor_03),
        minimumHeightRatio = 0.7f,
        relativeInsets = PooledRect.obtainPooled().apply {
          top = 0.1f
          left = 0.2f
          right = 0.2f
          bottom = 0.15f
        }
      )
    }
  }

  /**
   * Used by CREATOR to restore an instance from a Parcel.
   */
  constructor(parcel: Parcel) : super(parcel)

  constructor(identifier : String, defaultFonts: List<String>)
      : super(identifier, defaultFonts)

  // All input lines are merged into a single line.
  override fun checkLines(inputLines: ArrayList<StringList>) =
    arrayListOf(StringList(1) {
      // WordJoiner joins each line's words with spaces, and the lines are joined with newlines.
      // For example, [a b] and [c] become "a b\nc", which is the only entry of the returned list.
      inputLines.joinToString(separator = "\n", transform = WordJoiner)
    })

  /**
   * The text is lowercased after the superclass normalization, using the default locale.
   */
  override fun normalizeText(inputText: String) =
    super.normalizeText(inputText).toLowerCase()


  override fun createLineAttributes(
    lines: ArrayList<StringList>,
    width: Float
  ): List<ObviLixElement> {
    return super.createLineAttributes(lines, width).also {
      // lastOrNull leaves an empty list unchanged. Otherwise only the final element is made
      // square.
      it.lastOrNull()?.apply {
        if (isAutoAlignEnabled) {
          size.height = size.width
        }
      }
    }
  }

  override fun createLine(
    words: StringList,
    lineIndex: Int,
    width: Float,
    attributes: ObviLixAttributes
  ): ObviLixElement {
    // This class always uses the plain black background. MaskedBadgeDesign overrides createLine to
    // choose badge rows instead.
    val row = RowType.plainRow
    attributes.apply {
      // This changes the caller's attributes object, so the chosen alignment stays on it after the
      // call.
      alignment = alignmentOptions.pick()
    }

    // textBounds scales the preset's relative insets to the line width.
    return TextInBoundsLayer(
      textLines = words,
      width = width,
      obviLixAttributes = attributes,
      image = row.image,
      textBounds = PooledRect.obtainCopy(row.relativeInsets).scaleSize(width),
      capInsets = row.capInsets,
      color = Color.WHITE,
      extraSpacing = 0f,
      cropValue = 0.7f
    )
      .apply {
        size.apply {
          // Inside size.apply, this.width is the element's width, not the width parameter. With
          // auto align off, a width of 300, a height of 120 and a ratio of 0.7 give max(120, 210)
          // = 210. plainRow's ratio of 0 keeps the measured height.
          height = if (isAutoAlignEnabled) {
            this.width
          } else {
            max(height, this.width * row.minimumHeightRatio)
          }
        }
        // Each created line gets its own roll.
        isDefaultHidden = indexGenerator.roll()
      }
  }

  /**
   * Returns true unless a subclass overrides it. In this class, that makes every line square and
   * leaves minimumHeightRatio unused.
   */
  open val isAutoAlignEnabled: Boolean
    get() = true

  companion object {
    @JvmField
    val defaultFonts = listOf("brivatix_font_galano_grotesque_bold")
    /**
     * Read through AlignmentsProvider by alignmentOptions.
     */
    internal val ALIGNMENTS = arrayOf(Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT)
    @JvmField val CREATOR = object : Parcelable.Creator<FontObviLix> {
      override fun createFromParcel(parcel: Parcel): FontObviLix {
        return FontObviLix(parcel)
      }

      override fun newArray(size: Int): Array<FontObviLix?> {
        return arrayOfNulls(size)
      }
    }
  }
}
