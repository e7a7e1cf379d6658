/*
 * Stores the LabeledItem bound last so that onValueChanged can tell setSelectedState whether the
 * item's key equals the id of the OverlaySettings backdrop. bindData has to run first, and with no
 * item or no backdrop the state passed is false.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.LabeledItem;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;

/**
 * Overlay row; it is marked selected while its overlay is the applied backdrop.
 */
public class OverlayViewHolder extends DefaultViewHolder<LabeledItem> {
    public LabeledItem item;

    public OverlayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(LabeledItem data) {
        item = data;
        super.bindData(data);
    }

    public void onValueChanged(OverlaySettings settings) {
        setSelectedState(item != null && settings.backdrop != null && item.getItemKey().equals(settings.backdrop.getId()));
    }
}
