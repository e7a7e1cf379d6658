package app.ui.panel.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.editor.colors.AbstractItem;
import app.editor.colors.FolderItem;
import app.editor.colors.SpaceItem;
import app.image.transform.BaseItemList;
import app.state.events.StateHandler;
import lib.photo.editor.engine.ui.model.item.SpaceOption;

/**
 * RecyclerView adapter of a tool panel's option list. Each PanelItem gives the layout of its row
 * (indexOfTag) and the ItemViewHolder class that shows it; a tap on a row marks it (when its item
 * is selectable) and is reported to the click listeners; one item can be marked as selected.
 */
public class OptionPanel extends RecyclerView.Adapter<ItemViewHolder> implements BaseItemList.ItemListListener<AbstractItem> {

    /**
     * Layout tag of a row at the top level of the list.
     */
    public static final String TAG_LIST = "FLAVOR_OPTION_LIST";
    /**
     * Layout tag of a row inside an opened folder.
     */
    public static final String TAG_FOLDER_SUBITEM = "FLAVOR_OPTION_LIST_FOLDER_SUBITEM";
    /**
     * Layout tag of a row of a big (preview) list.
     */
    public static final String TAG_BIG_LIST = "FLAVOR_OPTION_LIST_BIG";

    public interface ItemClickListener<T extends PanelItem> {
        void onItemClick(T item);
    }

    public interface OnItemClickListener<T extends PanelItem> extends ItemClickListener<T> {
    }

    public interface Listener<T extends PanelItem> extends ItemClickListener<T> {
    }

    public ItemClickListener itemClickListener;
    public ItemClickListener onItemClickListener;
    public ItemClickListener listener;

    /**
     * The shown items; dataSource is the same list, untyped.
     */
    public BaseItemList<AbstractItem> itemList;
    public BaseItemList dataSource;

    public PanelItem selectedItem;

    /**
     * Rows of a big list are inflated with the TAG_BIG_LIST layout of their item.
     */
    public boolean bigList = false;

    /**
     * The list view this adapter is attached to and whether it scrolls vertically.
     */
    public ViewGroup container;
    public boolean vertical = false;

    public OptionPanel() {
        setHasStableIds(false);
    }

    /**
     * Shows the given items. With observe true the panel follows later changes of the list.
     */
    public void setItems(List items, boolean observe) {
        if (itemList != null) {
            itemList.listeners.remove(this);
        }
        BaseItemList<AbstractItem> list;
        if (items instanceof BaseItemList) {
            //noinspection unchecked
            list = (BaseItemList<AbstractItem>) items;
        } else {
            //noinspection unchecked
            list = items == null ? new BaseItemList<AbstractItem>() : new BaseItemList<AbstractItem>(items);
        }
        itemList = list;
        dataSource = list;
        if (observe) {
            list.listeners.add(this);
        }
        notifyDataSetChanged();
        layoutSpaces();
    }

    public void setData(List items, boolean observe) {
        setItems(items, observe);
    }

    public void bindItems(List items, boolean observe) {
        setItems(items, observe);
    }

