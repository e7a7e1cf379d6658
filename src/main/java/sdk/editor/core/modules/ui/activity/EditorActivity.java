package sdk.editor.core.modules.ui.activity;

import ui.camera.ThemeAwareActivity;

/**
 * The editor's activity base under the name the editor widgets use; the themed inflater
 * (inflaterOf) and the current theme come from ThemeAwareActivity.
 */
public class EditorActivity extends ThemeAwareActivity {
}
