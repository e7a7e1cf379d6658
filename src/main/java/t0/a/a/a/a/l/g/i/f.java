package t0.a.a.a.a.l.g.i;

import app.state.events.SettingsStore;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for the editor's settings list
 * ({@link SettingsStore}). It travels to the editor and comes back as a SettingsStore.
 */
public class f extends SettingsStore {
    public f() {
        super();
    }

    /** The settings object of the given class, created on first request; see {@link #getSettings}. */
    public <T extends Settings> T a(Class<T> settingsClass) {
        return getSettings(settingsClass);
    }
}
