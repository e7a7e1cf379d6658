package app.image.transform;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A threadsafe weak collection backed by a simple array of weak references
 *
 * @param <E> the element type
 */
public abstract class WeakList<E> implements Iterable<E> {
    /**
     * The lock for all mutative operations and iteration
     */
    public final Lock lock = new ReentrantLock();

    /**
     * The array of weak item references
     */
    public WeakReference<E>[] items;

    /**
     * The shared iterator singleton
     */
    public final WeakListIterator sharedIterator = new WeakListIterator();

    /**
     * Creates a new instance of this {@code WeakList}
     */
    @SuppressWarnings("unchecked")
    public WeakList() {
        items = new WeakReference[1];
    }

    /**
     * Adds an item to this {@code WeakList}
     *
     * @param item the item to add to this {@code WeakList}
     */
    public void add(E item) {
        WeakReference<E> newRef = new WeakReference<E>(item);
        lock.lock();
        boolean resize = true;
        // The first empty or cleared slot is reused. Only when none exists does the array grow by
        // one.
        for (int i = 0; i < items.length; i++)
            if ((items[i] == null ? null : items[i].get()) == null) {
                resize = false;
                items[i] = newRef;
                break;
            }
        if (resize) {
            @SuppressWarnings("unchecked")
            WeakReference<E>[] tmp = new WeakReference[items.length + 1];
            System.arraycopy(items, 0, tmp, 0, items.length);
            tmp[items.length] = newRef;
            items = tmp;
        }
        lock.unlock();
    }


    @Override
    public Iterator<E> iterator() {
        // The lock stays held after this returns. It is released only when hasNext returns false
        // or next returns null, so a loop that stops early leaves the list locked.
        lock.lock();
        // All callers share one iterator, so nested loops over the same list restart each other.
        sharedIterator.index = 0;
        return sharedIterator;
    }

    /**
     * Removes the item from the {@code WeakList}
     *
     * @param item the item to remove
     * @return whether the item has been found and removed
     */
    public boolean remove(E item) {
        lock.lock();
        boolean removed = false;
        for (int i = 0; i < items.length; i++) {
            // Items are matched by identity, and only the first match is removed. The array never
            // shrinks.
            if ((items[i] == null ? null : items[i].get()) == item) {
                items[i] = null;
                removed = true;
                break;
            }
        }
        lock.unlock();
        return removed;
    }

    public final class WeakListIterator implements Iterator<E> {
        public int index = 0;

        @Override
        public boolean hasNext() {
            for (int i = index; i < items.length; i++) {
                if ((items[i] == null ? null : items[i].get()) != null)
                    return true;
                // Skipping dead slots here lets next start at a live item.
                index++;
            }
            lock.unlock();
            return false;
        }

        @Override
        public E next() {
            E item = null;
            for (int i = index; i < items.length && item == null; i++) {
                item = items[i] == null ? null : items[i].get();
                index++;
            }
            // Running out of items in next also releases the lock.
            if (item == null)
                lock.unlock();
            return item;
        }
    }
}
