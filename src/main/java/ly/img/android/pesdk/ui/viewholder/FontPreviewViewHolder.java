package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * FontPreview list row: the item's image and title, as the default row shows them.
 */
public class FontPreviewViewHolder extends DefaultViewHolder<AbstractItem> {

    public FontPreviewViewHolder(View itemView) {
        super(itemView);
    }
}
