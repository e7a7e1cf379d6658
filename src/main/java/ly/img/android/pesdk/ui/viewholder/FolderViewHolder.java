package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * Folder list row: the item's image and title, as the default row shows them.
 */
public class FolderViewHolder extends DefaultViewHolder<AbstractItem> {

    public FolderViewHolder(View itemView) {
        super(itemView);
    }
}
