package sdk.editor.core.modules.ui.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates the adds, moves, removes and changes of the editor's option lists (fade for adds and
 * removes, translation for moves), as RecyclerView's default item animator does.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
