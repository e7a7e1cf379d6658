package app.frame;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

import app.callbacks.OperationRegistry;
import app.tool.mapping.ToolStateMapping;
import editor.tool.FrameOptionToolController;
import editor.tool.FrameToolController;

/**
 * The {@code FrameToolRegistry} class registers the controllers of the
 * frame tool panels.
 */
public final class FrameToolRegistry {

  /**
   * This is the same map object as OperationRegistry.classMap, so every put below lands in that
   * shared map.
   */
  public static final HashMap<Class<?>, Class<?>> toolPanels = OperationRegistry.classMap;

  static {
    // Touch the other registries so their static initializers run first.
    ToolStateMapping.classMap.size();
    OperationRegistry.classMap.size();
    // Keys are panel classes and values are controller classes. A later put with the same key
    // replaces the earlier controller.
    toolPanels.put(FrameOptionToolPanel.class, FrameOptionToolController.class);
    toolPanels.put(FrameToolPanel.class, FrameToolController.class);
  }


}
