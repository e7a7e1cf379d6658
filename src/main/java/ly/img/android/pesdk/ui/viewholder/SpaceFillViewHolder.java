package ly.img.android.pesdk.ui.viewholder;

import app.editor.colors.ValueItem;
import lib.photo.editor.engine.ui.model.item.SpaceOption;
import android.view.View;
import android.view.ViewGroup;

import app.editor.colors.DpSpaceItem;
import app.ui.panel.list.ItemViewHolder;

/**
 * Empty row whose length along the list is the space item's size.
 */
public class SpaceFillViewHolder extends ItemViewHolder<ValueItem> {

    public SpaceFillViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ValueItem data) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            return;
        }
        int size = data instanceof SpaceOption ? ((SpaceOption) data).getSize() : ((DpSpaceItem) data).getSize();
        // The row is sized along the longer side of its current layout params: a horizontal list
        // gets width, a vertical one height.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = size;
        } else {
            params.height = size;
        }
        itemView.setLayoutParams(params);
    }
}
