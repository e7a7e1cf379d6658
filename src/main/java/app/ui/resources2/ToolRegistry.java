/*
 * Registers five text-related tool panels when the class is initialized. For each string key it
 * adds a panel item naming the panel class to UiState.panelRegistry and a title item naming a
 * StringIds value to UiState.toolRegistry. Both lists receive their entries in the same order, so
 * the nth panel entry and the nth title entry added here share one key.
 */
package app.ui.resources2;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

public final class ToolRegistry {
    static {
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_text_background_color", ColorOptionTextBackgroundToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_text_background_color", StringIds.pesdk_text_title_textColor));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_text_foreground_color", ColorOptionTextForegroundToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_text_foreground_color", StringIds.pesdk_text_title_textColor));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_text_font", TextFontOptionToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_text_font", StringIds.pesdk_text_title_font));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_text_options", TextOptionToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_text_options", StringIds.pesdk_text_title_options));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_text", TextToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_text", StringIds.pesdk_text_title_name));
    }
}
