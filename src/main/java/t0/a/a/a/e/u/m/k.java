package t0.a.a.a.e.u.m;

import app.editor.colors.FilterItem;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link FilterItem}: a filter entry
 * known by its key and the string id of its title.
 */
public class k extends FilterItem {
    public k(String itemKey, int titleText) {
        super(itemKey, titleText);
    }
}
