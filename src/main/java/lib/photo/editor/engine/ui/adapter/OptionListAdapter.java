package lib.photo.editor.engine.ui.adapter;

import java.util.List;

import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;

/**
 * The option list adapter of the menu and frame panels: an OptionPanel whose taps go to one
 * OnOptionSelectedListener.
 */
public class OptionListAdapter extends OptionPanel {

    public interface OnOptionSelectedListener extends OptionPanel.ItemClickListener<ListItem> {
    }

    public OnOptionSelectedListener optionSelectedListener;

    /**
     * Shows the options; with observe true the list's later changes are followed.
     */
    public void setOptions(List options, boolean observe) {
        setItems(options, observe);
    }

    public void setSelectedOption(PanelItem option) {
        setSelectedItem(option);
    }

    /**
     * Redraws the option's row, e.g. after its enabled state changed.
     */
    public void updateOption(PanelItem option) {
        refreshItem(option);
    }

    @Override
    public void dispatchClick(PanelItem item) {
        super.dispatchClick(item);
        if (optionSelectedListener != null && item instanceof ListItem) {
            optionSelectedListener.onItemClick((ListItem) item);
        }
    }
}
