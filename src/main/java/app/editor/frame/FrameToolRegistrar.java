/*
 * Registers two frame tools with UiState once, when the class is first initialized: for each
 * string key it adds a ToolPanelItem with a panel class to panelRegistry, then a ToolStringItem
 * with a StringRes title to toolRegistry.
 */
package app.editor.frame;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

public final class FrameToolRegistrar{
    static {
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_frame", FrameOptionToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_frame", StringRes.pesdk_frame_title_options));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_frame_replacement", FrameToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_frame_replacement", StringRes.pesdk_frame_title_name));
    }
}
