package app.ui.res;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

public final class TransformToolSetup {
    // Registers the transform tool panel and its title with the UI state.
    static {
        // Both entries use the key "brivatix_tool_transform", so renaming it means changing both
        // lines.
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_transform", TransformToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_transform", PesdkResourceIds.pesdk_transform_title_name));
    }
}
