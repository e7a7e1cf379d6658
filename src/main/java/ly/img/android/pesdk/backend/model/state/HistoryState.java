package ly.img.android.pesdk.backend.model.state;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.state.events.Settings2;

public class HistoryState extends Settings2<HistoryState.HistoryEvent> {
  public SparseIntArray currentIndexes = new SparseIntArray();
  public enum HistoryEvent {
    UNDO, REDO, HISTORY_LEVEL_LIST_CREATED, CURRENT_STATE_UPDATED, HISTORY_CREATED
  }

  // Base snapshot in front of the first history level.
  public HistorySnapshot initialSnapshot = new HistorySnapshot();
  public HistoryLevelMap historyLevels = new HistoryLevelMap();
  /** True while moveTo restores: a save its revert listeners make midway is no step. */
  public boolean restoring = false;


  @SafeVarargs
  public final void createSnapshot(int layerId, Class<? extends Settings>... settingsList) {
    if (restoring) {
      return;
    }
    HistoryLevel historyLevel = historyLevels.get(layerId);
    HistorySnapshot snapshot = new HistorySnapshot();

    for (Class<? extends Settings> settingsClazz : settingsList) {
      Settings settings = (Settings) getStateModel(settingsClazz);
      Settings.SettingsSnapshot settingSnapshot = new Settings.SettingsSnapshot(settings);
      snapshot.settings.put(settingsClazz, settingSnapshot);
    }

    // Compare the new snapshot with the current one of this level
    boolean hasChanges = false;
    HistorySnapshot currentSnapshot = historyLevel.getCurrent();
    for (Map.Entry<Class<? extends Settings>, Settings.SettingsSnapshot> entry : snapshot.settings.entrySet()) {
      Settings.SettingsSnapshot currentSettingSnapshot = currentSnapshot.settings.get(entry.getKey());
      // A settings class missing from the current snapshot counts as a change.
      if (currentSettingSnapshot == null || currentSettingSnapshot.hasChanges(entry.getValue())) {
        hasChanges = true;
        break;
      }
    }

    int newIndex = -1;
    if (hasChanges) {
      // Remove all snapshots those are further than the current
      int currentIndex = getCurrentIndex(historyLevel.id);
      int historyLevelSize = historyLevel.size();
      // Drops redo entries past the current index before appending. With public size 4 and current
      // index 1, backing entries 1 and 2 are removed.
      if (historyLevelSize > 0 && historyLevelSize >= currentIndex + 1) {
        historyLevel.removeRange(currentIndex + 1, historyLevelSize);
      }

      historyLevel.add(snapshot);

      // This is one past the last public index. getCurrentIndex clamps it to size() - 1, so it
      // resolves to the new snapshot.
      newIndex = historyLevel.size();
    }
    if (newIndex >= 0) {
      // For an existing key, append falls back to put and replaces the stored index.
      currentIndexes.append(layerId, newIndex);
      dispatchEvent(HistoryEvent.HISTORY_CREATED);
    }
  }

  /**
   * Records the state of the given settings in the initial snapshot (the one in front of the first
   * history level) unless it holds them already, so that undoing every step restores them.
   */
  @SafeVarargs
  public final synchronized void keepInitialState(Class<? extends Settings>... settingsList) {
    for (Class<? extends Settings> settingsClazz : settingsList) {
      if (!initialSnapshot.settings.containsKey(settingsClazz)) {
        Settings settings = (Settings) getStateModel(settingsClazz);
        initialSnapshot.settings.put(settingsClazz, new Settings.SettingsSnapshot(settings));
      }
    }
  }

  public boolean canUndo(int layerId) {
    int currentIndex = getCurrentIndex(layerId);
    // Index 0 is the inherited base snapshot, so it can't be undone.
    return currentIndex > 0;
  }

  public boolean canRedo(int layerId) {
    HistoryLevel historyLevel = historyLevels.get(layerId);
    int maxIndex = historyLevel.size() - 1;
    int currentIndex = getCurrentIndex(layerId);
    return maxIndex > currentIndex;
  }

