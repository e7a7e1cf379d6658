/*
 * Adds a key-to-item map to a BaseItemList and updates it in the add, set, remove and clear paths
 * declared here, so findById can look items up without scanning. indexItem decides the keys: a
 * SelectableItems item is filed under each of its selected keys, any other item under getItemKey,
 * and FolderItem entries are left out. findById can optionally search inside folders.
 * readFromParcel rebuilds a list from a count followed by that many values.
 */
package ui.widget;

import android.os.Parcel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.editor.colors.FolderItem;
import app.editor.colors.LabeledItem;
import app.editor.colors.SelectableItems;
import app.image.transform.BaseItemList;

/**
 * Item list that also indexes its items by key; folder items are not indexed.
 */
public class IndexedItemList<T extends LabeledItem> extends BaseItemList<T> {
    public final HashMap<String, T> itemsById = new HashMap<>();

    public IndexedItemList() {
        super();
    }

    public IndexedItemList(Collection<? extends T> existingItems) {
        super(existingItems);
    }

    public IndexedItemList(int listSize) {
        super(listSize);
    }

    @Override
    public boolean add(T item) {
        // Indexing happens before the list insert, while addAll indexes after; either way the
        // entry exists once the call returns.
        indexItem(item);
        return super.add(item);
    }

    public void add(int index, T element) {
        indexItem(element);
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean result = super.addAll(collection);

        for (T item : collection) {
            indexItem(item);
        }

        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean result = super.addAll(index, collection);

        for (T item : collection) {
            indexItem(item);
        }

        return result;
    }

    @Override
    public void setItems(List items) {
        super.setItems(items);

        // The map is rebuilt from the list's contents after the swap, so no key of a replaced item
        // survives.
        itemsById.clear();

        for (T item : this) {
            indexItem(item);
        }
    }

    public void indexItem(T item) {
        // The first item indexed under a key keeps that key: adding X with key a and then Y with
        // key a leaves findById of a returning X.
        if (!(item instanceof FolderItem)) {
            if (item instanceof SelectableItems) {
                Set<String> keys = ((SelectableItems) item).getSelectedKeys();

                for (String key : keys) {
                    if (!itemsById.containsKey(key)) {
                        itemsById.put(key, item);
                    }
                }
            } else {
                if (!itemsById.containsKey(item.getItemKey())) {
                    itemsById.put(item.getItemKey(), item);
                }
            }
        }
    }

    public boolean removeItem(T item) {
        // Every map entry pointing at item is dropped before the list removal, which covers the
        // several keys a SelectableItems item can hold.
        for (Iterator<T> it = itemsById.values().iterator(); it.hasNext(); ) {
            if (item.equals(it.next())) {
                it.remove();
            }
        }
        return super.remove(item);
    }

    public void insertItemAt(int index, T item) {
        indexItem(item);
        super.add(index, item);
    }

    @Override
    public void clear() {
        itemsById.clear();
        super.clear();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = super.removeAll(collection);

        for (Object object : collection) {
            if (object instanceof LabeledItem) {
                // Only each item's getItemKey entry is removed here; an item that was not in the
                // list still clears that key.
                itemsById.remove(((LabeledItem) object).getItemKey());
            }
        }

        return result;
    }

    @Override
    public void removeRange(int start, int end) {
        // Keys are read while the indices start to end-1 are still present; super.removeRange then
        // shifts the rest down.
        for (int i = start; i < end; i++) {
            itemsById.remove(get(i).getItemKey());
        }

        super.removeRange(start, end);
    }

    @Override
    public T set(int index, T element) {
        T oldItem = super.set(index, element);

        // oldItem's key entry is removed before element is indexed, so an element with the same
        // key takes the entry back.
        itemsById.remove(oldItem.getItemKey());

        indexItem(element);

        return oldItem;
    }

    public T findById(String id) {
        return findById(id, false);
    }

    /**
     * The name the font panel uses for findById: the font entry of the given font id.
     */
    public T findFont(String fontId) {
        return findById(fontId);
    }

    public T findById(String id, boolean resolveFolders) {
        T result = itemsById.get(id);

        if (result == null && resolveFolders) {
            for (T item : this) {
                if (item instanceof FolderItem) {
                    // The nested lookup uses the plain findById, which checks only that folder's
                    // map; the first folder with a hit wins.
                    result = (T) ((FolderItem) item).items.findById(id);

                    if (result != null) {
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static <T extends LabeledItem> IndexedItemList<T> readFromParcel(Parcel in, ClassLoader classLoader) {
        int array_size = in.readInt();

        // Example: a stored count of 3 reads three values with readValue and adds each through
        // add, so each one is indexed; a negative count throws before any value is read.
        if (array_size < 0) {
            throw new RuntimeException("Is required to be not null");
        }

        //noinspection unchecked
        IndexedItemList<T> items = new IndexedItemList<>(array_size);

        while (array_size-- > 0) {
            //noinspection unchecked
            T item = (T) in.readValue(classLoader);

            items.add(item);
        }

        return items;
    }
}
