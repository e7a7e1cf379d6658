/*
 * Stores the LabeledItem bound last so that onValueChanged can tell setSelectedState whether the
 * item's key equals the id of the FilterSettings' current filter. bindData has to run before
 * onValueChanged.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.LabeledItem;
import app.image.filter.Filter2;
import ly.img.android.pesdk.backend.model.state.FilterSettings;

/**
 * Filter row; it is marked selected while its filter is the applied one.
 */
public class ImageFilterViewHolder extends DefaultViewHolder<LabeledItem> {
    public LabeledItem item;

    public ImageFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(LabeledItem data) {
        item = data;
        super.bindData(data);
    }

    public void onValueChanged(FilterSettings settings) {
        Filter2 filter = settings.getFilter();
        // With no bound item or no filter the state passed is false and no comparison is made.
        setSelectedState(item != null && filter != null && item.getItemKey().equals(filter.getId()));
    }
}
