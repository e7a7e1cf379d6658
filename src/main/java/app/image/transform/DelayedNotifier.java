/*
 * Debounces notifications about a set of values: track() extends the deadline and adds the value,
 * by identity and held weakly, to store under its lock. A background DelayThread polls every 1 ms
 * until the deadline passes, then dispatch() posts to the main thread. There it either restarts
 * the thread if the deadline moved, or passes each tracked value to listener. The constructor
 * leaves listener null, so callers assign it before the first dispatch.
 */
package app.image.transform;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Notifies the listener about each tracked value on the main thread once the delay has passed without being extended
 */
public class DelayedNotifier<T> {
    /**
     * Wall-clock milliseconds; every track() call replaces it, so a burst of calls produces one
     * notification after the last one's delay.
     */
    public volatile long deadline;
    public volatile DelayThread timerThread;
    public WeakList<T> store;
    public Handler handler;
    public Listener<T> listener;

    public interface Listener<T> {
        void onValueChanged(T value);
    }

    public DelayedNotifier() {
        store = new WeakList<T>() {
        };
        handler = new Handler(Looper.getMainLooper());
    }

    public DelayedNotifier track(int milliseconds, T value) {
        deadline = System.currentTimeMillis() + milliseconds;

        // Remember the value weakly, reusing a cleared slot or growing the array
        WeakList<T> weakList = store;
        weakList.lock.lock();
        int index = 0;
        boolean add = true;
        int freeIndex = -1;
        // Scans all slots: it stops early if value is already present, and otherwise remembers the
        // first empty or collected slot for reuse.
        while (true) {
            WeakReference<T>[] references = weakList.items;
            if (index >= references.length) {
                break;
            }
            Object current;
            if (references[index] == null) {
                current = null;
            } else {
                current = references[index].get();
            }
            if (current == value) {
                add = false;
                break;
            }
            if (current == null && freeIndex == -1) {
                freeIndex = index;
                add = true;
            }
            index++;
        }
        if (add) {
            // No reusable slot: copy into an array one longer and put value at the end, so length
            // 3 becomes 4 with value at index 3.
            if (freeIndex == -1) {
                WeakReference<T>[] references = weakList.items;
                WeakReference[] grown = new WeakReference[references.length + 1];
                System.arraycopy(references, 0, grown, 0, references.length);
                grown[weakList.items.length] = new WeakReference<>(value);
                weakList.items = grown;
            } else {
                weakList.items[freeIndex] = new WeakReference<>(value);
            }
        }
        // Must run after every path through the scan so other users of the list are not blocked.
        weakList.lock.unlock();

        if (timerThread == null) {
            timerThread = new DelayThread();
            timerThread.start();
        }
        return this;
    }


    public final synchronized boolean isPending() {
        long now = System.currentTimeMillis();
        return deadline > now;
    }

    public class DelayThread extends Thread implements Runnable {
        @Override
        public void run() {
            super.run();

            while (isPending()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    ;
                }
            }
            dispatch();
        }
    }

    public final synchronized void dispatch() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared before the check so a restart is possible when the deadline was extended
                // while this post waited.
                timerThread = null;
                if (isPending()) {
                    if (timerThread == null) {
                        timerThread = new DelayThread();
                        timerThread.start();
                    }
                } else {

                    // Values are not removed after dispatch, so a value stays tracked, and is
                    // reported again by later dispatches, until it is collected.
                    for (T value : store) {
                        listener.onValueChanged(value);
                    }
                }
            }
        });
    }
}
