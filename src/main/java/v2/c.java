package v2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Pending timeouts form a singly linked list after the sentinel j, sorted by expiry. A single
 * daemon watchdog fires them, and all queue access holds the c.class lock.
 */
public class c extends x {
    // How long the watchdog waits on an empty queue before it stops.
    public static final long h = TimeUnit.SECONDS.toMillis(60L);
    /**
     * The same 60 seconds in nanoseconds, used to tell a full idle wait from an early wakeup.
     */
    public static final long i = TimeUnit.MILLISECONDS.toNanos(c.h);
    // Head of the queue of pending timeouts, ordered by expiry; null while no watchdog runs.
    public static c j;
    // Whether this timeout is currently queued.
    public boolean e;
    // Next node in the queue.
    public c f;
    // System.nanoTime() at which this timeout expires.
    public long g;

    public static final class a_2 extends Thread {
        public a_2() {
            super("Okio Watchdog");
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    c timedOut;
                    synchronized (c.class) {
                        // j() waits on the c.class monitor, so it must run inside this block. A
                        // null result means nothing has expired yet, so the loop waits again.
                        timedOut = c.j();
                        if (timedOut == null) {
                            continue;
                        }
                        // The queue stayed empty long enough: stop this watchdog.
                        if (timedOut == c.j) {
                            c.j = null;
                            return;
                        }
                    }
                    // The timeout fires outside the lock, so a slow i() does not block enqueueing.
                    timedOut.i();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    // Called by the watchdog when this timeout expires.
    public void i() {
    }

    /**
     * Throws if already entered. With neither a timeout nor a deadline nothing is queued and e
     * stays false, so the later exit reports no timeout.
     */
    public final void g() {
        if (e) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeoutNanos = this.c_3;
        boolean hasDeadline = this.a_5;
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        e = true;
        a(this, timeoutNanos, hasDeadline);
    }

    // Returns true if the timeout fired before it could be removed from the queue.
    public final boolean h() {
        if (!e) {
            return false;
        }
        e = false;
        return a(this);
    }

    /**
     * Exits the timeout, and throws InterruptedIOException("timeout") only if it fired and
     * throwOnTimeout is true.
     */
    public final void a(boolean throwOnTimeout) {
        if (h() && throwOnTimeout) {
            throw sneakyThrow(a((IOException) null));
        }
    }

    public IOException a(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    /**
     * Returns false if the node was found and unlinked. Returns true if it was absent, meaning the
     * watchdog already removed it because it expired.
     */
    public static synchronized boolean a(c node) {
        for (c prev = c.j; prev != null; prev = prev.f) {
            if (prev.f == node) {
                prev.f = node.f;
                node.f = null;
                return false;
            }
        }
        return true;
    }

    public static synchronized void a(c node, long timeoutNanos, boolean hasDeadline) {
        // Created lazily. The watchdog clears j when it stops, so the next enqueue starts a new
        // one.
        if (c.j == null) {
            c.j = new c();
            new a_2().start();
        }
        long now = System.nanoTime();
        if (timeoutNanos != 0L && hasDeadline) {
            // Takes whichever comes first, timeout or deadline. For example, with now 1000,
            // timeout 500 and deadline 1300, g = min(500, 300) + 1000 = 1300.
            node.g = Math.min(timeoutNanos, node.c() - now) + now;
        } else if (timeoutNanos != 0L) {
            node.g = timeoutNanos + now;
        } else if (hasDeadline) {
            node.g = node.c();
        } else {
            throw new AssertionError();
        }
        // Expiries are compared as offsets from now, because nanoTime values can wrap and only
        // their differences are meaningful.
        long remainingNanos = node.g - now;
        c prev = c.j;
        // Using >= places the node after entries with equal expiry, keeping ties in arrival order.
        while (prev.f != null && remainingNanos >= prev.f.g - now) {
            prev = prev.f;
        }
        node.f = prev.f;
        prev.f = node;
        // Only a new head changes when the watchdog must next wake, so only then is it notified.
        if (prev == c.j) {
            c.class.notify();
        }
    }

    // Waits for the next expired node; returns the head if the queue stayed idle, else null.
    public static c j() throws InterruptedException {
        c first = c.j.f;
        if (first == null) {
            long startNanos = System.nanoTime();
            c.class.wait(h);
            // The sentinel is returned only if the queue is still empty after the full 60 s. A
            // notify or spurious wakeup returns null instead.
            return c.j.f == null && System.nanoTime() - startNanos >= i ? c.j : null;
        }
        long waitNanos = first.g - System.nanoTime();
        if (waitNanos > 0L) {
            long waitMillis = waitNanos / 1000000L;
            // The wait is split into millis and remaining nanos. For example, 2,500,000 ns becomes
            // wait(2, 500000).
            c.class.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
            return null;
        }
        // The expired node is unlinked before it is returned, so a later h() on it does not find
        // it and reports a timeout.
        c.j.f = first.f;
        first.f = null;
        return first;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
