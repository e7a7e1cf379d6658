/*
 * Adds StickerOptionToolPanel, mapped to StickerOptionToolController, into a shared panel-class
 * map once, during static initialization.
 */
package app.panel.mapping;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

import app.callbacks.OperationRegistry;
import app.reflect.cache.ClassMapHolder;
import editor.tool.StickerOptionToolController;

public final class PanelClassMap {
    /**
     * Same HashMap object as OperationRegistry.classMap, so a put through either name changes
     * both.
     */
    public static final HashMap<Class<?>, Class<?>> panelTypes = OperationRegistry.classMap;

    static {
        // Touch the other class maps so their static initializers run first
        ClassMapHolder.classMap.size();
        OperationRegistry.classMap.size();
        panelTypes.put(StickerOptionToolPanel.class, StickerOptionToolController.class);
    }
}
