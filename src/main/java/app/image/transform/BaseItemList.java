package app.image.transform;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.editor.colors.FolderItem;

/**
 * Item list of a panel that reports every change of its contents to its listeners.
 */
public class BaseItemList<T> extends ArrayList<T> {

    /**
     * Receives the changes of a list. Every callback has an empty default, so a listener only
     * overrides what it needs; the range and single-item callbacks that have a second name forward
     * to it.
     */
    public interface ItemListListener<T> {
        default void onListChanged(List<T> list) {
        }

        default void onItemAdded(List<T> list, int index) {
            onItemInserted(list, index);
        }

        default void onItemInserted(List<T> list, int index) {
        }

        default void onBeforeItemRemoved(List<T> list, int index) {
        }

        default void onItemRemoved(List<T> list, int index) {
        }

        default void onItemChanged(List<T> list, int index) {
            onItemUpdated(list, index);
        }

        default void onItemUpdated(List<T> list, int index) {
        }

        default void onItemMoved(List<T> list, int index) {
        }

        default void onItemSelected(List<T> list, int index) {
        }

        default void onItemsAdded(List<T> list, int start, int end) {
            onItemRangeInserted(list, start, end);
        }

        default void onItemRangeInserted(List<T> list, int start, int end) {
        }

        default void onBeforeItemsRemoved(List<T> list, int start, int end) {
        }

        default void onItemsRemoved(List<T> list, int start, int end) {
            onItemRangeRemoved(list, start, end);
        }

        default void onItemRangeRemoved(List<T> list, int start, int end) {
        }

        default void onItemRangeUpdated(List<T> list, int start, int end) {
        }
    }

    public final List<ItemListListener> listeners = new CopyOnWriteArrayList<>();
    /** The same listener list under the name the frame panel uses. */
    public final List<ItemListListener> callbacks = listeners;

    public BaseItemList() {
        super();
    }

    public BaseItemList(Collection<? extends T> existingItems) {
        super(existingItems);
    }

    public BaseItemList(int listSize) {
        super(listSize);
    }

    public List<T> getItems() {
        return this;
    }

    /**
     * Replaces the whole content; listeners get one onListChanged.
     */
    public void setItems(List items) {
        super.clear();
        if (items != null) {
            super.addAll(items);
        }
        notifyListChanged();
    }

    /**
     * Inserts the children of the folder right behind it and marks it expanded. A folder that is
     * not in this list or is already open stays as it is.
     */
    public void openFolder(FolderItem folder) {
        int index = indexOf(folder);
        if (index < 0 || folder.expanded) {
            return;
        }
        folder.expanded = true;
        if (folder.items != null && !folder.items.isEmpty()) {
            //noinspection unchecked
            addAll(index + 1, (Collection<? extends T>) folder.items);
        }
        notifyItemChanged(index);
    }

    public void notifyListChanged() {
        for (ItemListListener listener : listeners) {
            listener.onListChanged(this);
        }
    }

    public void notifyItemChanged(int index) {
        for (ItemListListener listener : listeners) {
            listener.onItemChanged(this, index);
        }
    }

    @Override
    public boolean add(T item) {
        boolean result = super.add(item);
        int index = size() - 1;
        for (ItemListListener listener : listeners) {
            listener.onItemAdded(this, index);
        }
        return result;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        for (ItemListListener listener : listeners) {
            listener.onItemAdded(this, index);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean result = super.addAll(collection);
        for (ItemListListener listener : listeners) {
            listener.onItemsAdded(this, start, size());
        }
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean result = super.addAll(index, collection);
        for (ItemListListener listener : listeners) {
            listener.onItemsAdded(this, index, index + collection.size());
        }
        return result;
    }

    @Override
    public T remove(int index) {
        for (ItemListListener listener : listeners) {
            listener.onBeforeItemRemoved(this, index);
        }
        T removed = super.remove(index);
        for (ItemListListener listener : listeners) {
            listener.onItemRemoved(this, index);
        }
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = super.removeAll(collection);
        if (result) {
            notifyListChanged();
        }
        return result;
    }

    /**
     * Listeners get onBeforeItemsRemoved with the last removed index (inclusive), then
     * onItemsRemoved with the exclusive end.
     */
    @Override
    public void removeRange(int start, int end) {
        for (ItemListListener listener : listeners) {
            listener.onBeforeItemsRemoved(this, start, end - 1);
        }
        super.removeRange(start, end);
        for (ItemListListener listener : listeners) {
            listener.onItemsRemoved(this, start, end);
        }
    }

    @Override
    public T set(int index, T element) {
        T oldItem = super.set(index, element);
        notifyItemChanged(index);
        return oldItem;
    }

    @Override
    public void clear() {
        super.clear();
        notifyListChanged();
    }

    /**
     * Reads a list written as its size followed by each item as a value.
     */
    public static <T> BaseItemList<T> readItemsFromParcel(Parcel in, ClassLoader classLoader) {
        int size = in.readInt();
        if (size < 0) {
            throw new RuntimeException("Is required to be not null");
        }
        BaseItemList<T> items = new BaseItemList<>(size);
        while (size-- > 0) {
            //noinspection unchecked
            items.add((T) in.readValue(classLoader));
        }
        return items;
    }
}
