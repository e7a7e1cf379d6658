package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Canvas;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

import brivatix.core.SdkHelper;
import app.layer.render.LayerCallbacks;
import app.state.events.StateHandler;
import app.view.legacy.CanvasDrawable;

/**
 * Base class for layers that can draw on the editor UI. A layer follows the attach and detach
 * lifecycle of its {@link StateHandler} and is registered at the {@link EditorShowState}
 * while it is attached and visible.
 */
public abstract class LayerBase implements CanvasDrawable, LayerCallbacks {
  /**
   * Flag to indicate if this layer is visible.
   */
  public boolean visible = false;

  /**
   * Flag to indicate if this layer is attached to the UI.
   */
  public boolean attached = false;

  /**
   * Set by {@link #onStop()} and cleared by {@link #onStart()}.
   */
  public boolean hidden = false;

  public float density;
  /**
   * The {@link EditorShowState} where this layer is registered while it is attached and visible.
   */
  public EditorShowState showState;
  /**
   * The host this layer belongs to.
   */
  public StateHandler host;

  /**
   * @param host The {@link StateHandler} this layer belongs to.
   */
  @Keep
  public LayerBase(StateHandler host) {
    this.host = host;
    // The show state is looked up once here, so every later add or remove of this layer goes to
    // this same instance.
    showState = host.getState(EditorShowState.class);
    // Read once at construction; later changes to the display metrics do not update this value.
    density = SdkHelper.getResources().getDisplayMetrics().density;
  }

  @Override
  public void setSize(int width, int height) {

  }

  @Override
  public void drawOverlay(Canvas canvas) {
    // Overwrite in subclass
  }

  /**
   * Set the visibility flag to the specified value.
   * If this layer is attached, it is added to or removed from the pending layers of the show state.
   *
   * @param visible the new value of the flag
   */
  public void setVisible(boolean visible) {
    this.visible = visible;

    // While detached, only the flag changes; onAttachedToUI applies it to the pending layers on
    // the next attach.
    if (attached) {
      if (visible) {
        showState.pendingLayers.add(this);
      } else {
        showState.pendingLayers.remove(this);
      }
    }
  }

  /**
   * Detaches this layer from its host if it is attached.
   *
   * @return true if the layer was attached before
   */
  @Override
  public final boolean isVisible() {
    if (attached) {
      // The flag is cleared before removal and the callback, so a nested call during
      // onDetachedFromUI returns false instead of detaching twice.
      attached = false;
      host.layers.remove(this);
      onDetachedFromUI(host);
      return true;
    }
    return false;
  }

  @Override
  public void onStart() {
    hidden = false;
  }

  @Override
  public void onStop() {
    hidden = true;
  }

  /**
   * Attaches this layer to its host if it is not attached yet.
   *
   * @return true if the layer was not attached before
   */
  @Override
  public final boolean isDirty() {
    if (!attached) {
      // The flag is set before onAttachedToUI, so a setVisible call made from that callback
      // already updates the pending layers, and a nested call returns false.
      attached = true;
      onAttachedToUI(host);
      host.registerLayer(this);
      return true;
    }
    return false;
  }

  /**
   * Dispatches {@link EditorShowState.ShowStateEvent#UI_OVERLAY_INVALID} on the show state.
   */
  public void invalidateOverlay() {
    showState.dispatchEvent(EditorShowState.ShowStateEvent.UI_OVERLAY_INVALID);
  }

  /**
   * Called after the Layer Component or State is attached to the UI.
   *
   * @param host The State host  which has attached this
   * @see #onDetachedFromUI(StateHandler)
   */
  @Keep
  public void onAttachedToUI(StateHandler host) {
    // Brings the pending layers in line with the current flag, so a visibility change made while
    // detached takes effect here.
    if (visible) {
      showState.pendingLayers.add(this);
    } else {
      showState.pendingLayers.remove(this);
    }
  }

  /**
   * Called after the Layer Component or State is detached from the UI.
   *
   * @param host The State host  which has detached this
   * @see #onAttachedToUI(StateHandler)
   */
  @Keep
  public void onDetachedFromUI(StateHandler host) {
    // Removes the layer whatever the visible flag is; the flag itself is kept for the next attach.
    showState.pendingLayers.remove(this);
  }

}
