package app.ui.brush;

import app.callbacks.OperationRegistry;
import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;
import editor.tool.BrushToolController;

public final class BrushToolRegistrar {

    // Registers the brush tool panels and their titles with the UI state.
    static {
        // Each panel and its title use the same id string; rename both together so the pair stays
        // matched.
        final ToolPanelItem brushPanel = new ToolPanelItem("brivatix_tool_brush", BrushToolPanel.class);
        UiState.panelRegistry.add(brushPanel);

        final ToolStringItem brushTitle = new ToolStringItem("brivatix_tool_brush", StringIds.pesdk_brush_title_name);
        UiState.toolRegistry.add(brushTitle);

        final ToolPanelItem colorPanel = new ToolPanelItem("brivatix_tool_brush_color", ColorOptionBrushToolPanel.class);
        UiState.panelRegistry.add(colorPanel);

        final ToolStringItem colorTitle = new ToolStringItem("brivatix_tool_brush_color", StringIds.pesdk_brush_title_brushColor);
        UiState.toolRegistry.add(colorTitle);

        // The brush panel gets the history and brush colour events through its controller.
        OperationRegistry.classMap.put(BrushToolPanel.class, BrushToolController.class);
    }
}
