package editor.sdk.core.lib.ui.textdesign;

import com.evterex.R;

/**
 * View ids of the text design input panel (ObviLixToolPanel) and of the editor's action bar it
 * moves clear of the keyboard.
 */
public final class TextIds {
    public static final int textInputField = R.id.textInputField;
    public static final int rootView = R.id.rootView;
    public static final int rv_text_colors = R.id.rv_text_colors;
    public static final int brivatixActionBar = R.id.brivatixActionBar;

    private TextIds() {
    }
}
