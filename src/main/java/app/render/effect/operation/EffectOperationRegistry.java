/*
 * Registers the preview operation classes and the focus overlay against their handler classes in
 * the map shared with app.callbacks.OperationRegistry. Entries are added once, when this class is
 * initialized, so lookups see them only after this class has been touched; put replaces any
 * earlier value for the same key.
 */
package app.render.effect.operation;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.preview.GlAdjustOperation;
import ly.img.android.pesdk.backend.operator.preview.GlClarityOperation;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.preview.GlFocusOperation;

import app.callbacks.OperationRegistry;
import app.preview.operation.AdjustOperationQueue;
import app.preview.operation.ClarityOperationQueue;
import app.preview.operation.FilterOperationQueue;
import app.preview.operation.FocusOperationQueue;
import app.focus.FocusOverlay;
import app.focus.FocusToolHandler;

public final class EffectOperationRegistry {

    public final static HashMap<Class<?>, Class<?>> classMap;

    static {
        // The field aliases the shared map rather than copying it, so every put below is visible
        // through the other registry.
        classMap = OperationRegistry.classMap;

        OperationRegistry.classMap.size();

        // Adds this module's entries to the shared class map
        classMap.put(GlClarityOperation.class, ClarityOperationQueue.class);
        classMap.put(GlAdjustOperation.class, AdjustOperationQueue.class);
        classMap.put(GlFilterOperation.class, FilterOperationQueue.class);
        classMap.put(GlFocusOperation.class, FocusOperationQueue.class);
        // The focus tool's overlay gets the focus settings' changes through its handler.
        classMap.put(FocusOverlay.class, FocusToolHandler.class);
    }
}
