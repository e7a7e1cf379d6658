/*
 * Layer base that records its size in bounds and starts out visible. It invalidates its overlay
 * whenever the transform changes or the layer is started or stopped.
 */
package app.layer.render;

import android.graphics.Rect;

import app.model.geometry.PooledMatrix;
import app.state.events.StateHandler;
import ly.img.android.pesdk.backend.layer.base.LayerBase;

public abstract class SizedLayer extends LayerBase {

    public PooledMatrix transform = PooledMatrix.obtainPermanent();
    public Rect bounds = new Rect();

    public SizedLayer(StateHandler stateHandler) {
        super(stateHandler);
        this.setVisible(true);
    }

    @Override
    public void setTransform(PooledMatrix transform) {
        // The caller's matrix instance is kept as is, so later changes to it show up here without
        // another call.
        this.transform = transform;
        invalidateOverlay();
    }

    @Override
    public void onStop() {
        this.hidden = true;
        invalidateOverlay();
    }

    @Override
    public void onStart() {
        this.hidden = false;
        invalidateOverlay();
    }

    @Override
    public void setSize(int width, int height) {
        bounds.set(0,0, width, height);
    }
}
