package app.ui.panel.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of an OptionPanel. Each PanelItem names its holder class through getSettingsClass(); the
 * panel creates it reflectively with the (View) constructor and binds the item to it.
 */
public abstract class ItemViewHolder<T extends PanelItem> extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the item in this row.
     */
    public abstract void bindData(T data);

    /**
     * Marks the row as the selected one of its list.
     */
    public void setSelectedState(boolean selected) {
        itemView.setSelected(selected);
    }
}
