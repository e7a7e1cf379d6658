/*
 * Base for tool handlers that keep added items in a WeakList and read editor state. applyTo
 * supplies the state registry and the changed-flag array; the getters then fetch AssetConfig,
 * EditorShowState and TransformSettings from that registry on first use and cache them.
 */
package app.tool.mapping;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class StateToolBase extends WeakList<Object> implements ObjectCollection {
    public StateHandler stateRegistry;
    public EditorShowState editorShowState = null;
    public AssetConfig assetConfig = null;
    public TransformSettings transformSettings = null;
    public boolean[] changedFlags;


    /**
     * Called before applyTo, stateRegistry is still null and this throws NullPointerException.
     */
    public int getKeyIndex(String key) {
        return stateRegistry.keyIndices.get(key);
    }

    public AssetConfig getAssetConfig() {
        // A cached value is never fetched again, while a null result is looked up anew on each
        // call.
        if (assetConfig == null) {
            assetConfig = stateRegistry.getState(AssetConfig.class);
        }
        return this.assetConfig;
    }


    public EditorShowState getEditorShowState() {
        if (this.editorShowState == null) {
            this.editorShowState = stateRegistry.getState(EditorShowState.class);
        }
        return editorShowState;
    }


    public TransformSettings getTransformSettings() {
        if (this.transformSettings == null) {
            this.transformSettings = stateRegistry.getState(TransformSettings.class);
        }
        return transformSettings;
    }

    /**
     * The transform settings under the name the frame settings handler asks for them.
     */
    public TransformSettings getTransformState() {
        return getTransformSettings();
    }

    @Override
    public void applyTo(StateHandler stateHandler, boolean[] changed) {
        // Replacing the registry does not clear states already cached from an earlier one.
        this.stateRegistry = stateHandler;
        this.changedFlags = changed;
    }
}
