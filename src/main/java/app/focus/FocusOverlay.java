/*
 * Draws the handles of a focus region over the image and turns touch gestures on them into new
 * focus settings. setClipRect builds the region geometry from the image rectangle, drawOverlay
 * maps that geometry through the layer transform and draws a circle or lines plus bitmap thumbs,
 * and setEffect hit-tests the first touch against the handles before writing center, rotation and
 * radii back through FocusSettings.setFocus or the geometry. Handle visibility is the
 * animationProgress value: it is set to 1 on touch and fadeAnimator lowers it to 0 after a delay.
 * region stays null until setClipRect runs, so drawing and gesture handling depend on that call
 * coming first.
 */
package app.focus;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import brivatix.core.SdkHelper;
import com.evterex.R;
import app.layer.render.SizedLayer;
import app.model.geometry.PooledRect;
import app.state.events.StateHandler;
import app.image.transform.MotionTracker;
import ui.camera.ThemeAwareActivity;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;

/**
 * Layer that is responsible for drawing focus related
 * handles and waits for user interactions.
 */
public class FocusOverlay extends SizedLayer {

  /**
   * Static, so each new FocusOverlay overwrites these values for every instance; the start value
   * only holds until the first constructor reads the theme.
   */
  public static int handleThumbColor = 0x60FFFFFF;
  public static int handleLineColor = 0x60FFFFFF;
  /**
   * The modes the overlay draws and reacts to; in any other mode, such as NO_FOCUS, drawOverlay
   * and setEffect return at once.
   */
  public static final ArrayList<FocusSettings.FocusMode> focusModes = new ArrayList<FocusSettings.FocusMode>();

  static {
    focusModes.add(FocusSettings.FocusMode.LINEAR);
    focusModes.add(FocusSettings.FocusMode.MIRRORED);
    focusModes.add(FocusSettings.FocusMode.RADIAL);
  }

  /**
   * Reused for the radial circle on every frame instead of allocating a new rectangle.
   */
  public final RectF bounds = new RectF();
  /**
   * Chosen on the first dirty single-pointer event of a gesture and kept for the move events that
   * follow it.
   */
  public HitArea hitArea = HitArea.NONE;
  public FocusSettings.FocusGeometry region;
  /**
   * Together with startRotation, centerX and centerY, this is a snapshot taken when a gesture
   * becomes dirty; move events add the gesture's diffs to it. rotation holds the geometry's outer
   * radius, not an angle.
   */
  public float baseRadius = 0;
  public float rotation = 0;
  public float startRotation = 0;
  public float centerX = 0;
  public float centerY = 0;
  /**
   * 1 means fully shown and 0 hidden; drawOverlay draws handles only while it is above 0.
   */
  public float animationProgress = 0;
  public final Paint thumbPaint;
  public final Paint linePaint;
  /**
   * Converts dp to pixels: 2 dp strokes and the 24 dp touch tolerance both scale with it.
   */
  public final float density = SdkHelper.getResources().getDisplayMetrics().density;
  public final ValueAnimator fadeAnimator;
  public FocusSettings focusSettings;

