/*
 * Registers the adjustment tool in a static initializer that runs once, when this class is first
 * initialized. It adds a panel entry to UiState's panel registry and a title entry to its tool
 * registry, both under the same key string.
 */
package app.ui.resources;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

final public class ToolRegistry {

    static {
        // adjust
        final ToolPanelItem adjust = new ToolPanelItem("brivatix_tool_adjustment", AdjustmentToolPanel.class);
        UiState.panelRegistry.add(adjust);

        final ToolStringItem nameAdjust = new ToolStringItem("brivatix_tool_adjustment", StringIds.pesdk_adjustments_title_name);
        UiState.toolRegistry.add(nameAdjust);
    }
}
