/*
 * Both UiState entries are added only when this class is initialized, and then only once; the
 * panel entry and the title entry use the same key string.
 */
package app.focus.tool;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FocusToolPanel;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

/**
 * Registers the focus tool panel and its title with the UI state.
 */
public final class FocusToolRegistrar {
    static {
        ToolPanelItem ToolEntryFocus = new ToolPanelItem("brivatix_tool_focus", FocusToolPanel.class);
        UiState.panelRegistry.add(ToolEntryFocus);

        // Reading the blank final StringIds.pesdk_focus_title_name initializes StringIds first, so
        // the item gets 2131886629.
        ToolStringItem ToolEntryFocusTitle = new ToolStringItem("brivatix_tool_focus", StringIds.pesdk_focus_title_name);
        UiState.toolRegistry.add(ToolEntryFocusTitle);
    }
}
