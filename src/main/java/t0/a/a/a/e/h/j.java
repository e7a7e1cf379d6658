package t0.a.a.a.e.h;

import android.app.Activity;

import t0.a.a.a.a.l.g.i.f;

/**
 * The editor-starting calls the editor launcher (unnamed/EditorClickListener) makes on an editor
 * builder: hand over the settings list, then start the editor for a result.
 */
public interface j {
    /** Puts the settings list into the editor's intent and returns this builder. */
    j a(f settingsList);

    /** Starts the editor from activity; its result comes back under requestCode. */
    void a(Activity activity, int requestCode);
}
