package app.panel.options;

import java.util.HashMap;

import app.callbacks.OperationRegistry;
import app.text.layout.reflect.ReflectCacheHolder;
import editor.tool.ObviLixOptionToolController;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;

public final class PanelRegistry {
  /**
   * This is the same map object as app.render.transform.OperationRegistry.classMap, so entries put
   * here appear there too.
   */
  public static final HashMap<Class<?>, Class<?>> panelToolMap = app.render.transform.OperationRegistry.classMap;

  static {
    // Touching the shared maps forces the other registries to initialize and fill them.
    panelToolMap.size();
    ReflectCacheHolder.classMap.size();
    try {
        // loaded by name: the UI class map may not be in this build
        Class.forName("app.editor.panels.UiClassMapping");
    } catch (ClassNotFoundException e) {
        android.util.Log.i("PanelMaps", "UI class map not in this build");
    }
    OperationRegistry.classMap.size();
    // This put runs after those initializers, so it replaces any mapping they made for this key in
    // this map.
    panelToolMap.put(ObviLixOptionToolPanel.class, ObviLixOptionToolController.class);
  }
}
