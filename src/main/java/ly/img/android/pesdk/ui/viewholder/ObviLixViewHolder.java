package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.AbstractItem;

/**
 * ObviLix list row: the item's image and title, as the default row shows them.
 */
public class ObviLixViewHolder extends DefaultViewHolder<AbstractItem> {

    public ObviLixViewHolder(View itemView) {
        super(itemView);
    }
}