    public void setList(List items, boolean observe) {
        setItems(items, observe);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public int getEntryCount() {
        return getItemCount();
    }

    /**
     * The item at the position, or null if there is none.
     */
    public PanelItem getItem(int position) {
        if (itemList == null || position < 0 || position >= itemList.size()) {
            return null;
        }
        return itemList.get(position);
    }

    public PanelItem getEntry(int position) {
        return getItem(position);
    }

    public int getSelectedPosition() {
        return itemList == null || selectedItem == null ? -1 : itemList.indexOf(selectedItem);
    }

    public int getSelectionIndex() {
        return getSelectedPosition();
    }

    /**
     * Marks the item as selected (null clears the selection) and redraws the old and new row.
     */
    public void setSelection(PanelItem item) {
        int oldPosition = getSelectedPosition();
        selectedItem = item;
        int newPosition = getSelectedPosition();
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        if (newPosition >= 0 && newPosition != oldPosition) {
            notifyItemChanged(newPosition);
        }
    }

    public void selectItem(PanelItem item) {
        setSelection(item);
    }

    public void setSelectedItem(PanelItem item) {
        setSelection(item);
    }

    /**
     * Selects the item and handles it as if its row had been tapped.
     */
    public void loadItem(PanelItem item) {
        setSelection(item);
        if (item != null) {
            dispatchClick(item);
        }
    }

    /**
     * Redraws the row of the item.
     */
    public void refreshItem(PanelItem item) {
        int position = itemList == null ? -1 : itemList.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Redraws the row at the position with the given change payload.
     */
    public void refreshItem(int position, Object payload) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, payload);
        }
    }

    public void invalidateItem(PanelItem item) {
        refreshItem(item);
    }

    public void updateItem(PanelItem item) {
        refreshItem(item);
    }

    /**
     * Reports the item to every click listener that is set.
     */
    public void dispatchClick(PanelItem item) {
        if (itemClickListener != null) {
            //noinspection unchecked
            itemClickListener.onItemClick(item);
        }
        if (onItemClickListener != null) {
            //noinspection unchecked
            onItemClickListener.onItemClick(item);
        }
        if (listener != null) {
            //noinspection unchecked
            listener.onItemClick(item);
        }
    }

    /**
     * The layout tag of the item: big list, folder child or plain row.
     */
    public String layoutTagOf(PanelItem item) {
        if (bigList) {
            return TAG_BIG_LIST;
        }
        if (itemList != null) {
            for (AbstractItem entry : itemList) {
                if (entry instanceof FolderItem && ((FolderItem) entry).items != null
                        && ((FolderItem) entry).items.contains(item)) {
                    return TAG_FOLDER_SUBITEM;
                }
            }
        }
        return TAG_LIST;
    }

    @Override
    public int getItemViewType(int position) {
        PanelItem item = getItem(position);
        return item.indexOfTag(layoutTagOf(item));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PanelItem prototype = null;
        for (int i = 0; i < getItemCount(); i++) {
            PanelItem item = getItem(i);
            if (item.indexOfTag(layoutTagOf(item)) == viewType) {
                prototype = item;
                break;
            }
        }
        if (prototype == null) {
            throw new IllegalStateException("No item with layout " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ItemViewHolder holder;
        try {
            holder = prototype.getSettingsClass().getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("Can not create " + prototype.getSettingsClass().getName() + "(View)", e);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelItem item = getItem(holder.getAdapterPosition());
                // a tapped folder opens in place, its items behind it
                if (item instanceof FolderItem) {
                    itemList.openFolder((FolderItem) item);
                }
                if (item != null) {
                    // a selectable row (isClosable) is marked before its listeners hear of it
                    if (item.isClosable()) {
                        setSelection(item);
                    }
                    dispatchClick(item);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PanelItem item = getItem(position);
        //noinspection unchecked
        holder.bindData(item);
        holder.setSelectedState(item != null && item.equals(selectedItem));
    }

    /**
     * A row on screen gets the editor's events its holder's collection in the shared class map
     * takes (the colour, filter and overlay rows follow their settings) until it leaves the screen.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder holder) {
        try {
            StateHandler.from(holder.itemView.getContext()).registrar.register(holder);
        } catch (StateHandler.StateLoadException e) {
            // a list outside an editor screen has no events
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder holder) {
        try {
            StateHandler.from(holder.itemView.getContext()).registrar.unregister(holder);
        } catch (StateHandler.StateLoadException e) {
            // a list outside an editor screen has no events
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        container = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        vertical = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        layoutSpaces();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (container == recyclerView) {
            container = null;
        }
    }

    /**
     * Lets the SpaceItems share the free length of the list once it is laid out.
     */
    public void layoutSpaces() {
        if (container == null || itemList == null) {
            return;
        }
        for (AbstractItem item : itemList) {
            if (item instanceof SpaceItem || item instanceof SpaceOption) {
                container.post(new LayoutSizeTask(this));
                return;
            }
        }
    }

    @Override
    public void onListChanged(List<AbstractItem> list) {
        notifyDataSetChanged();
        layoutSpaces();
    }

    @Override
    public void onItemAdded(List<AbstractItem> list, int index) {
        notifyItemInserted(index);
    }

    @Override
    public void onItemRemoved(List<AbstractItem> list, int index) {
        notifyItemRemoved(index);
    }

    @Override
    public void onItemChanged(List<AbstractItem> list, int index) {
        notifyItemChanged(index);
    }

    @Override
    public void onItemsAdded(List<AbstractItem> list, int start, int end) {
        notifyItemRangeInserted(start, end - start);
    }

    @Override
    public void onItemsRemoved(List<AbstractItem> list, int start, int end) {
        notifyItemRangeRemoved(start, end - start);
    }
}
