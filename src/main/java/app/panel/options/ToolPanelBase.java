/*
 * Base for tool panels that holds the editor's state handler and a flag array; applyTo must run
 * before getIndex or getHistoryState, which read that handler, and the history state is fetched on
 * first use and then cached once non-null.
 */
package app.panel.options;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class ToolPanelBase extends WeakList<Object> implements ObjectCollection {

  public StateHandler editorState;
  public HistoryState historyState = null;
  public UiStateMenu menuState = null;

  public boolean[] enabledFlags;

  @Override
  public void applyTo(StateHandler stateHandler, boolean[] enabledFlags) {
    this.editorState = stateHandler;
    this.enabledFlags = enabledFlags;
  }

  public int getIndex(String className) {
    return editorState.keyIndices.get(className);
  }

  public HistoryState getHistoryState() {
    if(historyState == null){
      // Later applyTo calls do not clear this cached value.
      historyState = editorState.getState(HistoryState.class);
    }

    return historyState;
  }
}
