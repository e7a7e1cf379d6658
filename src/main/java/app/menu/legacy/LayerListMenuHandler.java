/*
 * Reacts when a menu state is added. If the selected-layer option flag is on, it schedules accept
 * on the main thread, which opens the selected layer's tool or returns to the main menu.
 */
package app.menu.legacy;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.callbacks.ReducerConsumer;
import app.editor.panels.EditorPanelBase;
import app.image.transform.TaskExecutor;

/**
 * Updates the menu state from the selected layer.
 */
@Deprecated
public class LayerListMenuHandler
  extends EditorPanelBase
  implements ReducerConsumer {

  @Override
  public synchronized void add(final Object state) {
    // The cast runs before super.add, so an argument that is not a UiStateMenu throws and is never
    // added.
    final UiStateMenu stateMenu = (UiStateMenu) state;
    super.add(state);

    // Layer list options
    if (optionFlags[getIdentifier("LayerListSettings_SELECTED_LAYER")]) {
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          LayerListMenuHandler.this.accept(stateMenu);
        }
      });
    }
  }

  @Override
  public void accept(final Object state) {
    UiStateMenu stateMenu = (UiStateMenu) state;
    // Layer list
    if (null == layerListSettings) {
      layerListSettings = stateRegistry.getState(LayerListSettings.class);
    }
    // If the selected layer has a null settings name, the menu is left as it is. The main menu
    // opens only when no layer is selected.
    LayerListSettings.LayerSettings selectedLayer = layerListSettings.e1;
    if (selectedLayer != null) {
      String toolId = selectedLayer.getSettingsName();
      if (toolId != null) {
        stateMenu.openTool(toolId);
      }
    } else {
      stateMenu.openMainMenu();
    }
  }

}
