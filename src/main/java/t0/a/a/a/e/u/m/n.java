package t0.a.a.a.e.u.m;

import app.editor.colors.FontItem;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link FontItem}: a font asset id
 * and the title shown for it.
 */
public class n extends FontItem {
    public n(String fontId, String title) {
        super(fontId, title);
    }
}
