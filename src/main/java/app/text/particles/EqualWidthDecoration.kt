/*
 * Draws up to four edge images onto a canvas, skipping any side whose image is null. Each strip's
 * thickness is that side's relative inset, multiplied by the canvas width and then by the side's
 * rate. Every strip spans the full length of its edge, so the strips overlap at the corners. Sides
 * are drawn in the order top, left, right, bottom, so later sides paint over earlier ones. All
 * rects come from the pool and are returned at the end of draw.
 */
package app.text.particles

import android.graphics.Canvas
import android.graphics.Paint
import app.common.Alignment
import app.extensions.applyAlpha
import app.extensions.drawImage
import app.model.geometry.PooledRect
import com.evterex.R
import app.obvilix.model.SizeValue
import ly.img.android.pesdk.backend.decoder.ImageSource
import util.random.LcgRandom

class EqualWidthDecoration(
  @JvmField val top: ImageSource? = null,
  @JvmField val left: ImageSource? = null,
  @JvmField val right: ImageSource? = null,
  @JvmField val bottom: ImageSource? = null,
  @JvmField val topRate: Float = 1f,
  @JvmField val leftRate: Float = 1f,
  @JvmField val rightRate: Float = 1f,
  @JvmField val bottomRate: Float = 1f
) : Decoration {

  /**
   * Created on the first draw and reused afterwards. Mode NONE takes no lock, so concurrent first
   * calls could each build their own Paint.
   */
  private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
    Paint().apply {
      isFilterBitmap = true
      isAntiAlias = true
    }
  }

  override fun draw(
    canvas: Canvas,
    size: SizeValue,
    relativeInsets: PooledRect,
    alpha: Int,
    pseudoRandom: LcgRandom
  ) {
    // All four insets are scaled by the width, including top and bottom, so every strip's
    // thickness follows the width. For example, width 400, top inset 0.05 and topRate 0.8 give 400
    // × 0.05 × 0.8 = 16 px.
    val absoluteInsets = PooledRect.obtainCopy(relativeInsets)
    absoluteInsets.scale(size.width)
    val bounds = PooledRect.obtain(0f, 0f, size.width, size.height)
    // The alpha is set on the shared paint on every call, so each draw uses the value it was
    // given.
    paint.applyAlpha(alpha)

    // One rect is shared by all sides. Each side first copies bounds into it, so edits made for
    // the previous side never carry over.
    val drawRect = PooledRect.obtainPooled()

    top?.let {
      drawImage(canvas, it, drawRect.apply {
        assign(bounds)
        // Inside apply, top and bottom resolve to the rect's fields, not to this class's image
        // properties. The strip therefore runs from the top edge down by the scaled inset.
        bottom = top + absoluteInsets.top * topRate
      }, paint, Alignment.CENTER)
    }

    left?.let {
      drawImage(canvas, it, drawRect.apply {
        assign(bounds)
        right = left + absoluteInsets.left * leftRate
      }, paint, Alignment.CENTER)
    }

    right?.let {
      drawImage(canvas, it, drawRect.apply {
        assign(bounds)
        // This is measured back from the right edge. With width 400, right inset 0.2 and rate 0.6,
        // the strip is 48 px wide, so left becomes 352.
        left = right - absoluteInsets.right * rightRate
      }, paint, Alignment.CENTER)
    }

    bottom?.let {
      drawImage(canvas, it, drawRect.apply {
        assign(bounds)
        top = bottom - absoluteInsets.bottom * bottomRate
      }, paint, Alignment.CENTER)
    }

    // Recycled only after all four sides are drawn, because every side reuses these rects.
    absoluteInsets.recycle()
    drawRect.recycle()
    bounds.recycle()
  }

  /**
   * Holds four designs. The second has no top image and the third draws only top and bottom; those
   * missing sides are skipped by the ?.let guards. In each preset that has left and right images,
   * both sides use the same drawable.
   */
  companion object {
    @JvmField
    val PRESETS: Array<EqualWidthDecoration> = arrayOf(EqualWidthDecoration(
        top = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background1_1),
        left = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background1_2),
        right = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background1_2),
        bottom = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background1_3),
        topRate = 0.8f,
        leftRate = 0.6f,
        rightRate = 0.6f,
        bottomRate = 0.8f
    ), EqualWidthDecoration(
        left = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background2_1),
        right = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background2_1),
        bottom = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background2_2),
        leftRate = 0.6f,
        rightRate = 0.6f,
        bottomRate = 0.6f
    ), EqualWidthDecoration(
        top = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background3_1),
        bottom = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background3_2),
        topRate = 0.6f,
        bottomRate = 0.6f
    ), EqualWidthDecoration(
        top = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background4_1),
        left = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background4_3),
        right = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background4_3),
        bottom = ImageSource.create(R.drawable.brivatix_xib_image_text_design_equal_width_background4_2),
        topRate = 0.1f,
        leftRate = 0.6f,
        rightRate = 0.6f,
        bottomRate = 0.6f
    ))
  }
}
