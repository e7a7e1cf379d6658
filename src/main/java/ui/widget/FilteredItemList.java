/*
 * Keeps this list a filtered copy of sourceItems. The list callbacks react to source changes,
 * refresh re-runs the whole filter, and insertSourceItem places each accepted item so that the
 * source order is kept. A null itemFilter accepts every item. Rejected items go through
 * removeItem, which also drops their key index entries, and pruneMissing removes entries the
 * source no longer holds.
 */
package ui.widget;

import java.util.List;

import app.editor.colors.LabeledItem;
import app.image.transform.BaseItemList;

/**
 * Mirrors the source items that pass the item filter, keeping the source order.
 */
public class FilteredItemList<T extends LabeledItem> extends IndexedItemList<T> implements BaseItemList.ItemListListener {
    public interface ItemFilter<T> {
        boolean accepts(T item);
    }

    public BaseItemList<T> sourceItems = new BaseItemList<T>();
    public ItemFilter<T> itemFilter = null;

    @Override
    public void onItemsRemoved(List list, int start, int end) {

    }

    @Override
    public void onBeforeItemsRemoved(List list, int start, int end) {
        // Reads each item from sourceItems before the source drops it; here end is included, while
        // onItemsAdded stops before end.
        for (start = start; start <= end; start++) {
            removeItem(sourceItems.get(start));
        }
    }

    @Override
    public void onItemsAdded(List list, int start, int end) {
        for (start = start; start < end; start++) {
            onItemAdded(list, start);
        }
    }

    public void refresh() {
        int items = sourceItems.size();

        for (int i = 0; i < items; i++) {
            T item = sourceItems.get(i);
            boolean contained = contains(item);
            boolean accepted = (itemFilter == null) || itemFilter.accepts(item);

            if (accepted && !contained) {
                // The item is placed next to its nearest shown predecessor in the source rather
                // than appended, so the order matches sourceItems.
                insertSourceItem(i);
            } else if (!accepted && contained) {
                removeItem(item);
            }
        }

        // After the pass, entries whose item has left sourceItems are dropped.
        pruneMissing();
    }

    /**
     * Filters the source again (the frame panel's name for refresh).
     */
    public void refilter() {
        refresh();
    }

    @Override
    public void onListChanged(List sourceItems) {
        refresh();
    }

    @Override
    public void onItemAdded(List list, int index) {
        T item = sourceItems.get(index);

        if (itemFilter != null && !itemFilter.accepts(item)) {
            removeItem(item);
        } else {
            insertSourceItem(index);
        }
    }

    @Override
    public void onItemRemoved(List list, int index) {
        // ignore this
    }

    public final void pruneMissing() {
        int size = size();

        for (int i = 0; i < size; i++) {
            try {
                if (!sourceItems.contains(get(i))) {
                    // Stepping i back lets the item that slides into slot i be checked next.
                    remove(i--);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onItemChanged(List sourceList, int index) {
        // Pruning runs first, so entries whose item has left sourceItems are gone before the
        // changed item is checked.
        pruneMissing();

        T sourceItem = sourceItems.get(index);
        boolean contained = contains(sourceItem);
        boolean accepted = (itemFilter == null) || itemFilter.accepts(sourceItem);

        if (accepted && !contained) {
            insertSourceItem(index);
        } else if (!accepted && contained) {
            removeItem(sourceItem);
        }
    }

    @Override
    public void onBeforeItemRemoved(List list, int index) {
        // Handled before the removal, while index still reads this item from sourceItems;
        // onItemRemoved does nothing.
        T item = sourceItems.get(index);

        removeItem(item);
    }

    // inserts after the nearest preceding source item that is already in this list, else at the start
    public final void insertSourceItem(int index) {
        T item = sourceItems.get(index);
        int prev = -1;

        // Example: with source [A,B,C,D], this list [A,D] and index 2 (C), B is absent and A sits
        // at 0, so C goes in at 1, giving [A,C,D]. If no predecessor is present, prev stays -1 and
        // the item goes first.
        for (int i = index - 1; i >= 0; i--) {
            int pos = indexOf(sourceItems.get(i));

            if (pos > -1) {
                prev = pos;
                break;
            }
        }

        insertItemAt(prev + 1, item);
    }

}
