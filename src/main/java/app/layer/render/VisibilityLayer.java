package app.layer.render;

import app.state.events.StateHandler;

/**
 * Layer whose show and hide hooks also ask for a redraw.
 */
public abstract class VisibilityLayer extends BaseLayer {

    public boolean needsInit = true;

    public VisibilityLayer(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void c() {
        this.W0 = false;
        // Going through requestRender lets rapid toggles collapse into one redraw.
        requestRender();
    }

    @Override
    public void d() {
        this.W0 = true;
        requestRender();
    }

    public abstract void updateContent();
}
