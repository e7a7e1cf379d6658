package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.ColorItem;
import app.ui.panel.list.ItemViewHolder;
import app.ui.resources2.ViewIds;

/**
 * Row showing a colour swatch. The pipette entry changes its colour while sampling, so the
 * swatch can be refreshed without a new bind.
 */
public class ColorViewHolder extends ItemViewHolder<ColorItem> {
    public final View colorView;
    public ColorItem item;

    public ColorViewHolder(View itemView) {
        super(itemView);
        View swatch = itemView.findViewById(ViewIds.colorView);
        colorView = swatch != null ? swatch : itemView;
    }

    @Override
    public void bindData(ColorItem data) {
        item = data;
        onColorValueChanged();
    }

    /**
     * Shows the item's current colour.
     */
    public void onColorValueChanged() {
        if (item != null && item.getColor() != null) {
            colorView.setBackgroundColor(item.getColor().getColor());
        }
    }

    /**
     * The sampled position moved: the row shows the colour picked there.
     */
    public void onPositionChanged() {
        onColorValueChanged();
    }
}
