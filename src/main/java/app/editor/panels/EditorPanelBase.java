package app.editor.panels;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

/**
 * Base for editor panels that lazily fetch their state models from a
 * {@link StateHandler}.
 */
public abstract class EditorPanelBase extends WeakList<Object> implements ObjectCollection {

    /**
     * These state fields start as null. They are filled on the first getter call and then reused.
     */
    public ProgressState progressState = null;
    public StateHandler stateRegistry;
    public EditorLoadSettings editorLoadSettings = null;
    public UiStateMenu uiStateMenu = null;
    public LayerListSettings layerListSettings = null;
    /**
     * This holds the caller's array itself, so later changes to its elements by the caller show up
     * here.
     */
    public boolean[] optionFlags;

    /**
     * Returns the identifier stored under {@code idReference} in the {@link StateHandler}.
     *
     * @param idReference the id key
     * @return the identifier
     */
    public int identifier(String idReference) {
        // The stored value is unboxed with no fallback, so the key must already be present in the
        // handler.
        return stateRegistry.keyIndices.get(idReference).intValue();
    }

    /**
     * The event id of the key, as the binders read it; same as identifier.
     */
    public int getIdentifier(String idReference) {
        return identifier(idReference);
    }

    /**
     * The name the colour panels' collection (ColorOptionToolController) uses for identifier.
     */
    public int getFlagIndex(String idReference) {
        return identifier(idReference);
    }

    /**
     * Returns the {@link EditorLoadSettings} from the {@link StateHandler}.
     *
     * @return the {@link EditorLoadSettings}
     */
    public EditorLoadSettings getEditorLoadSettings() {
        // applyTo must have set stateRegistry first, or this call throws NullPointerException.
        // Only the first non-null result is cached.
        if (editorLoadSettings == null) {
            editorLoadSettings = stateRegistry.getState(EditorLoadSettings.class);
        }
        return editorLoadSettings;
    }

    /**
     * Returns the {@link ProgressState} from the {@link StateHandler}.
     *
     * @return the {@link ProgressState}
     */
    public ProgressState getProgressState() {
        // The same lazy pattern applies here: a null result is not cached, so it is fetched again
        // on the next call.
        if (progressState == null) {
            progressState = stateRegistry.getState(ProgressState.class);
        }
        return progressState;
    }

    /**
     * Returns the {@link UiStateMenu} from the {@link StateHandler}.
     *
     * @return the {@link UiStateMenu}
     */
    public UiStateMenu getUiStateMenu() {
        // This is fetched from whichever handler is set at the time of the first successful call.
        if (uiStateMenu == null) {
            uiStateMenu = stateRegistry.getState(UiStateMenu.class);
        }
        return uiStateMenu;
    }

    /**
     * Replacing the handler does not clear the states already cached, so they still come from the
     * previous handler.
     */
    @Override
    public void applyTo(StateHandler stateHandler, boolean[] optionFlags) {
        this.stateRegistry = stateHandler;
        this.optionFlags = optionFlags;
    }

}
