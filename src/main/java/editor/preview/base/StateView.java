/*
 * Base View bound to the editor's StateHandler that keeps itself in the show state's overlay list
 * while it is attached and drawing UI. attached and willDrawUi together decide membership: attach
 * adds or removes the view by the flag, setWillDrawUi changes membership only while attached, and
 * detach always removes it. Between attach and detach the view is also registered with the
 * handler's registrar.
 */
package editor.preview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

import app.state.events.StateHandler;
import app.view.legacy.CanvasDrawable;

/**
 * Base class with {@link StateHandler}
 */
public abstract class StateView extends View implements CanvasDrawable {

    public boolean willDrawUi = false;
    public boolean attached = false;
    public StateHandler stateHandler = null;
    /**
     * Resolved during field initialization. A failed load throws during construction, carrying
     * the load error as its cause.
     */
    public EditorShowState showState = (stateHandler = getStateHandler()).getState(EditorShowState.class);
    /**
     * Display density, in pixels per dp. For example, it is 3.0 on a 480 dpi screen.
     */
    public float density = getResources().getDisplayMetrics().density;


    public StateView(Context context) {
        this(context, null, 0);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * First runs during field initialization through showState, before the constructor body. A
     * load error is rethrown unchecked.
     */
    public final StateHandler getStateHandler() {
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

        // Set before the list update, so a later setWillDrawUi call changes membership at once.
        attached = true;
        if (willDrawUi) {
            showState.pendingLayers.add(this);
        } else {
            showState.pendingLayers.remove(this);
        }

        stateHandler.registrar.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        stateHandler.registrar.unregister(this);
        showState.pendingLayers.remove(this);
    }

    /**
     * Sets whether this view draws on the UI overlay canvas.
     */
    public void setWillDrawUi(boolean willDrawStickerUi) {
        // When the view is not attached, only the flag is stored, and onAttachedToWindow applies
        // it.
        willDrawUi = willDrawStickerUi;
        if (attached) {
            if (willDrawUi) {
                showState.pendingLayers.add(this);
            } else {
                showState.pendingLayers.remove(this);
            }
        }
    }


    @Override
    public void drawOverlay(Canvas canvas) {
        // Do nothing
    }
}
