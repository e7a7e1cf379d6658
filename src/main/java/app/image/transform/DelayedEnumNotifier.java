/*
 * Debounces a single enum value: each delay() call pushes the deadline forward and starts a
 * background DelayThread if none is running. That thread sleeps in 1 ms steps until the deadline
 * has passed, then dispatch() posts to the main thread. There the thread slot is cleared and
 * either a new thread is started, because the deadline moved meanwhile, or every listener receives
 * the current value.
 */
package app.image.transform;

import android.os.Handler;
import android.os.Looper;

/**
 * Notifies the listeners on the main thread once the delay has passed without being extended
 */
public class DelayedEnumNotifier<T extends Enum> {
    /**
     * Wall-clock milliseconds, overwritten by each delay() call, so only the latest call decides
     * when listeners fire; delay(100) at t=0 and again at t=50 fires near t=150.
     */
    public volatile long deadline;
    public volatile DelayThread timerThread;

    public interface Listener<T extends Enum> {
        void onValueChanged(T value);
    }

    public class ListenerList extends ObserverList<Listener<T>> {
    }

    public ListenerList listeners;

    public Handler handler;

    public T value;

    public DelayedEnumNotifier(T defaultValue) {
        value = defaultValue;
        listeners = new ListenerList();
        handler = new Handler(Looper.getMainLooper());
    }

    public DelayedEnumNotifier<T> delay(int milliseconds) {
        deadline = System.currentTimeMillis() + milliseconds;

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
                // Cleared first so a new thread can be started if delay() extended the deadline
                // while this post was queued.
                timerThread = null;
                if (isPending()) {
                    if (timerThread == null) {
                        timerThread = new DelayThread();
                        timerThread.start();
                    }
                } else {
                    for (Listener<T> listener : listeners) {
                        listener.onValueChanged(value);
                    }
                }
            }
        });
    }
}