  public FocusOverlay(StateHandler stateHandler) {
    super(stateHandler);

    // The theme attribute falls back to white when the theme does not define it; the TypedArray
    // must be recycled after reading.
    TypedArray typedArray = SdkHelper.getContext()
        .obtainStyledAttributes(ThemeAwareActivity.currentTheme,
            new int[]{R.attr.brivatix_sprite_handle_thumb_color});
    handleThumbColor = typedArray.getColor(0, Color.WHITE);
    typedArray.recycle();

    typedArray = SdkHelper.getContext()
        .obtainStyledAttributes(ThemeAwareActivity.currentTheme,
            new int[]{R.attr.brivatix_sprite_handle_line_color});
    handleLineColor = typedArray.getColor(0, Color.WHITE);
    typedArray.recycle();

    thumbPaint = new Paint();
    thumbPaint.setAlpha(255);
    thumbPaint.setStyle(Paint.Style.STROKE);
    thumbPaint.setAntiAlias(true);
    thumbPaint.setFilterBitmap(true);

    linePaint = new Paint();
    linePaint.setAlpha(255);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setAntiAlias(true);
    linePaint.setFilterBitmap(true);

    // Runs from 1 to 0, so after release the handles stay fully visible for 2000 ms and then fade
    // out over 500 ms.
    fadeAnimator = ValueAnimator.ofFloat(1, 0);
    fadeAnimator.setDuration(500);
    fadeAnimator.setStartDelay(2000);
    focusSettings = host.getState(FocusSettings.class);
    //noinspection AnonymousInnerClassMayBeStatic
    fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each animation frame stores the value and requests a redraw, which is what makes the
        // fade visible.
        animationProgress = (Float) valueAnimator.getAnimatedValue();
        invalidateOverlay();
      }
    });
  }

  @Override
  public void drawOverlay(Canvas canvas) {
    // Nothing is drawn unless hidden is true and the current mode is listed in focusModes.
    if (!hidden || !focusModes.contains(focusSettings.mode)) {
      return;
    }
    FocusSettings.FocusGeometry geometry = region;
    float focalX = geometry.getCenterX();
    float focalY = geometry.getCenterY();
    float fRotation = focusSettings.rotation;
    float fBaseRadius = geometry.getRadius();
    float fGradientRadius = geometry.getMaxRadius();
    // The focus center, radii and rotation are kept in image coordinates and are mapped to screen
    // space here before drawing.
    final float[] center = {focalX, focalY};
    transform.mapPoints(center);
    final float baseRadiusMapped = transform.mapRadius(fBaseRadius);
    final float gradientRadiusMapped = transform.mapRadius(fGradientRadius);
    final float startRotationMapped = transform.rotatedAngle(fRotation);

    if (animationProgress > 0) {
      // With a density of 3 this gives a 6 px stroke.
      float strokeWidth = 2 * density;

      linePaint.setStrokeWidth(strokeWidth);
      linePaint.setAlpha(Math.round(Color.alpha(handleLineColor)));

      // Radial mode: a circle at the base radius, a center thumb, and two outer thumbs on opposite
      // sides at the gradient radius, 180 degrees apart.
      if (focusSettings.mode.equals(FocusSettings.FocusMode.RADIAL)) {
        bounds.set(center[0] - baseRadiusMapped, center[1] - baseRadiusMapped,
            center[0] + baseRadiusMapped, center[1] + baseRadiusMapped);
        linePaint.setColor(handleLineColor);
        canvas.drawOval(bounds, linePaint);
        drawCenterThumb(canvas, center[0], center[1], startRotationMapped, baseRadiusMapped);
        drawAlignedThumb(canvas, center[0], center[1], startRotationMapped,
            gradientRadiusMapped, Alignment.BOTTOM);
        drawAlignedThumb(canvas, center[0], center[1], startRotationMapped + 180,
            gradientRadiusMapped, Alignment.BOTTOM);
      } else if (focusSettings.mode.equals(FocusSettings.FocusMode.MIRRORED)) {
        // Five times the larger side, so on an 800×600 area each line reaches 4000 units past the
        // center and crosses the whole image at any angle. The lines are rotated in image space
        // first and mapped afterwards, so the rotation is applied before the transform.
        float maxSize = Math.max(geometry.bounds.width(), geometry.bounds.height()) * 5;
        // Two parallel lines above and below the focus center
        float[] lines = new float[]{
            focalX - maxSize, focalY - fBaseRadius,
            maxSize + focalX, focalY - fBaseRadius,
            focalX - maxSize, fBaseRadius + focalY,
            maxSize + focalX, fBaseRadius + focalY
        };
        rotatePoints(focalX, focalY, fRotation, lines);

        transform.mapPoints(lines);

        linePaint.setColor(handleLineColor);
        canvas.drawLine(lines[0], lines[1], lines[2], lines[3], linePaint);
        canvas.drawLine(lines[4], lines[5], lines[6], lines[7], linePaint);
        drawCenterThumb(canvas, center[0], center[1], startRotationMapped, baseRadiusMapped);
        drawAlignedThumb(canvas, center[0], center[1], startRotationMapped, gradientRadiusMapped,
            Alignment.BOTTOM);
        drawAlignedThumb(canvas, center[0], center[1], startRotationMapped + 180,
            gradientRadiusMapped, Alignment.BOTTOM);
      } else if (focusSettings.mode.equals(FocusSettings.FocusMode.LINEAR)) {
        // Linear mode builds a single line directly in screen coordinates around the mapped
        // center, so the length is mapped with mapRadius first.
        float maxSize =
            transform.mapRadius(Math.max(geometry.bounds.width(), geometry.bounds.height())) * 5f;
        float start = center[0];
        float end = center[1];
        float[] points = rotatePoints(start, end, fRotation, new float[]{
            center[0] - maxSize, center[1],
            center[0] + maxSize, center[1]
        });
        drawCenterThumb(canvas, center[0], center[1], startRotationMapped, baseRadiusMapped);
        linePaint.setColor(handleLineColor);
        canvas.drawLine(points[0], points[1], points[2], points[3], linePaint);
        // Linear mode has one outer thumb, centered on the point at the gradient radius.
        drawAlignedThumb(canvas, center[0], center[1], startRotationMapped, gradientRadiusMapped,
            Alignment.CENTER);
      }
    }
  }

  public void showHandles(boolean visible) {
    // Showing cancels any pending fade and keeps the handles fully visible; hiding restarts the
    // fade from the start, so the 2000 ms delay begins again on each release.
    if (visible) {
      fadeAnimator.cancel();
      animationProgress = 1;
    } else {
      animationProgress = 1;
      fadeAnimator.cancel();
      fadeAnimator.start();
    }
    invalidateOverlay();
  }

  @Override
  public void onStart() {
    super.onStart();
    invalidateOverlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    invalidateOverlay();
  }

  @Override
  public boolean equals(Object other) {
    // Any two FocusOverlay instances compare equal; the exact class check makes subclasses
    // unequal.
    return other != null && FocusOverlay.class == other.getClass();
  }

  /**
   * The blur intensity changed: the focus handles show and fade again, as on a reset.
   */
  public void updateIntensity() {
    resetFocus();
  }

  public void resetFocus() {
    // In NO_FOCUS mode the fade is not restarted, but the overlay is still redrawn.
    if (focusSettings.mode != FocusSettings.FocusMode.NO_FOCUS) {
      showHandles(false);
    }
    invalidateOverlay();
  }

  @Override
  public void setEffect(MotionTracker gesture) {
    if (!hidden || !focusModes.contains(focusSettings.mode)) {
      return;
    }

    FocusSettings.FocusGeometry geometry = region;
    // Touch down keeps the handles visible for the whole gesture, and touch up starts the fade.
    switch (gesture.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        showHandles(true);
        break;
      case MotionEvent.ACTION_UP:
        showHandles(false);
        break;
    }

    // When the gesture is dirty, the current settings are copied into the snapshot fields and a
    // single pointer picks the hit area; otherwise the snapshot plus the gesture's diff gives the
    // new values.
    if (gesture.dirty) {
      startRotation = focusSettings.rotation;
      centerX = geometry.getCenterX();
      centerY = geometry.getCenterY();
      baseRadius = geometry.getRadius();
      rotation = geometry.getOuterRadius();

      if (gesture.getPointerCount() == 1) {
        MotionTracker origin = gesture.origin;
        float[] point = origin.getTransformedPoint(0);
        // The two outer handle positions lie at the outer radius above and below the center,
        // rotated by the focus rotation in image space, then mapped to screen space to compare
        // with the touch.
        final float[] basePoint =
            rotatePoints(centerX, centerY, startRotation, new float[]{
                centerX, centerY - rotation,
                centerX, rotation + centerY
            });
        transform.mapPoints(basePoint);

        final float firstHandleDistance =
            MotionTracker.distance(basePoint[0], basePoint[1], point[0], point[1]);
        final float scaledRotationHandleDistance;
        // In LINEAR mode only the first handle point is tested.
        if (focusSettings.mode != FocusSettings.FocusMode.LINEAR) {
          final float scaledRotationHandleDistance2 =
              MotionTracker.distance(basePoint[2], basePoint[3], point[0], point[1]);
          scaledRotationHandleDistance = Math.min(
              firstHandleDistance,
              scaledRotationHandleDistance2);
        } else {
          scaledRotationHandleDistance = firstHandleDistance;
        }

        // The outer handles are tested before the inner ones. With a density of 2 the tolerance is
        // 48 px, so a touch 40 px from either handle selects OUTER_RADIUS.
        if (24 * density >= scaledRotationHandleDistance) {
          hitArea = HitArea.OUTER_RADIUS;
        } else {
          final float focalX = centerX;
          final float focalY = centerY;
          float[] center = {focalX, focalY};
          transform.mapPoints(center);
          final float scaledInnerBaseRadius = transform.mapRadius(baseRadius);
          final float scaledStartRotation = transform.rotatedAngle(startRotation);
          boolean innerRadiusHit = false;
          FocusSettings.FocusMode mode = focusSettings.mode;
          // Radial mode hits the inner circle when the touch lies within the tolerance of the
          // circle's edge: with radius 100 and a touch 110 from the center, the gap is 10.
          if (mode == FocusSettings.FocusMode.RADIAL) {
            float distanceBetween = MotionTracker.distanceBetween(point, center);
            float radius = scaledInnerBaseRadius;
            float diff = distanceBetween - radius;
            float scaledNoxRadiusHandleDistance = Math.abs(diff);
            innerRadiusHit = 24 * density >= scaledNoxRadiusHandleDistance;
          } else if (mode == FocusSettings.FocusMode.MIRRORED) {
            // The touch is rotated back by the focus rotation so the two lines become horizontal;
            // only its vertical offset then matters. With an offset of 90 and a radius of 100,
            // min(190, 10) gives 10.
            float[] unrotatedTouchPoint = new float[]{point[0], point[1]};
            rotatePoints(center[0], center[1], -scaledStartRotation, unrotatedTouchPoint);
            float diff = unrotatedTouchPoint[1] - center[1];
            float scaledNoxRadiusHandleDistance = Math.min(
                Math.abs(diff + scaledInnerBaseRadius),
                Math.abs(diff - scaledInnerBaseRadius)
            );
            innerRadiusHit = 24 * density >= scaledNoxRadiusHandleDistance;
          }
          // LINEAR mode never hits the inner radius, so a touch away from its outer handle gives
          // NONE and the drag moves the whole focus.
          hitArea = innerRadiusHit
              ? HitArea.INNER_RADIUS
              : HitArea.NONE;
        }

        // origin is recycled here and must not be used after this point.
        origin.recycle();

        boolean isRadial = focusSettings.mode == FocusSettings.FocusMode.RADIAL;
        // For the outer handles and the radial inner circle, the snapshot focus center is passed
        // to mapTouchPoint. The else branch repeats this on each later event, so every
        // computeTransformDiff uses the same setting.
        if ((hitArea == HitArea.INNER_RADIUS && isRadial) || hitArea == HitArea.OUTER_RADIUS) {
          gesture.mapTouchPoint(centerX, centerY);
        }
      }
    } else {
      boolean isRadial = focusSettings.mode == FocusSettings.FocusMode.RADIAL;
      if ((hitArea == HitArea.INNER_RADIUS && isRadial) || hitArea == HitArea.OUTER_RADIUS) {
        gesture.mapTouchPoint(centerX, centerY);
      }
      // transformDiff is recycled at the end of this branch.
      MotionTracker.TransformDiff transformDiff = gesture.computeTransformDiff();
      if (hitArea == HitArea.OUTER_RADIUS) {
        float angleDiffRad = transformDiff.angleDiff;
        float newRotation = startRotation + angleDiffRad;

        float dist = transformDiff.distanceDiff;
        // The drag changes the outer radius relative to the snapshot: an outer radius of 150 and a
        // distanceDiff of 50 give 200.
        final float newOuterRadius = rotation + dist;
        // Linear values are divided by the smaller side of geometry.bounds. For 200 on an 800×600 area,
        // the first is 200/2/600 ≈ 0.167 and the second 200/600 ≈ 0.333.
        if (focusSettings.mode == FocusSettings.FocusMode.LINEAR) {
          double gradientRadius =
              newOuterRadius / 2f / Math.min(geometry.bounds.width(), geometry.bounds.height());
          double outerRadius = newOuterRadius
              / Math.min(geometry.bounds.width(), geometry.bounds.height());
          FocusSettings settings = focusSettings;
          settings.setFocus(settings.centerX, settings.centerY, newRotation, gradientRadius, outerRadius);
        } else {
          double gradientRadius =
              newOuterRadius / Math.min(geometry.bounds.width(), geometry.bounds.height());
          FocusSettings settings = focusSettings;
          // Outside LINEAR mode the gradient radius is kept, and only the last argument comes from
          // the dragged outer radius.
          settings.setFocus(settings.centerX, settings.centerY, newRotation, settings.gradientRadius, gradientRadius);
        }
      } else if (hitArea == HitArea.INNER_RADIUS) {
        FocusSettings.FocusMode mode = focusSettings.mode;
        if (mode == FocusSettings.FocusMode.RADIAL) {
          // Dragging the radial circle edge grows or shrinks the radius by the change in distance
          // from the center.
          geometry.setGradientRadius(baseRadius + transformDiff.distanceDiff);
        } else if (mode == FocusSettings.FocusMode.MIRRORED) {
          final float focalX = centerX;
          final float focalY = centerY;
          float scaledFocusRotation = transform.rotatedAngle(-startRotation);
          float y0;
          float y1;
          // The current and start touch points are rotated so the mirrored lines become
          // horizontal, leaving only the vertical drag distance.
          float[] points = rotatePoints(focalX, focalY, scaledFocusRotation, new float[]{
              transformDiff.currentX, transformDiff.currentY,
              transformDiff.startX, transformDiff.startY
          });

          // The side of the center where the drag began picks the subtraction order, and a flipped
          // transform inverts it. Starting above at y 400 and moving to 380 gives +20, so dragging
          // away from the center grows the value passed to geometry.getRadius().
          boolean isUpperPart = points[3] < centerY;
          if (isUpperPart != transform.hasSkew()) {
            y0 = points[3];
            y1 = points[1];
          } else {
            y0 = points[1];
            y1 = points[3];
          }
          float arcDistance = y0 - y1;
          geometry.setGradientRadius(baseRadius + arcDistance);
        }
      } else {
        // With no handle hit, the drag moves the snapshot center, the angle diff rotates it, and
        // the scale resizes it.
        float[] focusPoint = new float[]{centerX + transformDiff.xDiff, centerY + transformDiff.yDiff};

        float newFocusRotation = startRotation + transformDiff.angleDiff;

        TransformSettings transformSettings =
            host.getStateModel(TransformSettings.class);
        // The crop rectangle is computed into the pooled cropRect rather than into a new object.
        transformSettings.computeCropRect(cropRect, transformSettings.imageRect);

        // Keep the focus center inside the (rotated) crop area
        float imageRotation = transform.getRotation();
        float[] retval = new float[]{focusPoint[0], focusPoint[1]};
        // The point is rotated into the crop rectangle's frame, clamped to its edges, then rotated
        // back, so the center stays inside a rotated crop area.
        rotatePoints(cropRect.centerX(), cropRect.centerY(), imageRotation, retval);
        retval[0] = kotlin.ranges.RangesKt.coerceIn(retval[0], cropRect.left, cropRect.right);
        retval[1] = kotlin.ranges.RangesKt.coerceIn(retval[1], cropRect.top, cropRect.bottom);
        rotatePoints(cropRect.centerX(), cropRect.centerY(), -imageRotation, retval);
        // The snapshot center is shifted by the clamp correction. If the point was clamped 30
        // units left, centerX drops by 30, so dragging further past the edge does not build up
        // hidden travel.
        centerX = retval[0] - focusPoint[0] + centerX;
        centerY = retval[1] - focusPoint[1] + centerY;
        focusPoint[0] = retval[0];
        focusPoint[1] = retval[1];
        float centerXCropped = focusPoint[0];
        float centerYCropped = focusPoint[1];

        // A pinch scale of 1.5 on a base radius of 100 gives 150.
        float currentBaseRadius = baseRadius * transformDiff.scale;

        // The center is stored as a fraction of the bounds: x 500 on bounds with left 100 and
        // width 800 gives 0.5.
        double focusX = (double) (centerXCropped - geometry.bounds.left) / geometry.bounds.width();
        double focusY = (double) (centerYCropped - geometry.bounds.top) / geometry.bounds.height();

        // The ratio of geometry.getOuterRadius() to geometry.getRadius() is kept while the focus moves or scales. With
        // a ratio of 2 and a gradient value of 0.1, the last argument is 0.2.
        double heightSquash = geometry.getOuterRadius() / geometry.getRadius();
        double gradientRadius = currentBaseRadius / Math.min(geometry.bounds.width(), geometry.bounds.height());
        double focusRadius = gradientRadius * heightSquash;
        focusSettings.setFocus(focusX, focusY, newFocusRotation, gradientRadius, focusRadius);
      }
      transformDiff.recycle();
    }
    invalidateOverlay();
  }

  public final void applyHandleColor(int color) {
    // setSaturation(1) resets filterMatrix to identity, so tints from earlier calls do not stack.
    filterMatrix.setSaturation(1.0f);

    // Scales each channel by the matching component of color, so white thumb pixels take that
    // color. For an alpha of 0x60 (96), alpha is scaled by 96/255 ≈ 0.376.
    filterMatrix.postConcat(
        new ColorMatrix(
            new float[]{
                Color.red(color) / 255f, 0, 0, 0, 0,
                0, Color.green(color) / 255f, 0, 0, 0,
                0, 0, Color.blue(color) / 255f, 0, 0,
                0, 0, 0, Color.alpha(color) / 255f, 0
            }));

    // colorMatrix is applied after the tint and is identity unless it is changed.
    filterMatrix.postConcat(colorMatrix);

    thumbPaint.setColor(color);
    thumbPaint.setColorFilter(new ColorMatrixColorFilter(filterMatrix));
  }

  @Override
  public void setClipRect(Rect imageRect) {
    // The geometry is rebuilt from each new image rectangle; drawing and hit tests read their
    // bounds from it.
    this.region = focusSettings.new FocusGeometry(imageRect);
    invalidateOverlay();
  }

  /**
   * Rotates the canvas around the focal point and draws the center thumb there. Its half-size is
   * capped by baseRadius: a 60 px wide bitmap with radius 20 is drawn 40 px wide. save and restore
   * keep the rotation local to this thumb.
   */
  public void drawCenterThumb(Canvas canvas, float focalX, float focalY, float startRotation,
      float baseRadius) {
    matrix.reset();
    canvas.save();
    matrix.setRotate(startRotation, focalX, focalY);
    canvas.concat(matrix);
    float rHandleWidth = Math.min(centerThumb.getWidth() / 2f, baseRadius);
    float rHandleHeight = Math.min(centerThumb.getHeight() / 2f, baseRadius);
    tempRect.set(focalX - rHandleWidth, focalY - rHandleHeight,
        focalX + rHandleWidth, focalY + rHandleHeight);
    applyHandleColor(handleThumbColor);
    canvas.drawBitmap(centerThumb, null, tempRect, thumbPaint);
    canvas.restore();
  }

  /**
   * Draws the gradient thumb at baseRadius from the focal point, in the direction of
   * startRotation. CENTER centers the bitmap on that point; BOTTOM puts its bottom edge there, so
   * the thumb sits just outside the radius.
   */
  public void drawAlignedThumb(Canvas canvas, float focalX, float focalY, float startRotation,
      float baseRadius, Alignment alignment) {
    matrix.reset();
    canvas.save();
    matrix.setRotate(startRotation, focalX, focalY);
    canvas.concat(matrix);
    switch (alignment) {
      case CENTER:
        tempRect.set(
            focalX - gradientThumb.getWidth() / 2f,
            focalY - gradientThumb.getHeight() / 2f - baseRadius,
            focalX + gradientThumb.getWidth() / 2f,
            focalY + gradientThumb.getHeight() / 2f - baseRadius);
        break;
      case BOTTOM:
        tempRect.set(focalX - gradientThumb.getWidth() / 2f,
            focalY - gradientThumb.getHeight() - baseRadius,
            focalX + gradientThumb.getWidth() / 2f,
            focalY - baseRadius);
        break;
      default:
        // Only reached if Alignment gains a value that this switch does not handle.
        throw new RuntimeException("Unsupported Alignment");
    }
    applyHandleColor(handleThumbColor);
    canvas.drawBitmap(gradientThumb, null, tempRect, thumbPaint);
    canvas.restore();
  }

  /**
   * Rotates the given points in place by {@code angle} degrees around ({@code x}, {@code y}).
   */
  public synchronized float[] rotatePoints(float x, float y, float angle, float[] pts) {
    // The reset clears any rotation left in the shared matrix by the thumb drawing helpers.
    matrix.reset();
    matrix.preRotate(angle, x, y);
    matrix.mapPoints(pts);
    return pts;
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public boolean handleTouch(MotionTracker gesture) {
    return false;
  }

  /**
   * Selects how drawAlignedThumb places the gradient thumb relative to the radius point.
   */
  public enum Alignment {
    CENTER, BOTTOM
  }

  /**
   * Which handle the current gesture grabbed: OUTER_RADIUS resizes and rotates, INNER_RADIUS
   * resizes the radial circle or the mirrored band, and NONE moves the focus.
   */
  public enum HitArea {
    NONE,
    INNER_RADIUS,
    OUTER_RADIUS,
  }

  public ColorMatrix colorMatrix = new ColorMatrix();
  /**
   * Rebuilt by applyHandleColor on every thumb draw.
   */
  public ColorMatrix filterMatrix = new ColorMatrix();

  /**
   * Both thumb bitmaps are loaded once, when the instance is constructed.
   */
  public Bitmap centerThumb = ImageSource.create(R.drawable.brivatix_icon_focus_center_thumb).getBitmap();
  public Bitmap gradientThumb = ImageSource.create(R.drawable.brivatix_icon_focus_gradient_thumb).getBitmap();

  public Matrix matrix = new Matrix();
  public RectF tempRect = new RectF();
  /**
   * A permanent pooled rectangle, reused by setEffect on each drag that moves the focus.
   */
  public PooledRect cropRect = PooledRect.obtainPermanent();
}
