package t0.a.a.a.e.h;

import android.app.Activity;

import t0.a.a.a.a.l.g.i.f;
import ui.camera.PhotoEditorBuilder;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link PhotoEditorBuilder}, with
 * the calls of {@link j} mapped to putSettings and start.
 */
public class l extends PhotoEditorBuilder implements j {
    public l(Activity activity) {
        super(activity);
    }

    @Override
    public j a(f settingsList) {
        putSettings(settingsList);
        return this;
    }

    @Override
    public void a(Activity activity, int requestCode) {
        start(activity, requestCode);
    }
}
