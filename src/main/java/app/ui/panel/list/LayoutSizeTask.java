/*
 * Shares the panel's leftover length among its spacer items. It adds up the multipliers of every
 * SpaceItem and SpaceOption entry, takes the container's size along the panel's axis, and
 * subtracts each child's measured size. It clamps the rest at zero, writes that remainder as
 * baseSize and the multiplier sum as divisor into every spacer, then asks the owner to refresh
 * each one.
 */
package app.ui.panel.list;

import lib.photo.editor.engine.ui.model.item.SpaceOption;
import android.view.View;

import java.util.List;

import app.editor.colors.SpaceItem;

public class LayoutSizeTask implements Runnable {
    public final OptionPanel owner;

    public LayoutSizeTask(OptionPanel optionPanel) {
        owner = optionPanel;
    }

    @Override
    public void run() {
        List<PanelItem> items = owner.dataSource;

        // With no item list, or once the list has left its container (a hidden panel), nothing is measured or refreshed.
        if (items != null && owner.container != null) {
            // Every spacer gets the same divisor. With multipliers 1 and 2 the sum is 3, and both
            // items receive divisor 3.
            int multiX = 0;
            for (PanelItem item : items) {
                if (item instanceof SpaceItem) {
                    multiX += ((SpaceItem) item).multiplier;
                } else if (item instanceof SpaceOption) {
                    multiX += ((SpaceOption) item).multiplier;
                }
            }

            // Holds the container's height when the panel is vertical, so the name width covers
            // either axis.
            int width;
            if (owner.vertical) {
                width = owner.container.getHeight();
            } else {
                width = owner.container.getWidth();
            }

            // subtract the measured size of the container's children
            for (int i = 0; i < owner.container.getChildCount(); i++) {
                View view = owner.container.getChildAt(i);
                if (view != null) {
                    width -= owner.vertical ? view.getMeasuredHeight() : view.getMeasuredWidth();
                }
            }

            // Children larger than the container would leave a negative remainder: a container of
            // 300 with 350 of children gives zero.
            if (width < 0) {
                width = 0;
            }

            for (int i2 = 0; i2 < items.size(); i2++) {
                PanelItem item = items.get(i2);
                if (item instanceof SpaceItem) {
                    ((SpaceItem) item).baseSize = width;
                    ((SpaceItem) item).divisor = multiX;
                    owner.refreshItem((SpaceItem) item);
                } else if (item instanceof SpaceOption) {
                    ((SpaceOption) item).baseSize = width;
                    ((SpaceOption) item).divisor = multiX;
                    owner.refreshItem(item);
                }
            }
        }
    }
}
