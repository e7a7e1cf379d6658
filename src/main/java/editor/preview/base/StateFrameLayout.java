/*
 * Base FrameLayout that obtains a StateHandler when it is constructed and is registered with the
 * handler's registrar while attached to a window. On attach it gives the title bar subclass its
 * UiState, and on detach it clears that reference, so the subclass holds it only while in a
 * window.
 */
package editor.preview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.BrivaTixTitleBar;

import app.state.events.StateHandler;

public abstract class StateFrameLayout extends FrameLayout  {

    /**
     * Set during field initialization, before the constructor body runs, so the getState call
     * there already has a handler.
     */
    public StateHandler stateHandler = getStateHandler();

    public StateFrameLayout(Context context) {
        this(context, null, 0);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;

        EditorShowState state = stateHandler.getState(EditorShowState.class);

    }


    /**
     * Edit mode gets a new handler. Otherwise the handler comes from the context, and on a load
     * error the stack trace is printed and the field stays null.
     */
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            if (isInEditMode()) {
                stateHandler = new StateHandler();
            } else {
                try {
                    stateHandler = StateHandler.from(getContext());
                } catch (StateHandler.StateLoadException e) {
                    e.printStackTrace();
                }
            }
        }
        return stateHandler;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Attaching requires this instance to be an BrivaTixTitleBar, otherwise the cast throws
        // ClassCastException.
        BrivaTixTitleBar uiStateMenu = ((BrivaTixTitleBar) this);
        UiStateMenu menu = stateHandler.getState(UiStateMenu.class);

        uiStateMenu.uiState = stateHandler.getState(UiState.class);


        stateHandler.registrar.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is unregistered before uiState is cleared.
        stateHandler.registrar.unregister(this);
        ((BrivaTixTitleBar)this).uiState = null;
    }

}
