/*
 * Contract shared by ThemeAwareActivity and its ThemedContext for reaching the inflater, editor
 * settings and theme-specific contexts, where id 0 selects the shared default.
 */
package ui.camera;

import android.view.LayoutInflater;

import app.state.events.StateHandler;

public interface ThemeAwareContext<T extends EditorBuilder> {
    LayoutInflater getInflater();
    StateHandler getSettings();
    LayoutInflater getInflaterFor(int resid);
    ThemeAwareActivity.ThemedContext getThemedContext(int themeId);
}
