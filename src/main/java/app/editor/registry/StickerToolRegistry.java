/*
 * Registers four sticker tools when the class initializes. For each key, the static block adds a
 * ToolPanelItem naming its panel class to UiState.panelRegistry and a ToolStringItem naming its
 * title to UiState.toolRegistry. The class declares no members, so its work happens only when
 * something loads and initializes it, and only once per class loader.
 */
package app.editor.registry;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;

public final class StickerToolRegistry {
    static {
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_sticker_selection", StickerToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_sticker_selection", StringIds.pesdk_sticker_title_name));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_sticker_options", StickerOptionToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_sticker_options", StringIds.pesdk_sticker_title_options));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_sticker_ink_color", ColorOptionStickerInkToolPanel.class));
        // The ink and tint tools both take pesdk_sticker_title_color as their title.
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_sticker_ink_color", StringIds.pesdk_sticker_title_color));
        UiState.panelRegistry.add(new ToolPanelItem("brivatix_tool_sticker_tint_color", ColorOptionStickerTintToolPanel.class));
        UiState.toolRegistry.add(new ToolStringItem("brivatix_tool_sticker_tint_color", StringIds.pesdk_sticker_title_color));
    }
}
