package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.model.geometry.RelativeRect;
import app.state.events.Settings2;
import app.state.events.ValueHolder;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings.SettingsSnapshot.SettingsListItem;

/**
 * This class defines an abstract way to recover from changes.
 *
 * @see #collectRevertibleFields()
 * @see #asReadOnlyCopy()
 * @see #saveState()
 * @see #revertTo(Settings.SettingsSnapshot)
 */
public abstract class Settings<EventEnum extends Enum> extends Settings2<EventEnum>
    implements Cloneable, Parcelable {

  /**
   * Iteration order of a ConcurrentHashMap is not defined, so fields are reverted in no set order.
   */
  public Map<Field, RevertibleField> revertibleFields = new ConcurrentHashMap<Field, RevertibleField>();
  public SettingsSnapshot savedState = null;
  public boolean readOnly = false;

  @Override
  public boolean isFrozen() {
    return readOnly;
  }

  /**
   * If this boolean is true, the class can use the revert protection.
   */
  public final boolean revertible;

  /**
   * Dispatched when a revert of this settings class changed values.
   */
  public EventEnum revertEvent;

  public Settings(Class<? extends Enum> enumClass) {
    super(enumClass);

    EventEnum revertEvents = null;
    // Enum.valueOf throws IllegalArgumentException when the constant is missing. That leaves
    // revertEvent null and the instance not revertible.
    try {
      //noinspection unchecked
      revertEvents = (EventEnum) Enum.valueOf(this.enumClass, "STATE_REVERTED");
    } catch (IllegalArgumentException ignored) {}
    revertEvent = revertEvents;
    revertible = this.revertEvent != null;

    // Runs inside the constructor, before subclass field initializers. It only reads Field objects
    // of the runtime class, not their values.
    collectRevertibleFields();
  }

  /**
   * Reverts all changes to an older or an reseted state.
   * This will revert all field annotated with {@link RevertibleField}
   */
  @SuppressWarnings("SuspiciousMethodCalls")
  public void revertTo(Settings.SettingsSnapshot savedState) {
    // Checked before revertible, so a read-only copy ignores reverts quietly instead of throwing.
    if (readOnly) {
      return;
    }
    if (!revertible) {
      throw new RuntimeException("\n This Settings class is not revertible please check #isRevertible()");
    }
    if (savedState == null) {
      Log.w("Settings", "A revert without a saveState are ignored.");
      return;
    }

    boolean revert = false;

    for (Map.Entry<Field, RevertibleField> mapEntry : revertibleFields.entrySet()) {
      final Field field = mapEntry.getKey();
      final RevertibleField revertibleField = mapEntry.getValue();

      if (revertibleField.isOnlyHasChangesMarker()) {
        continue;
      }

      try {
        final String name = field.getName();
        final Object lastValue = savedState.get(name);
        final Object currentValue = field.get(this);

        // The current value is brought into the same form the snapshot stores for its strategy.
        Object compareValue = currentValue;
        if (revertibleField.strategy() == RevertStrategy.REVERTIBLE_INTERFACE) {
          //noinspection RedundantCast
          compareValue = ((ValueHolder) currentValue).getValue();
        } else if (revertibleField.strategy() == RevertStrategy.SETTINGS_LIST_REVERT) {
          compareValue = SettingsSnapshot.wrapLayerSettings(currentValue);
        }

        // Unchanged fields are skipped, so when nothing differs no revert event is sent.
        if (!savedState.valueChanged(compareValue, lastValue, name)) {
          continue;
        }

        revert = true;

        if (revertibleField.strategy() == RevertStrategy.CLONE_REVERT) {
          // Copies again so the same snapshot can be reverted to more than once.
          field.set(this, SettingsSnapshot.deepCopy(lastValue));
        } else if (revertibleField.strategy() == RevertStrategy.REVERTIBLE_INTERFACE) {

          //noinspection RedundantCast
          ((ValueHolder) currentValue).setValue(lastValue);

        } else if (revertibleField.strategy() == RevertStrategy.SETTINGS_LIST_REVERT) {

          // The existing list instance is cleared and refilled, so references to it stay valid.
          // Items that are not SettingsListItem are dropped.
          if (lastValue instanceof List) {
            //noinspection unchecked
            List<LayerListSettings.LayerSettings> settingsList =
                (List<LayerListSettings.LayerSettings>) field.get(this);
            if (settingsList != null) {
              settingsList.clear();
              for (Object item : (List) lastValue) {
                if (item instanceof SettingsListItem) {
                  SettingsListItem layerItem = (SettingsListItem) item;

                  // Each layer is first reverted to its own snapshot, then put back in its saved
                  // order.
                  if (layerItem.layerSettings instanceof Settings
                      && layerItem.snapshot != null) {
                    layerItem.layerSettings.revertTo(layerItem.snapshot);
                  }
                  settingsList.add(layerItem.layerSettings);
                }
              }
            }
          }

        } else if (!field.getType().isPrimitive() || lastValue != null) {
          // Primitive fields are only set from non-null values.

          field.set(this, lastValue);

        }
      } catch (IllegalAccessException e) {
        Log.w("Settings", "Value \"" + field.getName() + "\" is not revertible.", e);
      }
    }
    if (revert) {
      // One event per call, however many fields changed.
      dispatchEvent(revertEvent);
    }
  }

  @SuppressWarnings("unused")
  public <StateClass extends Settings> StateClass getState2(Class<StateClass> stateClass) {
    return super.getState(stateClass);
  }

  /**
   * Makes a copy of this class which becomes immutable.
   * If the class can't be cloned it returns itself.
   */
  @SuppressWarnings("unchecked")
  public <StateClass extends Settings> StateClass asReadOnlyCopy() {
    try {
      final Settings settings = (Settings) clone();
      // readOnly makes isFrozen true and revertTo a no-op on the copy.
      settings.readOnly = true;
      return (StateClass) settings;
    } catch (CloneNotSupportedException e) {
      /**
       * This case is not possible because we know we can clone Settings.
       * But this is implementation as failover.
       */
      return (StateClass) this;
    }
  }

  /**
   * Saves the state of all fields annotated with {@link RevertibleField} of this class,
   * to {@link #revertTo(Settings.SettingsSnapshot)} later.
   */
  public void saveState() {
    if (!frozen && revertible) {
      // Registered in HistoryState under the runtime class of this instance, once: a later save
      // (TransformSettings saves on every image rect change) keeps the state from before editing.
      savedState = new SettingsSnapshot(this);

      //noinspection ConstantConditions
      getState(HistoryState.class).initialSnapshot.settings.putIfAbsent(
          getClass(), savedState);
    }
  }

  /**
   * Takes the current values as the initial state (see saveState); a model held by a
   * SettingsStore is frozen and keeps none.
   */
  public void saveInitState() {
    saveState();
  }

  /**
   * True when a revertible field differs from the initial state.
   */
  public boolean hasChanges() {
    return savedState != null && new SettingsSnapshot(this).hasChanges(savedState);
  }

  // search for changeable fields
  public final void collectRevertibleFields() {
    // getDeclaredFields returns only fields of the runtime class itself. Annotated fields
    // inherited from a superclass are not collected.
    for (Field field : getClass().getDeclaredFields()) {
      boolean revertAble = false;
      RevertibleField revertibleField = null;
      try {
        for (Annotation annotation : field.getDeclaredAnnotations()) {
          if (annotation.annotationType() == RevertibleField.class) {
            revertAble = true;
            revertibleField = (RevertibleField) annotation;
            break;
          }
        }
        if (revertAble) {
          // Lets field.get and field.set reach non-public fields during snapshot and revert.
          field.setAccessible(true);
          //noinspection ConstantConditions
          revertibleFields.put(field, revertibleField);
        }
      } catch (Exception e) {
        Log.w("Settings", "ValueField \"" + field.getName() + "\" is not revertible.", e);
      }
    }
  }

  //region Parcelable
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(enumClass);
  }

  public Settings(Parcel in) {
    //noinspection unchecked
    super((Class<EventEnum>) in.readSerializable());

    EventEnum revertEvents = null;
    try {
      //noinspection unchecked
      revertEvents = (EventEnum) Enum.valueOf(enumClass, "STATE_REVERTED");
    } catch (IllegalArgumentException ignored) {}
    revertEvent = revertEvents;
    revertible = this.revertEvent != null;

    collectRevertibleFields();
  }
  //endregion


  /**
   * If a settings instance is observable then will return {@code true}.
   * If the instance is NOT observable then will return {@code false}
   * It is to determine if the history of this settings should be saved or not.
   *
   * @return If the instance saves history or not.
   */
  public abstract boolean isHistoryEnabled();


  /**
   * Marks fields whose values are saved and reverted.
   */
  @Target({ElementType.FIELD})
  @Retention(RetentionPolicy.RUNTIME)
  @Keep
  public @interface RevertibleField {
    RevertStrategy strategy() default RevertStrategy.PRIMITIVE;

    boolean isOnlyHasChangesMarker() default false;

    boolean isNonHasChangesMarker() default false;
  }

  /**
   * Maps field name to saved value. A field that was null has no entry, so get returns null for it
   * on revert.
   */
  public static class SettingsSnapshot extends ConcurrentHashMap<String, Object> {
    public HashSet<String> ignoredKeys = new HashSet<>();
    public String settingsClassName;

    // constructor
    public SettingsSnapshot(Settings<?> settings) {
      settingsClassName = settings.getClass().toString();
      for (Map.Entry<Field, RevertibleField> mapEntry : settings.revertibleFields.entrySet()) {
        final Field field = mapEntry.getKey();
        final RevertibleField revertibleField = mapEntry.getValue();
        try {
          Object value = field.get(settings);

          //region Get the right value depending on the strategy.
          switch (revertibleField.strategy()) {
            case CLONE_REVERT:
              value = deepCopy(value);
              break;
            case SETTINGS_LIST_REVERT:
              value = wrapLayerSettings(value);
              break;
            case REVERTIBLE_INTERFACE:
              //noinspection RedundantCast
              value = ((ValueHolder) value).getValue();
              break;
          }
          //endregion

          if (field.getName() == null || value == null) {
            continue;
          }
          // Such keys are still saved and reverted, but hasChanges skips them.
          if (revertibleField.isNonHasChangesMarker()) {
            ignoredKeys.add(field.getName());
          }
          put(field.getName(), value);
        } catch (IllegalAccessException e) {
          Log.w("Settings", "Value \"" + field.getName() + "\" is not readable.", e);
        }
      }
    }

    public static Object wrapLayerSettings(Object value) {
      if (value == null) {
        return null;
      }
      if (!(value instanceof List)) {
        throw new RuntimeException(
            "SETTINGS_LIST_REVERT Strategy for type "
                + value.getClass() + " is not possible");
      }
      List<LayerListSettings.LayerSettings> layerSettingsList =
          (List<LayerListSettings.LayerSettings>) value;
      ArrayList<SettingsListItem> settingsListHistoryItems =
          new ArrayList<SettingsListItem>(layerSettingsList.size());
      for (LayerListSettings.LayerSettings settings : layerSettingsList) {
        settingsListHistoryItems.add(new SettingsListItem(settings));
      }
      return settingsListHistoryItems;
    }

    public static Object deepCopy(Object value) {
      // value must be non-null and of a type Parcel.writeValue supports.
      Parcel parcel = Parcel.obtain();
      parcel.writeValue(value);
      parcel.setDataPosition(0);
      Object readValue =
          parcel.readValue(value.getClass().getClassLoader());

      // Returns the Parcel to its pool; it must not be used afterwards.
      parcel.recycle();
      return readValue;
    }

    public boolean hasChanges(SettingsSnapshot savedState) {
      // First check the size of values
      if (entrySet().size() != savedState.entrySet().size()) {
        return true;
      }
      // Now compare each value with its key
      for (Map.Entry<String, Object> entry : entrySet()) {
        final String key = entry.getKey();

        if (ignoredKeys.contains(key)) {
          continue;
        }
        // A key missing from the other snapshot compares against null and so counts as changed.
        if (valueChanged(entry.getValue(), savedState.get(key), entry.getKey())) {
          return true;
        }
      }
      // Everything seems equal
      return false;
    }

    /**
     * Compares two saved values.
     *
     * @param value1        The first object to compare with
     * @param value2        The second object to compare with
     * @param settingsKey   The key of changed value
     * @return true if the values are different
     */
    @SuppressWarnings("EqualsBetweenInconvertibleTypes")
    public final boolean valueChanged(Object value1, Object value2, String settingsKey) {
      boolean valuesNull = false;
      if (value1 == null || value2 == null) {
        valuesNull = true;
      }
      // If one of these value are null return that they are different
      if (valuesNull && value1 != value2) {
        // Two nulls fall through and end up equal at the identity check below.
        return true;
      }
      if (value1 instanceof List && value2 instanceof List) {
        List l1 = (List) value1;
        List l2 = (List) value2;

        if (l1.size() != l2.size()) {
          return true;
        }

        // Lists are compared element by element in order, so a reordering counts as a change.
        for (int i = 0, size = l1.size(); i < size; i++) {
          if (valueChanged(l1.get(i), l2.get(i), settingsKey)) {
            return true;
          }
        }
        return false;
      }
      if (value1 instanceof Map && value2 instanceof Map) {
        Map l1 = (Map) value1;
        Map l2 = (Map) value2;
        if (l1.size() != l2.size()) {
          return true;
        }
        // Sizes are equal, so a key missing from the second map shows up as a null value there.
        for (Object key : l1.keySet()) {
          if (valueChanged(l1.get(key), l2.get(key), settingsKey)) {
            return true;
          }
        }
        return false;
      }
      if (value1 instanceof Set && value2 instanceof Set) {
        Set l1 = (Set) value1;
        Set l2 = (Set) value2;
        if (l1.size() != l2.size()) {
          return true;
        }
        for (Object key : l1) {
          if (!l2.contains(key)) {
            return true;
          }
        }
        return false;
      }
      if (value1 instanceof Settings && value2 instanceof Settings) {
        // If both values are different classes return they are different
        if (value1.getClass() != value2.getClass()) {
          return true;
        }
        Settings s1 = (Settings) value1;
        Settings s2 = (Settings) value2;
        // Nested Settings are compared through fresh snapshots of their revertible fields.
        return new SettingsSnapshot(s1).hasChanges(new SettingsSnapshot(s2));
      }
      if (value1 instanceof LayerListSettings.LayerSettings &&
          value2 instanceof LayerListSettings.LayerSettings &&
          value1.getClass() == value2.getClass()) {
        // Layers of the same class count as equal here; their contents are compared through
        // SettingsListItem snapshots.
        return false;
      }
      if (value1 == value2) {
        return false;
      }
      if (value1.equals(value2)) {
        return false;
      }
      if (value1 instanceof RelativeRect && value2 instanceof RelativeRect) {
        RelativeRect thisRect = (RelativeRect) value1;
        boolean isEqual = false;
        if (thisRect == value2) {
          isEqual = true;
        } else if (value2 != null && RelativeRect.class == value2.getClass()) {
          RelativeRect rect = ((RelativeRect) value2);
          // Each edge may differ by up to 0.001, e.g. left 0.1000 and 0.1008 count as equal.
          float delta = 0.001f;

          double deltaLeft = Math.abs(rect.left - thisRect.left);
          double deltaTop = Math.abs(rect.top - thisRect.top);
          double deltaRight = Math.abs(rect.right - thisRect.right);
          double deltaBottom = Math.abs(rect.bottom - thisRect.bottom);
          // set equal to true if all "diff"s are close enough
          isEqual = deltaLeft <= delta && deltaTop <= delta &&
              deltaRight <= delta && deltaBottom <= delta;
        }
        if (isEqual) return false;
      }

      return true;
    }

    public static final class SettingsListItem {
      public final LayerListSettings.LayerSettings layerSettings;
      public final SettingsSnapshot snapshot;

      public SettingsListItem(LayerListSettings.LayerSettings layerSettings) {
        this.layerSettings = layerSettings;
        // Only Settings layers that are neither renderable nor UI layers get a snapshot; others
        // compare by class alone.
        this.snapshot = !(layerSettings instanceof Settings)
            || layerSettings.isRenderable()
            || layerSettings.isUiLayer()
            ? null
            : new SettingsSnapshot(layerSettings);
      }

      @Override
      public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SettingsListItem.class != o.getClass()) return false;

        if (o instanceof LayerListSettings.LayerSettings) {
          return false;
        }

        SettingsListItem s = (o instanceof SettingsListItem)
            ? ((SettingsListItem) o)
            : new SettingsListItem((LayerListSettings.LayerSettings) o);

        if (layerSettings.getClass() != s.layerSettings.getClass()) {
          return false;
        }
        // Equal means same layer class and no differences between the two snapshots.
        if (snapshot != null) {
          return !snapshot.hasChanges(s.snapshot);
        }
        return s.snapshot == null;
      }

      @Override
      public int hashCode() {
        int result = layerSettings.hashCode();
        result = 31 * result + (snapshot != null ? snapshot.hashCode() : 0);
        return result;
      }

      @Override
      public String toString() {
        return "SettingsListHistoryItem{" +
            "layerSettings=" + layerSettings.getClass() +
            ", saveState=" + snapshot +
            '}';
      }
    }
  }
}
