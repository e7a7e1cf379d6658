package ui.overlay;

import java.util.HashMap;

import app.resources.registry.ClassRegistry;
import app.callbacks.OperationRegistry;
import app.ui.settings.holder.OverlayBinder;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public final class OverlayViewHolderRegistry {
    /**
     * This is the same map object as OperationRegistry.classMap, not a copy, so the put below is
     * visible through both names.
     */
    public static final HashMap<Class<?>, Class<?>> viewHolderClasses = OperationRegistry.classMap;

    static {
        // Touch the other registries so their static initializers have run before this entry is added.
        ClassRegistry.classes.size();
        OperationRegistry.classMap.size();
        viewHolderClasses.put(OverlayViewHolder.class, OverlayBinder.class);
    }
}
