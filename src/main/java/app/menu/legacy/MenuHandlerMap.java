package app.menu.legacy;

import java.util.HashMap;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.callbacks.OperationRegistry;

/**
 * Puts the menu's layer handler into the shared class map, so that selecting a layer opens its
 * tool (the text, text design and sticker options) and clearing the selection shows the main
 * menu. UiClassMapping makes the same entry among the editor's UI binders; this map is loaded by
 * name from PESDKInit like the other registries.
 */
public final class MenuHandlerMap {

    /** The same map object as OperationRegistry.classMap. */
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;

    static {
        classMap.put(UiStateMenu.class, LayerListMenuHandler.class);
    }
}
