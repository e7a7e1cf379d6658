package app.callbacks;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

import app.tool.mapping.StateToolBase;

/**
 * Listener collection of an editor state or view: the base state collection plus the load
 * settings and the layer list, each fetched once from the state handler set by applyTo.
 */
public abstract class EditorSettingsBase extends StateToolBase {
    public EditorLoadSettings editorLoadSettings = null;
    public LayerListSettings layerListSettings = null;

    public EditorLoadSettings getEditorLoadSettings() {
        if (editorLoadSettings == null) {
            editorLoadSettings = stateRegistry.getState(EditorLoadSettings.class);
        }
        return editorLoadSettings;
    }

    public LayerListSettings getLayerListSettings() {
        if (layerListSettings == null) {
            layerListSettings = stateRegistry.getState(LayerListSettings.class);
        }
        return layerListSettings;
    }
}
