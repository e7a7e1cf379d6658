package app.editor.colors;

import java.util.Set;

/**
 * Selection by string key. The returned set holds the keys that are selected now.
 */
public interface SelectableItems<ITEM> {

    Set<String> getSelectedKeys();

    void select(String str);

    /**
     * Selects the entry with this identifier (the name the transform panel uses).
     */
    default void selectIdentifier(String identifier) {
        select(identifier);
    }
}
