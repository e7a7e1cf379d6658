package editor.tool;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.BrivaTixTitleBar;

import app.callbacks.OperationRegistry;
import app.ui.root.TitleBarBinder;
import app.ui.settings.holder.ColorPipetteBinder;

/**
 * Puts the controllers of the main menu and of the adjustment tool into the shared class map, so
 * that their panels get the history and tool-stack events while attached, and the editor's title
 * bar and colour row binders (also in UiClassMapping, which needs every UI binder). Loaded by name from PESDKInit
 * like the other registries.
 */
public final class ToolControllerMap {

    /** The same map object as OperationRegistry.classMap. */
    public static final HashMap<Class<?>, Class<?>> classMap = OperationRegistry.classMap;

    static {
        classMap.put(MenuToolPanel.class, MenuToolController.class);
        classMap.put(AdjustmentToolPanel.class, AdjustmentToolController.class);
        classMap.put(BrivaTixTitleBar.class, TitleBarBinder.class);
        // The colour panels (brush, text, sticker ink and tint) take the colour the pipette picks.
        classMap.put(ColorOptionToolPanel.class, ColorOptionToolController.class);
        // Their colour rows (the pipette row's swatch follows the picked colour).
        classMap.put(ColorViewHolder.class, ColorPipetteBinder.class);
    }
}
