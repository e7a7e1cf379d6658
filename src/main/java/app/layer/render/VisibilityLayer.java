/*
 * BaseLayer variant whose start and stop toggle the hidden flag and then go through the throttled
 * requestRender instead of invalidating directly.
 */
package app.layer.render;

import app.state.events.StateHandler;

public abstract class VisibilityLayer extends BaseLayer {

    public boolean needsInit = true;

    public VisibilityLayer(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStart() {
        this.hidden = false;
        requestRender();
    }

    @Override
    public void onStop() {
        this.hidden = true;
        requestRender();
    }

    public abstract void updateContent();
}
