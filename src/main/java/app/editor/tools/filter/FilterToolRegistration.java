/*
 * Registers the filter panel class and its title string under one shared tool id when this class
 * is initialized.
 */
package app.editor.tools.filter;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

/**
 * Registers the filter tool panel and its title.
 */
public final class FilterToolRegistration {
    static {
        ToolPanelItem panelItem = new ToolPanelItem("brivatix_tool_filter", FilterToolPanel.class);
        UiState.panelRegistry.setItem(panelItem);

        // Reading this non-constant field initializes StringIds first, so its static block has
        // already set the value.
        ToolStringItem stringItem = new ToolStringItem("brivatix_tool_filter", StringIds.pesdk_filter_title_name);
        UiState.toolRegistry.setItem(stringItem);
    }
}
