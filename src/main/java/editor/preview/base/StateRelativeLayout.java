/*
 * Base RelativeLayout that obtains a StateHandler in its constructor and is registered with the
 * handler's registrar while attached. It also calls attachState and detachState hooks that do
 * nothing unless a subclass overrides them.
 */
package editor.preview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.state.events.StateHandler;

public abstract class StateRelativeLayout extends RelativeLayout {

    /**
     * Display density, in pixels per dp, read once in the constructor.
     */
    public float density;

    public StateHandler stateHandler = null;

    public StateRelativeLayout(Context context) {
        this(context, null, 0);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stateHandler = getStateHandler();

        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Edit mode gets a new handler. Otherwise the handler comes from the context, and a load error
     * is rethrown unchecked.
     */
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler();
                } else {
                    stateHandler = StateHandler.from(getContext());
                }
            } catch (StateHandler.StateLoadException e) {
                throw new RuntimeException(e);
            }
        }
        return stateHandler;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachState(stateHandler);
        stateHandler.registrar.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Detach runs in the reverse order of attach: unregister, then the hook, then super.
        stateHandler.registrar.unregister(this);
        detachState(stateHandler);
        super.onDetachedFromWindow();
    }

    public void attachState(StateHandler stateHandler) {}
    public void detachState(StateHandler stateHandler) {}
}
