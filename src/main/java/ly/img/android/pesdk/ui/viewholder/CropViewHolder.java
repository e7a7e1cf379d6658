package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * Crop list row: the item's image and title, as the default row shows them.
 */
public class CropViewHolder extends DefaultViewHolder<AbstractItem> {

    public CropViewHolder(View itemView) {
        super(itemView);
    }
}
