package app.image.transform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Listener list guarded by lock. Iterating walks a copy taken under the lock, so a listener may
 * add or remove listeners while it is being called. An item already in the list is not added
 * twice.
 */
public class ObserverList<T> implements Iterable<T> {
    public final Lock lock = new ReentrantLock();
    public final ArrayList<T> items = new ArrayList<>();

    public void add(T item) {
        lock.lock();
        try {
            if (!items.contains(item)) {
                items.add(item);
            }
        } finally {
            lock.unlock();
        }
    }

    public boolean remove(T item) {
        lock.lock();
        try {
            return items.remove(item);
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return items.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Iterator<T> iterator() {
        lock.lock();
        try {
            return new ArrayList<>(items).iterator();
        } finally {
            lock.unlock();
        }
    }
}
