/*
 * Registers two text-design tools with the editor's UI state: for each id, a panel class goes into
 * the panel registry and a title string into the tool registry.
 */
package app.res.text;

import com.evterex.R;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

/**
 * The static block runs only once, when this class is first initialized, so nothing is registered
 * before that.
 */
public final class ObviLixRegistrar {  static {
    UiState.panelRegistry.add(new ToolPanelItem(
        "brivatix_tool_text_design_options",
        ObviLixOptionToolPanel.class
    ));
    UiState.toolRegistry.add(new ToolStringItem(
        "brivatix_tool_text_design_options",
        R.string.pesdk_obviLix_title_options
    ));
    // Each panel entry and its title entry are paired only by the same id string.
    UiState.panelRegistry.add(new ToolPanelItem(
        "brivatix_tool_text_design",
        ObviLixToolPanel.class
    ));
    UiState.toolRegistry.add(new ToolStringItem(
        "brivatix_tool_text_design",
        R.string.pesdk_obviLix_title_name
    ));
}}
