/*
 * Wraps one boolean camera option: reads go through StateOptions with the option's definition, and
 * writes store the value under the definition's name in the shared preferences.
 */
package app.image.transform;

import ly.img.android.pesdk.backend.model.state.CameraState;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(StateOptions.StateOptionKey option) {
        super(((CameraState.CameraProperty) option).option, StateOptions.ValueType.BOOLEAN);

    }

    public synchronized boolean getValue() {
        return (Boolean) StateOptions.get(store, definition);
    }

    public synchronized void setValue(boolean value) {
        StateOptions.preferences.edit().putBoolean(definition.name, value).apply();
    }
}
