/*
 * Keeps up to 64 spare Rects for reuse instead of new allocations. Every obtain overload starts
 * from the no-argument one, which reuses a pooled rect or makes a new one, and then fills it.
 * recycle and release put a rect back. The deque is shared by all threads and guarded by locking
 * on it.
 */
package app.model.geometry;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;

/**
 * Pool of android.graphics.Rect for short-lived use: take one with obtain, give it back with
 * recycle (or release) when done.
 */
public class RectPool {
    private static final int MAX_POOLED = 64;
    private static final ArrayDeque<Rect> pool = new ArrayDeque<>();

    public static Rect obtain() {
        synchronized (pool) {
            Rect rect = pool.poll();
            if (rect != null) {
                // A reused rect still holds its old coordinates, so it is emptied before it is
                // handed out.
                rect.setEmpty();
                return rect;
            }
        }
        return new Rect();
    }

    public static Rect acquire() {
        return obtain();
    }

    public static Rect obtain(Rect source) {
        Rect rect = obtain();
        rect.set(source);
        return rect;
    }

    /** The rect rounded from source. */
    public static Rect obtain(RectF source) {
        Rect rect = obtain();
        source.round(rect);
        return rect;
    }

    public static Rect obtain(int left, int top, int right, int bottom) {
        Rect rect = obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static void recycle(Rect rect) {
        if (rect == null) {
            return;
        }
        synchronized (pool) {
            // A rect is dropped when the pool already holds 64 or holds one equal to it.
            if (pool.size() < MAX_POOLED && !pool.contains(rect)) {
                pool.push(rect);
            }
        }
    }

    public static void release(Rect rect) {
        recycle(rect);
    }
}
