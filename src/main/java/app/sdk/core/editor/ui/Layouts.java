package app.sdk.core.editor.ui;

import com.evterex.R;

/**
 * Layouts of the editor's popups.
 */
public final class Layouts {
    public static final int brivatix_popup_confirm_dialog = R.layout.brivatix_popup_confirm_dialog;

    private Layouts() {
    }
}
