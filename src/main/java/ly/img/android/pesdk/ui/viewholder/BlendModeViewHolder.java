package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * BlendMode list row: the item's image and title, as the default row shows them.
 */
public class BlendModeViewHolder extends DefaultViewHolder<AbstractItem> {

    public BlendModeViewHolder(View itemView) {
        super(itemView);
    }
}
