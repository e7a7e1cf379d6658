package app.tool.state;

import android.util.Log;

import com.evterex.R;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * Runs the tool registrars of the editor, whose static blocks fill UiState.panelRegistry and
 * UiState.toolRegistry; nothing else refers to them. A registrar whose class is not part of this
 * build adds no tool. The main menu itself is registered here, by its panel's class name like the
 * registrars.
 */
public final class ToolRegistrars {

    private static final String TAG = "ToolRegistrars";

    public static final String MAIN_MENU_PANEL = "ly.img.android.pesdk.ui.panels.MenuToolPanel";

    /** The registrars by class name, one per tool module. */
    public static final String[] REGISTRARS = {
            "app.ui.res.TransformToolSetup",
            "app.editor.tools.filter.FilterToolRegistration",
            "app.ui.resources.ToolRegistry",
            "app.focus.tool.FocusToolRegistrar",
            "app.editor.registry.StickerToolRegistry",
            "app.ui.resources2.ToolRegistry",
            "app.res.text.ObviLixRegistrar",
            "app.resource.OverlayToolRegistrar",
            "app.editor.frame.FrameToolRegistrar",
            "app.ui.brush.BrushToolRegistrar",
    };

    private static boolean loaded = false;

    private ToolRegistrars() {
    }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            Class<? extends AbstractToolPanel> menuPanel = Class.forName(MAIN_MENU_PANEL).asSubclass(AbstractToolPanel.class);
            UiState.panelRegistry.add(new ToolPanelItem(UiStateMenu.MAIN_MENU_TOOL_ID, menuPanel));
            UiState.toolRegistry.add(new ToolStringItem(UiStateMenu.MAIN_MENU_TOOL_ID, R.string.pesdk_editor_title_name));
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "Main menu not in this build: " + MAIN_MENU_PANEL);
        }
        for (String registrar : REGISTRARS) {
            try {
                Class.forName(registrar, true, ToolRegistrars.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "Tool not in this build: " + registrar);
            }
        }
    }
}
