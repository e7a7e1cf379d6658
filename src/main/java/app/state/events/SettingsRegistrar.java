/*
 * Registry contract that gives each settings class an index and tracks registered models and their
 * provider.
 */
package app.state.events;

import java.util.HashMap;

public interface SettingsRegistrar {
    void setSettingsVersion(int settingsVersion);

    HashMap<String, Integer> getSettingsMap();

    void register(Object model);

    int getIndex(Class clazz);

    void setProvider(SettingsProvider handler);

    void unregister(Object model);
}
