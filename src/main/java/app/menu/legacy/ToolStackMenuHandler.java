/*
 * Updates a UiState's current tool id from the menu state on emit and on install. On add it does
 * so only when the tool-stack-changed option flag is on, and it runs on the calling thread.
 */
package app.menu.legacy;

import ly.img.android.pesdk.ui.model.state.UiState;

import app.callbacks.Emitter2;
import app.callbacks.Installer;
import app.editor.panels.EditorPanelBase;

@Deprecated
public class ToolStackMenuHandler
  extends EditorPanelBase
  implements Emitter2, Installer {

  @Override
  public synchronized void add(final Object objState) {
    final UiState state = (UiState) objState;
    super.add(objState);
    if (optionFlags[getIdentifier("UiStateMenu_TOOL_STACK_CHANGED")]) {
      state.updateCurrentToolId(getUiStateMenu());
    }
  }

  @Override
  public void emit(final Object state) {
    ((UiState) state).updateCurrentToolId(getUiStateMenu());
  }

  @Override
  public void install(final Object state) {
    ((UiState) state).updateCurrentToolId(getUiStateMenu());
  }

}
