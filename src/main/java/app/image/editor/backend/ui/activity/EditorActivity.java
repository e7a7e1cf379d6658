package app.image.editor.backend.ui.activity;

import ui.camera.ThemeAwareActivity;

/**
 * The editor activity base under the name the sticker layer reads the current theme from
 * (EditorActivity.currentTheme, kept by ThemeAwareActivity).
 */
public class EditorActivity extends ThemeAwareActivity {
}
