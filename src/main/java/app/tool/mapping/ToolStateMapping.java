package app.tool.mapping;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.FrameSettings;

import app.editor.bridge.FrameSettingsHandler;
import app.focus.FrameLayer;
import app.focus.TransformToolHandler;
import app.callbacks.OperationRegistry;

/**
 * Registers the handler classes for frame settings and frame layers in the shared class map.
 */
public final class ToolStateMapping {
    /**
     * Same map object as OperationRegistry.classMap, so these entries are shared with every other
     * user of that registry.
     */
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;

    static {
        classMap.size();

        // A repeated key replaces the handler registered earlier.
        classMap.put(FrameSettings.class, FrameSettingsHandler.class);
        classMap.put(FrameLayer.class, TransformToolHandler.class);
    }
}
