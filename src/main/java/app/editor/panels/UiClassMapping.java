/*
 * Fills the class-to-binder map shared with OperationRegistry: each UI or state class is a key,
 * and the class that binds or handles it is the value. Both static fields point to the same map
 * object as OperationRegistry.classMap, so entries put here show up under all three names. The
 * puts run once, when this class is initialized. Reading either field starts that initialization,
 * so a reader that goes through this class sees the entries already added.
 */
package app.editor.panels;

import java.util.HashMap;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.BrivaTixTitleBar;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptTextButton;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;

import app.callbacks.OperationRegistry;
import app.menu.legacy.LayerListMenuHandler;
import app.menu.legacy.ToolStackMenuHandler;
import app.ui.root.EditorRootBinder;
import app.ui.root.ProgressBinder;
import app.ui.root.TitleBarBinder;
import app.ui.root.ToolContainerBinder;
import app.ui.settings.holder.ColorPipetteBinder;
import app.ui.toolbutton.AcceptButtonBinder;
import app.ui.toolbutton.CancelButtonBinder;
import app.ui.toolbutton.ToolMenuButton;
import app.ui.toolbutton.ToolMenuButtonBinder;
import app.ui.toolbutton.ToolMenuImageSourceBinder;
import app.ui.toolbutton.ToolMenuImageSource;
import editor.tool.ColorOptionToolController;

/**
 * Registers the binder class for each UI class in the shared class map.
 */
public final class UiClassMapping {
    public static final HashMap<Class<?>, Class<?>> panelToolMap = OperationRegistry.classMap;
    /** The same map under the name ClassRegistry and FilterViewHolderRegistry read. */
    public static final HashMap<Class<?>, Class<?>> classMap = panelToolMap;
    static {
        panelToolMap.size();
        // Keys are matched by exact Class, so only UiState.class finds this entry. A subclass of
        // UiState gets nothing from this put.
        panelToolMap.put(UiState.class, ToolStackMenuHandler.class);
        panelToolMap.put(CancelButton.class, CancelButtonBinder.class);
        panelToolMap.put(ColorOptionToolPanel.class, ColorOptionToolController.class);
        panelToolMap.put(AcceptTextButton.class, AcceptButtonBinder.class);
        panelToolMap.put(ProgressView.class, ProgressBinder.class);
        panelToolMap.put(EditorRootView.class, EditorRootBinder.class);
        // A lookup under UiStateMenu.class returns this value alone, independent of the UiState
        // entry above.
        panelToolMap.put(UiStateMenu.class, LayerListMenuHandler.class);
        panelToolMap.put(ToolMenuButton.class, ToolMenuButtonBinder.class);
        panelToolMap.put(BrivaTixTitleBar.class, TitleBarBinder.class);
        panelToolMap.put(ColorViewHolder.class, ColorPipetteBinder.class);
        panelToolMap.put(ToolMenuImageSource.class, ToolMenuImageSourceBinder.class);
        // put replaces any value already stored for a key. A later put for one of these classes on
        // the shared map, here or elsewhere, overrides this mapping.
        panelToolMap.put(ToolContainer.class, ToolContainerBinder.class);
    }
}
