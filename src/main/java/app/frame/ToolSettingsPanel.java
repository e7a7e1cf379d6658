/*
 * Holds the state handler and flag array passed to applyTo, and fetches the history and transform
 * models from that handler the first time each is asked for, caching them in fields. applyTo must
 * run before any getter, because each getter reads settings.
 */
package app.frame;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

/**
 * Base class that binds to a {@link StateHandler} and lazily resolves
 * the state models it needs from it.
 */
public abstract class ToolSettingsPanel
  extends WeakList<Object>
  implements ObjectCollection {

  public boolean[] flags;
  public StateHandler settings;
  public TransformSettings transformSettings = null;
  public HistoryState historyState = null;
  public UiStateMenu uiStateMenu = null;

  public int getFlagIndex(final String valueName) {
    return settings.keyIndices.get(valueName);
  }

  public HistoryState getHistoryState() {
    // The first lookup is cached. If getState gives null, the next call asks the handler again.
    if (null == historyState) {
      historyState = settings.getState(HistoryState.class);
    }
    return historyState;
  }

  public TransformSettings getTransformSettings() {
    if (null == transformSettings) {
      transformSettings = settings.getState(TransformSettings.class);
    }
    return transformSettings;
  }

  @Override
  public void applyTo(final StateHandler settings,
                      final boolean[] flags) {
    // Replaces the handler and keeps the caller's array by reference, not a copy. Models cached
    // from an earlier handler are not cleared here.
    this.settings = settings;
    this.flags = flags;
  }

}
