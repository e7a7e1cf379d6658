/*
 * Draws a round magnifier at the colour pipette's pick point and moves that point in response to
 * motion events. Pick position, colours and source bitmap all live in the shared
 * ColorPipetteState. When the state is focused, drawOverlay draws a band of the selected colour
 * and then the bitmap, masked to a circle in an offscreen layer. It then adds rings and a
 * crosshair whose shade flips with the current colour's brightness. setEffect either jumps the
 * point to a quick tap or drags it relative to an anchor stored on the gesture's first event,
 * clamped to the layer bounds.
 */
package app.focus

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.image.transform.MotionTracker
import app.layer.render.SizedLayer
import app.model.geometry.PooledRect
import app.state.events.StateHandler
import ly.img.android.pesdk.backend.model.state.ColorPipetteState

class ColorPipetteOverlay(stateHandler: StateHandler) : SizedLayer(stateHandler) {

  private val state = stateHandler.getStateModel(ColorPipetteState::class.java)

  /*
   * VARS
   */
  private val pooledLimits = PooledRect.obtainPermanent()
  /**
   * Stamped when each gesture starts and compared with TAP_THRESHOLD in milliseconds.
   */
  private var lastTapTime: Long = 0
  /**
   * Hysteresis flag kept between isDarkColor calls.
   */
  private var darkBackground = false
  /**
   * Pick position at gesture start. It is shifted when the point is clamped, so dragging back
   * moves the point at once.
   */
  private var downX: Float = 0.toFloat()
  private var downY: Float = 0.toFloat()

  private val bitmapPaint = Paint()
  private val xferPaint = Paint()
  private val whitePaint = Paint()
  private val backgroundPaint = Paint()
  private val crosshairPaint = Paint()
  private val ringPaint = Paint()

  /*
   * METHODS
   */
  init {
    bitmapPaint.isAntiAlias = true
    bitmapPaint.isFilterBitmap = true

    // SRC_IN keeps bitmap pixels only where the layer already holds the white disc, cropping the
    // bitmap to a circle.
    xferPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    xferPaint.isAntiAlias = true
    xferPaint.isFilterBitmap = false

    whitePaint.isAntiAlias = true
    whitePaint.isFilterBitmap = true

    backgroundPaint.style = Paint.Style.FILL
    // Overwritten with selectedColor on every draw.
    backgroundPaint.color = 0x66ffffff
    backgroundPaint.isAntiAlias = true
    backgroundPaint.isFilterBitmap = true

    crosshairPaint.style = Paint.Style.STROKE
    crosshairPaint.strokeWidth = 2f * density
    crosshairPaint.isAntiAlias = true
    crosshairPaint.isFilterBitmap = true

    ringPaint.style = Paint.Style.STROKE
    ringPaint.strokeWidth = 1f * density
    ringPaint.isAntiAlias = true
    ringPaint.isFilterBitmap = true

  }


  /**
   * The magnifier is drawn only while the pipette state is focused, and everything here is
   * positioned around its pick point.
   */
  override fun drawOverlay(canvas: Canvas) {
    if (state.isFocused) {
      // The limits are a square of 2r centred on the pick point; at density 2, r is 90 px and the
      // square is 180 px.
      val r = 45f * density
      val limits = PooledRect.obtain(-r, -r, r, r)
      limits.setCenter(state.pickX, state.pickY)

      backgroundPaint.color = state.selectedColor
      // The 53dp disc reaches 8dp past the 45dp magnifier, leaving a band of the selected colour.
      canvas.drawCircle(limits.centerX(), limits.centerY(), 53f * density, backgroundPaint)
      canvas.saveLayer(limits, bitmapPaint, Canvas.ALL_SAVE_FLAG)
      whitePaint.color = Color.WHITE
      canvas.drawCircle(limits.centerX(), limits.centerY(), 45f * density, whitePaint)

      // The bitmap is read and drawn while holding writeLock; a null bitmap leaves only the white
      // disc.
      state.writeLock.lock()
      val renderTexture = state.sourceBitmap
      if (renderTexture != null) {
        // A null source rect scales the whole bitmap into the square.
        canvas.drawBitmap(renderTexture, null, limits, xferPaint)
      }
      state.writeLock.unlock()

      // Restoring composites the masked layer onto the canvas.
      canvas.restore()
      canvas.drawCircle(limits.centerX(), limits.centerY(), 45f * density, getRingPaint())
      canvas.drawCircle(limits.centerX(), limits.centerY(), 53f * density, getRingPaint())
      // Each crosshair arm runs from 2dp to 5dp off centre, leaving the exact pick point
      // uncovered.
      val startDelta = 2f * density
      val stopDelta = 3f * density + startDelta

      canvas.drawLine(limits.centerX(), limits.centerY() - startDelta, limits.centerX(), limits.centerY() - stopDelta, getCrosshairPaint())
      canvas.drawLine(limits.centerX(), limits.centerY() + startDelta, limits.centerX(), limits.centerY() + stopDelta, getCrosshairPaint())
      canvas.drawLine(limits.centerX() - startDelta, limits.centerY(), limits.centerX() - stopDelta, limits.centerY(), getCrosshairPaint())
      canvas.drawLine(limits.centerX() + startDelta, limits.centerY(), limits.centerX() + stopDelta, limits.centerY(), getCrosshairPaint())

      // The rect goes back to the pool and must not be used after this.
      limits.recycle()
    }
  }

