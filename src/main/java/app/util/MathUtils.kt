package app.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import app.graphics.Alignment
import ly.img.android.pesdk.backend.decoder.ImageSource
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Drawing helpers of the text designs: images and text placed into frames of the 1000-unit
 * design space, and tinting.
 */
object MathUtils {

  /**
   * Tints everything the paint draws with color (its alpha included): the drawn shape keeps its
   * own alpha, its colour becomes color.
   */
  @JvmStatic
  fun applyColor(paint: Paint, color: Int) {
    paint.colorFilter = PorterDuffColorFilter(color or -0x1000000, PorterDuff.Mode.SRC_IN)
    paint.alpha = Color.alpha(color)
  }

  /** Tints what the paint draws with color, as applyColor. */
  @JvmStatic
  fun applyTint(paint: Paint, color: Int) = applyColor(paint, color)

  /**
   * Draws image into frame, keeping its aspect ratio as contentMode says. With clipRect the
   * image is drawn nine-sliced instead: clipRect holds the cap insets (left, top, right, bottom in
   * image pixels); the corners keep their shape and the parts between them stretch to the frame.
   */
  @JvmStatic
  @JvmOverloads
  fun drawImage(canvas: Canvas, image: ImageSource, frame: RectF, paint: Paint, contentMode: Alignment, clipRect: Rect? = null) {
    if (frame.width() <= 0f || frame.height() <= 0f) return

    if (clipRect != null) {
      drawNineSlice(canvas, image, frame, paint, clipRect)
      return
    }

    val bitmap = image.getBitmap(max(frame.width().roundToInt(), 1), max(frame.height().roundToInt(), 1),
        contentMode == Alignment.FIT) ?: return
    if (bitmap.width <= 0 || bitmap.height <= 0) return

    val scale = when (contentMode) {
      Alignment.FIT -> min(frame.width() / bitmap.width, frame.height() / bitmap.height)
      Alignment.CENTER -> max(frame.width() / bitmap.width, frame.height() / bitmap.height)
    }
    val width = bitmap.width * scale
    val height = bitmap.height * scale
    val destination = RectF(frame.centerX() - width / 2, frame.centerY() - height / 2,
        frame.centerX() + width / 2, frame.centerY() + height / 2)

    canvas.save()
    canvas.clipRect(frame)
    canvas.drawBitmap(bitmap, null, destination, paint)
    canvas.restore()
  }

  private fun drawNineSlice(canvas: Canvas, image: ImageSource, frame: RectF, paint: Paint, caps: Rect) {
    val bitmap = image.getBitmap() ?: return
    val bw = bitmap.width
    val bh = bitmap.height
    if (bw <= 0 || bh <= 0) return

    // Cap sizes scale with the frame height, and shrink further if both caps do not fit the width.
    var k = frame.height() / bh
    if ((caps.left + caps.right) * k > frame.width()) {
      k = frame.width() / (caps.left + caps.right)
    }

    val srcX = intArrayOf(0, caps.left, bw - caps.right, bw)
    val srcY = intArrayOf(0, caps.top, bh - caps.bottom, bh)
    val dstX = floatArrayOf(frame.left, frame.left + caps.left * k, frame.right - caps.right * k, frame.right)
    val dstY = floatArrayOf(frame.top, frame.top + caps.top * k, frame.bottom - caps.bottom * k, frame.bottom)

    val src = Rect()
    val dst = RectF()
    for (row in 0 until 3) {
      for (column in 0 until 3) {
        src.set(srcX[column], srcY[row], srcX[column + 1], srcY[row + 1])
        dst.set(dstX[column], dstY[row], dstX[column + 1], dstY[row + 1])
        if (src.width() > 0 && src.height() > 0 && dst.width() > 0f && dst.height() > 0f) {
          canvas.drawBitmap(bitmap, src, dst, paint)
        }
      }
    }
  }

  /**
   * Draws one line of text scaled into frame. The paint's text size only sets the measuring
   * scale; the frame decides the drawn size (the width fits, the height follows unless the frame
   * is lower). With fixOffset the glyph bounds are moved to the frame's top-left corner, otherwise
   * the line sits on its baseline below the font's ascent.
   */
  @JvmStatic
  fun drawTextInFrame(canvas: Canvas, text: String, paint: TextPaint, frame: RectF, fixOffset: Boolean) {
    if (text.isEmpty()) return

    val path = Path()
    paint.getTextPath(text, 0, text.length, 0f, 0f, path)
    val bounds = RectF()
    path.computeBounds(bounds, true)
    if (bounds.width() <= 0f || bounds.height() <= 0f) return

    val scale = min(frame.width() / bounds.width(), frame.height() / bounds.height())

    canvas.save()
    canvas.translate(frame.left, frame.top)
    canvas.scale(scale, scale)
    if (fixOffset) {
      canvas.translate(-bounds.left, -bounds.top)
    } else {
      canvas.translate(-bounds.left, -paint.fontMetrics.ascent)
    }
    canvas.drawText(text, 0f, 0f, paint)
    canvas.restore()
  }
}
