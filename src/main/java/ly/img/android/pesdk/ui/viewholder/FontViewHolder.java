package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * Font list row: the item's image and title, as the default row shows them.
 */
public class FontViewHolder extends DefaultViewHolder<AbstractItem> {

    public FontViewHolder(View itemView) {
        super(itemView);
    }
}
