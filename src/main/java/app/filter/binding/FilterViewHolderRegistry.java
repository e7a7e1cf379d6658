package app.filter.binding;

import app.callbacks.OperationRegistry;
import app.editor.EditorRegistry;

/**
 * Registers the binder class of the filter view holder in the class map shared with
 * {@link OperationRegistry}.
 *
 * @see OperationRegistry
 */
final public class FilterViewHolderRegistry {

    /** The class map shared with {@link OperationRegistry}, from view holder class to binder class. */
    public static final java.util.HashMap<Class<?>, Class<?>> holderToPanelMap = OperationRegistry.classMap;

    static {
        // Touch the other registries so that their static initializers have run
        EditorRegistry.classMap.size();
        OperationRegistry.classMap.size();

        // This map is OperationRegistry.classMap itself, so the entry is visible there too.
        // HashMap.put replaces any binder already stored for this holder class.
        holderToPanelMap.put(ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder.class, app.ui.settings.holder.ImageFilterBinder.class);

    }

}
