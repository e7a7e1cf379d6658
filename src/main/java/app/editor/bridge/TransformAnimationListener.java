/*
 * Drives an EditorShowState from a ValueAnimator whose values are PooledMatrix instances; a value
 * of any other type makes the cast throw ClassCastException.
 */
package app.editor.bridge;

import android.animation.ValueAnimator;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

import app.model.geometry.PooledMatrix;

public class TransformAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final EditorShowState showState;

  public TransformAnimationListener(EditorShowState editorShowState) {
    this.showState = editorShowState;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    EditorShowState editorShowState = this.showState;
    // The matrix is stored before the event is sent, so listeners that read transformMatrix see
    // this frame's value.
    editorShowState.transformMatrix = (PooledMatrix) valueAnimator.getAnimatedValue();
    editorShowState.dispatchEvent(EditorShowState.ShowStateEvent.TRANSFORMATION);
  }
}
