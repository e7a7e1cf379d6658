package lib.photo.editor.engine.ui.adapter;

import app.ui.panel.list.PanelItem;

/**
 * An entry of an OptionListAdapter: a panel list item (layout, view holder, title, image).
 */
public interface ListItem extends PanelItem {
}
