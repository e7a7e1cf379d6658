/*
 * Draws a tap-to-focus rectangle and passes the tapped area to the CameraController. A touch
 * builds a square around the finger, shows it white at full alpha, maps it into the camera's -1000
 * to 1000 area space and registers this view as the focus listener. When the controller reports a
 * focus result, onFocusChange fades in toward green or red, waits, then fades out. Animators drive
 * focusAlpha and focusColor through their setters, and each setter triggers a redraw.
 */
package ly.img.android.acs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import sdk.runtime.core.camera.CameraController;
import app.model.geometry.PooledRect;

public class FocusRectView extends View implements CameraController.FocusListener {

  public final Paint paint;
  public float density;
  public PooledRect focusRect;
  public float focusAlpha;
  /**
   * Only one animation runs at a time: each new focus result or touch cancels the current one.
   */
  public Animator currentAnimator = null;
  public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
  /**
   * Holds the rectangle's ARGB color: white after a touch, then animated by focus results.
   */
  public int focusColor;

  public FocusRectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = getResources().getDisplayMetrics().density;
    paint = new Paint();

    paint.setColor(-1);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStyle(Paint.Style.STROKE);
  }

  @Override
  public void onFocusChange(boolean success, CameraController controller) {
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
    AnimatorSet animatorSet = new AnimatorSet();
    AnimatorSet fadeInAnimatorSet = new AnimatorSet();
    ValueAnimator colorAnimator = ValueAnimator
        .ofObject(argbEvaluator, getFocusColor(), success ? 0xFF00FF00 : 0xFFFF0000);
    colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          setFocusColor((Integer) animation.getAnimatedValue());
        }
      });
    // Both fades take their start value from the alpha as it is now. For example, after a tap the
    // alpha is 1, so the fade-in runs from 1 to 1 and the fade-out from 1 to 0.
    fadeInAnimatorSet.playTogether(ObjectAnimator
        .ofFloat(this, "focusAlpha", getFocusAlpha(), 1),
            colorAnimator);
    fadeInAnimatorSet.setDuration(500);

    AnimatorSet fadeOutAnimatorSet = new AnimatorSet();
    Animator fadeOutAnimator = ObjectAnimator
        .ofFloat(this, "focusAlpha", getFocusAlpha(), 0);
    fadeOutAnimatorSet.playTogether(fadeOutAnimator);
    // The sequence lasts about 2 s: a 500 ms fade-in, a 1000 ms hold, then a 500 ms fade-out.
    fadeOutAnimatorSet.setStartDelay(1000);
    fadeOutAnimatorSet.setDuration(500);

    animatorSet.playSequentially(fadeInAnimatorSet, fadeOutAnimatorSet);
    currentAnimator = animatorSet;
    currentAnimator.start();
  }

  @Deprecated
  public float getFocusAlpha() {
    return focusAlpha;
  }

  @Deprecated
  public void setFocusAlpha(float focusAlpha) {
    this.focusAlpha = focusAlpha;
    invalidate();
  }

  public int getFocusColor() {
    return focusColor;
  }

  @Deprecated
  public void setFocusColor(int focusColor) {
    this.focusColor = focusColor;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Nothing is drawn while fully transparent. focusAlpha starts at 0, so the null focusRect
    // before the first touch is never drawn.
    if (focusAlpha != 0) {
      paint.setStrokeWidth(2 * density);
      paint.setColor(focusColor);
      // Setting the alpha after the color overrides the color's own alpha. The 0 to 1 range is
      // scaled to 0 to 255: 0.5 gives 128.
      paint.setAlpha(Math.round(255 * focusAlpha));
      canvas.drawRect(focusRect, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch event, whatever its action, moves the focus; the superclass result is still
    // returned.
    boolean b = super.onTouchEvent(event);
    updateFocus(event, getMeasuredWidth(), getMeasuredHeight());
    return b;
  }


  public final synchronized void updateFocus(MotionEvent event,
                                             int width, int height) {
    // The square's side is 50 dp. At density 2.0, r is 100, so the rectangle spans 50 px on each
    // side of the touch.
    final int r = Math.round(50 * density);
    ArrayList<Camera.Area> focusArea = new ArrayList<>();
    PooledRect focusRect = PooledRect
        .obtain((int) (event.getX() - r / 2), (int) (event.getY() - r / 2),
            (int) (event.getX() + r / 2), (int) (event.getY() + r / 2)
        );
    // Map the touched rect into the camera area space from -1000 to 1000.
    PooledRect rect = PooledRect
        .obtain(-1000 + 2000f * focusRect.left / width,
            -1000 + 2000f * focusRect.top / height, -1000 + 2000f * focusRect.right / width,
            -1000 + 2000f * focusRect.bottom / height);
    // 1000 is the maximum weight Camera.Area allows.
    focusArea.add(new Camera.Area(rect.roundToRect(), 1000));
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
    if (this.focusRect != null) {
      // The previous screen-space rectangle goes back to the pool before this one replaces it.
      this.focusRect.recycle2();
    }
    this.focusRect = focusRect;
    this.focusAlpha = 1;
    this.focusColor = 0xFFFFFFFF;
    invalidate();
    CameraController controller = CameraController.getInstance();
    if (controller != null) {
      // Registering here means the next focus result animates this view.
      controller.focusListener = this;
      controller.setFocusAreas(focusArea);
    }
    // The camera-space rectangle is returned to the pool once its rounded Rect has been handed to
    // the focus area.
    rect.recycle2();
  }

}