  /**
   * Steps the level back one snapshot and restores the settings it holds; nothing happens when
   * there is no earlier snapshot.
   */
  public void undo(int layerId) {
    if (canUndo(layerId)) {
      moveTo(layerId, getCurrentIndex(layerId) - 1);
      dispatchEvent(HistoryEvent.UNDO);
    }
  }

  /**
   * Steps the level forward one snapshot and restores it; nothing happens at the newest one.
   */
  public void redo(int layerId) {
    if (canRedo(layerId)) {
      moveTo(layerId, getCurrentIndex(layerId) + 1);
      dispatchEvent(HistoryEvent.REDO);
    }
  }

  /**
   * Restores the snapshot at the index and, as a step holds only the settings its tool edits,
   * brings every settings class of the steps passed over to its state at the index.
   */
  public void moveTo(int layerId, int index) {
    HistoryLevel level = historyLevels.get(layerId);
    int from = getCurrentIndex(layerId);
    currentIndexes.put(layerId, index);
    restoring = true;
    level.get(index).restore();
    for (int i = Math.max(from, index); i > Math.min(from, index); i--) {
      for (Class<? extends Settings> settingsClazz : level.get(i).settings.keySet()) {
        ((Settings) getStateModel(settingsClazz)).revertTo(stateAt(layerId, index, settingsClazz));
      }
    }
    restoring = false;
  }

  /**
   * The state of the settings at the index of the level: the latest snapshot up to it that holds
   * them, below the first step the level beneath's (for level 0 the initial snapshot).
   */
  public Settings.SettingsSnapshot stateAt(int layerId, int index, Class<? extends Settings> settingsClazz) {
    for (int i = index; i > 0; i--) {
      Settings.SettingsSnapshot snapshot = historyLevels.get(layerId).get(i).settings.get(settingsClazz);
      if (snapshot != null) {
        return snapshot;
      }
    }
    return layerId <= 0 ? initialSnapshot.settings.get(settingsClazz)
        : stateAt(layerId - 1, getCurrentIndex(layerId - 1), settingsClazz);
  }

  public int getCurrentIndex(int layerId) {
    // Missing layers default to 0. size() is never below 1, so the result stays in the range 0 to
    // size() - 1.
    int byKey = currentIndexes.get(layerId, 0);
    byKey = Math.max(byKey, 0);
    HistoryLevel historyLevel = historyLevels.get(layerId);
    byKey = Math.min(byKey, historyLevel.size() - 1);
    return byKey;
  }

  /**
   * Public index 0 is a virtual entry, and real snapshots sit one position higher than in the
   * backing list.
   */
  public class HistoryLevel extends ArrayList<HistorySnapshot> {
    public final int id;

    public HistoryLevel(int i) {
      id = i;
    }

    public HistorySnapshot getCurrent() {
      return get(getCurrentIndex(id));
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
      super.removeRange(fromIndex - 1, toIndex - 1);
    }

    @Override
    public int size() {
      return super.size() + 1;
    }

    @Override
    public HistorySnapshot get(int index) {
      int i = index - 1;
      if (i >= 0) {
        return i < super.size() ? super.get(i) : null;
      } else {
        // Index 0 resolves to the previous level's current snapshot, or to initialSnapshot for
        // level 0 and below, so each level compares against the state beneath it.
        return id <= 0 ? initialSnapshot : historyLevels.get(id - 1).getCurrent();
      }
    }
  }

  public class HistorySnapshot {
    public HashMap<Class<? extends Settings>, Settings.SettingsSnapshot> settings = new HashMap<>();

    public void restore() {
      for (Map.Entry<Class<? extends Settings>, Settings.SettingsSnapshot> e : settings.entrySet()) {
        ((Settings) HistoryState.this.getStateModel(e.getKey())).revertTo(e.getValue());
      }
    }
  }

  public class HistoryLevelMap extends SparseArray<HistoryLevel> {
    private HistoryLevelMap() {
    }

    @Override
    public HistoryLevel get(int key) {
      // Never returns null. A missing level is created and stored, so even read-only calls add
      // levels.
      HistoryLevel lvl = super.get(key);
      if (lvl == null) {
        lvl = new HistoryLevel(key);
        put(key, lvl);
      }
      return lvl;
    }
  }
}