  /**
   * Touches are not consumed here; movement arrives through setEffect.
   */
  override fun handleTouch(event: MotionTracker) = false

  override fun onStop() {
    super.onStop()
    val limits = getLimits()

    // Only a set position is pulled back inside the current bounds.
    if (state.hasPosition()) {
      state.setPosition(state.pickX.coerceIn(limits.left, limits.right), state.pickY.coerceIn(limits.top, limits.bottom))
    }
  }

  private fun getCrosshairPaint(): Paint {
    // Dark strokes over bright colours and light strokes over dark ones; the ring alpha (0x29) is
    // fainter than this.
    crosshairPaint.color = if (isDarkColor()) 0x66000000 else 0x66ffffff
    return crosshairPaint
  }

  /**
   * Bounds shrink by 1 on the right and bottom and are rounded, e.g. 0,0,1080,1920 becomes
   * 0,0,1079,1919.
   */
  private fun getLimits(): PooledRect {
    val limits = pooledLimits
    limits.set(bounds)
    limits.setBottom(limits.bottom - 1)
    limits.setRight(limits.right - 1)

    limits.left = Math.round(limits.left).toFloat()
    limits.top = Math.round(limits.top).toFloat()
    limits.right = Math.round(limits.right).toFloat()
    limits.bottom = Math.round(limits.bottom).toFloat()

    return limits
  }

  private fun getRingPaint(): Paint {
    ringPaint.color = if (isDarkColor()) 0x29000000 else 0x29ffffff
    return ringPaint
  }

  // Luminance check with hysteresis, so the contrast colour does not flicker near the threshold
  private fun isDarkColor(): Boolean {
    // Weighted sum of currentColor's channels: pure white gives 255, or 1.0 after scaling, which
    // sets the flag.
    var rgb = 0.2126f * Color.red(state.currentColor).toFloat()
    rgb += 0.7152f * Color.green(state.currentColor).toFloat()
    rgb += 0.0722f * Color.blue(state.currentColor).toFloat()
    rgb = Math.round(rgb).toFloat()

    rgb /= 255f
    // Between 0.3 and 0.7 the previous answer is kept.
    if (!darkBackground && rgb > 0.7) {
      darkBackground = true
    } else if (darkBackground && rgb < 0.3) {
      darkBackground = false
    }

    return darkBackground
  }

  override fun setClipRect(rect: Rect) {
    // The point is reset to the rect centre only while no position is set.
    if (!state.hasPosition()) {
      state.setPosition(rect.exactCenterX(), rect.exactCenterY())
    }
  }

  override fun setEffect(event: MotionTracker) {
    val screenEvent = event.origin
    val absChange = screenEvent.computeTransformDiff()
    val newPickX: Float
    val newPickY: Float
    val limits = getLimits()

    // A quick tap with little movement jumps straight to the tapped position
    val isTapped = MotionTracker.tapDetected && ColorPipetteOverlay.TAP_THRESHOLD > System.currentTimeMillis() - lastTapTime
    // Delta is the gesture's total movement, e.g. diffs of 3 and 4 give 5.
    val dx = 0 - absChange.xDiff
    val dy = 0 - absChange.yDiff
    val delta = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
    // The limit is in dp; at density 2 a tap must move under 40 px.
    if (isTapped && TAP_TRANS_MAX_DELTA * density > delta) {
      val point = screenEvent.getTransformedPoint(0)
      // Subtracting the accumulated movement from the transformed pointer position gives the new
      // pick point.
      newPickX = point[0] - absChange.xDiff
      newPickY = point[1] - absChange.yDiff
      state.setPosition(newPickX.coerceIn(limits.left, limits.right), newPickY.coerceIn(limits.top, limits.bottom))
    } else {
      // A dirty event starts the gesture: it records the anchor and time but does not move the
      // point.
      if (event.dirty) {
        downX = state.pickX
        downY = state.pickY
        lastTapTime = System.currentTimeMillis()
      } else {
        newPickX = downX + absChange.xDiff
        newPickY = downY + absChange.yDiff

        // Edge detect
        var clipX = newPickX
        var clipY = newPickY
        // Overshoot moves the anchor, e.g. left 0, downX 10 and xDiff -30 clip to 0 and make downX
        // 30.
        if (limits.left > clipX) {
          downX += limits.left - clipX
          clipX = limits.left
        }
        if (limits.right < clipX) {
          downX += limits.right - clipX
          clipX = limits.right
        }
        if (limits.top > clipY) {
          downY += limits.top - clipY
          clipY = limits.top
        }
        if (limits.bottom < clipY) {
          downY += limits.bottom - clipY
          clipY = limits.bottom
        }

        // Each update moves halfway toward the target, e.g. pickX 100 and clipX 200 give 150.
        state.setPosition(state.pickX * 0.5f + clipX * 0.5f, state.pickY * 0.5f + clipY * 0.5f)
      }
    }

    // Set after every event, including gesture starts.
    state.needsInit.set(true)
    absChange.recycle()
    screenEvent.recycle()

    invalidateOverlay()
  }

  override fun isReady(): Boolean = false

  companion object {

    /*
     * CONST
     */
    private val TAP_TRANS_MAX_DELTA = 20
    private val TAP_THRESHOLD = 150
  }
}
