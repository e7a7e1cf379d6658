package ui.widget;

import java.util.Collection;

import app.image.transform.BaseItemList;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for the editor's item list
 * ({@link BaseItemList}) while it collects filter, font, frame, overlay and sticker entries.
 */
public class a_2<T> extends BaseItemList<T> {
    public a_2() {
        super();
    }

    public a_2(Collection<? extends T> items) {
        super(items);
    }
}
