package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import app.state.events.StateHandler;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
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
     * Shows the item's current colour; the pipette row takes the colour the pipette picks.
     */
    public void onColorValueChanged() {
        ColorPipetteState pipette = pipetteState();
        if (pipette != null) {
            ((ColorPipetteItem) item).pipetteColor.value = pipette.currentColor;
        }
        if (item != null && item.getColor() != null) {
            colorView.setBackgroundColor(item.getColor().getColor());
        }
    }

    /**
     * The sampled position moved: the row shows the colour picked there.
     */
    public void onPositionChanged() {
        ColorPipetteState pipette = pipetteState();
        // the pipette row keeps the position, where the panel starts the pipette again
        if (pipette != null && pipette.hasPosition()) {
            ((ColorPipetteItem) item).pickX = pipette.pickX;
            ((ColorPipetteItem) item).pickY = pipette.pickY;
        }
        onColorValueChanged();
    }

    /**
     * The editor's pipette, for the pipette row; null for the other rows.
     */
    public ColorPipetteState pipetteState() {
        if (!(item instanceof ColorPipetteItem)) {
            return null;
        }
        try {
            return StateHandler.from(itemView.getContext()).getStateModel(ColorPipetteState.class);
        } catch (StateHandler.StateLoadException e) {
            return null;
        }
    }
}
