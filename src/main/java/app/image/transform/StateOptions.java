package app.image.transform;

import android.content.Context;
import android.content.SharedPreferences;

import brivatix.core.SdkHelper;

/**
 * Persistent options (e.g. the camera's HDR, flash and facing choice), stored in the SDK's shared
 * preferences under the option's name. A boolean option is stored as boolean, an enum option as
 * the constant's name.
 */
public class StateOptions<T> {

    public static final String PREFERENCES_NAME = "brivatix_state_options";

    public static final SharedPreferences preferences = SdkHelper.getPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

    /**
     * Marks an enum constant that owns a StateOption.
     */
    public interface StateOptionKey {
    }

    public enum ValueType {
        BOOLEAN, ENUM
    }

    /**
     * Name, type and default value of one option; the type follows from the default value.
     */
    public static class StateOption {
        public final String name;
        public final Object defaultValue;
        public final ValueType type;

        public StateOption(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
            if (defaultValue instanceof Boolean) {
                this.type = ValueType.BOOLEAN;
            } else if (defaultValue instanceof Enum) {
                this.type = ValueType.ENUM;
            } else {
                throw new IllegalArgumentException("Unsupported option type: " + name);
            }
        }
    }

    /**
     * The stored value of the option, or its default: a Boolean, or the enum constant's name.
     */
    public static Object get(StateOptions store, StateOption definition) {
        switch (definition.type) {
            case BOOLEAN:
                return preferences.getBoolean(definition.name, (Boolean) definition.defaultValue);
            case ENUM:
            default:
                return preferences.getString(definition.name, ((Enum) definition.defaultValue).name());
        }
    }
}
