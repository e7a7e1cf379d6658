/*
 * When the class is initialized, it registers an overlay panel class and its title under one
 * identifier, in UiState's panel registry and tool registry.
 */
package app.resource;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;

import app.tool.state.ToolPanelItem;
import app.tool.state.ToolStringItem;

/**
 * Registers the overlay tool panel and its title.
 */
public final class OverlayToolRegistrar {
  static {
    final ToolPanelItem overlayPanelItem = new ToolPanelItem(
      "brivatix_tool_overlay",
      OverlayToolPanel.class);

    UiState.panelRegistry.add(overlayPanelItem);

    // The title text is looked up at this point, so resources must be reachable when this class
    // initializes.
    final ToolStringItem overlayStringItem = new ToolStringItem(
      "brivatix_tool_overlay",
      StringResources.pesdk_overlay_title_name);

    UiState.toolRegistry.add(overlayStringItem);
  }
}
