package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * Frame list row: the item's image and title, as the default row shows them.
 */
public class FrameViewHolder extends DefaultViewHolder<AbstractItem> {

    public FrameViewHolder(View itemView) {
        super(itemView);
    }
}
