/*
 * Holds one static lookup from eight state, operation and view classes to the handler class paired
 * with each.
 */
package app.callbacks;

import java.util.HashMap;

import app.editor.bridge.EditorLoadHandler;
import app.editor.bridge.EditorShowStateHandler;
import app.editor.bridge.LayerListSettingsHandler;
import app.editor.bridge.TransformSettingsHandler;
import app.focus.CropOverlay;
import app.focus.OverlayToolHandler;
import app.preview.operation.LayerOperationQueue;
import app.preview.operation.LoadOperationQueue;
import app.view.legacy.LayerInvalidator;
import app.view.legacy.PreviewView;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.preview.GlLayerOperation;
import ly.img.android.pesdk.backend.operator.preview.GlLoadOperation;

public final class OperationRegistry {
    /**
     * Keyed by exact Class objects, so a lookup with a subclass of a listed key finds no entry;
     * the values are classes, not instances.
     */
    public static final HashMap<Class<?>, Class<?>> classMap;

    static {
        // Runs once at class initialisation, so any reader of classMap finds all eight entries
        // already present.
        classMap = new HashMap<>();

        // Each key is put once, so no put overwrites an earlier one and the order of puts does not
        // change the result.
        classMap.put(EditorShowState.class, EditorShowStateHandler.class);
        classMap.put(GlLayerOperation.class, LayerOperationQueue.class);
        classMap.put(EditorLoadSettings.class, EditorLoadHandler.class);
        classMap.put(GlLoadOperation.class, LoadOperationQueue.class);
        classMap.put(CropOverlay.class, OverlayToolHandler.class);
        classMap.put(TransformSettings.class, TransformSettingsHandler.class);
        classMap.put(LayerListSettings.class, LayerListSettingsHandler.class);
        classMap.put(PreviewView.class, LayerInvalidator.class);
    }
}
