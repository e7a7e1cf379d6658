/*
 * Wraps an enum camera option stored as the constant's name: getValue resolves the string against
 * the default value's enum class, falling back to the default when no constant matches. setValue
 * writes name(), or an empty string for null.
 */
package app.image.transform;

import ly.img.android.pesdk.backend.model.state.CameraState;

public class EnumProperty<T extends Enum> extends Property<String> {
    public EnumProperty(StateOptions.StateOptionKey option) {
        super(((CameraState.CameraProperty) option).option, StateOptions.ValueType.ENUM);
    }

    public T getValue() {
        try {
            // noinspection unchecked
            return (T) Enum.valueOf((Class) definition.defaultValue.getClass(), (String) StateOptions.get(store, definition));
        } catch (IllegalArgumentException e) {
            // noinspection unchecked
            return (T) definition.defaultValue;
        }
    }

    public void setValue(T value) {
        StateOptions.preferences.edit().putString(definition.name, value != null ? value.name() : "").apply();
    }
}
