/*
 * Source of settings models, looked up by their class.
 */
package app.state.events;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public interface SettingsProvider {
    <StateClass extends Settings> StateClass getSettings(Class<StateClass> classType);
}
