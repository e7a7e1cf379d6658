/*
 * Collects a drawing stroke as an ordered list of Brush segments, with at most one current brush
 * receiving points. startBrush closes any open brush, appends a new one to the lock-guarded chunk
 * list and notifies stroke listeners. addPoint appends a coordinate pair to the current brush and
 * notifies brush and stroke listeners. endBrush marks the brush finished and clears it. As a
 * ValueHolder it hands out copies of the chunk list and can replace its contents, and it parcels
 * only that list.
 */
package app.brush;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.image.transform.ObserverList;
import app.image.transform.PointBuffer;
import app.state.events.ValueHolder;

public class Stroke implements Parcelable, ValueHolder {

    public static final Parcelable.Creator<Stroke> CREATOR = new Parcelable.Creator<app.brush.Stroke>() {
        @Override
        public app.brush.Stroke createFromParcel(Parcel in) {
            return new app.brush.Stroke(in);
        }

        @Override
        public Stroke[] newArray(int size) {
            return new app.brush.Stroke[size];
        }
    };
    /**
     * Listeners are not parceled, so an unparceled Stroke starts with an empty listener list and
     * no current brush.
     */
    public StrokeListenerList listeners = new StrokeListenerList();
    public app.brush.Stroke.ChunkList chunks;
    public Brush brush;

    public Stroke() {
        this.chunks = new app.brush.Stroke.ChunkList();
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || app.brush.Stroke.class != obj.getClass()) return false;
        app.brush.Stroke that = (app.brush.Stroke) obj;
        return this.chunks != null ? this.chunks.equals(that.chunks) : that.chunks == null;
    }

    public int hashCode() {
        return this.chunks != null ? this.chunks.hashCode() : 0;
    }

    /**
     * Requires a current brush from startBrush and otherwise throws IllegalStateException. The
     * path buffer grows by two floats first, so writing index and index + 1 stays in range: with
     * size 6, x goes to slot 6, y goes to slot 7, and size ends at 8.
     */
    public void addPoint(float currentX, float currentY) {
        if (brush == null) {
            throw new IllegalStateException("You need to call #startPaintChunk(Brush), before you can add Points");
        } else {
            PointBuffer path = brush.path;
            path.ensureCapacity(path.size + 2);
            float[] points = path.data;
            int index = path.size;
            path.size = index + 1;
            points[index] = currentX;
            path.size = index + 2;
            points[index + 1] = currentY;
            // Brush listeners receive onEnd after every added point, before stroke listeners
            // receive onPointAdded.
            Iterator iterator = brush.listeners.iterator();

            while (iterator.hasNext()) {
                Brush.BrushListener l = (Brush.BrushListener) iterator.next();
                l.onEnd(brush);
            }

            iterator = listeners.iterator();

            while (iterator.hasNext()) {
                StrokeListener l = (StrokeListener) iterator.next();
                l.onPointAdded(this);
            }

        }
    }

    public synchronized Brush startBrush(BrushSettings2 settings) {
        // A true result means a previous brush was still current; it is ended and a warning is
        // logged before it is replaced.
        if (endBrush()) {
            Log.w("BRUSH", "Warning: old PaintChuck not finalized");
        }

        brush = new Brush(settings);
        // The chunk list is also read by getValue copies and ChunkList.equals, so additions happen
        // under its lock.
        chunks.lock.lock();
        chunks.add(brush);
        chunks.lock.unlock();
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            StrokeListener l = (StrokeListener) iterator.next();
            l.onBrushStarted(this, brush);
        }

        return brush;
    }

    /**
     * Returns whether a brush was current. Listeners are notified and finished is set only the
     * first time. The current brush is cleared either way, so a second call returns false.
     */
    public boolean endBrush() {
        if (brush != null) {
            if (!brush.finished) {
                Iterator iterator = brush.listeners.iterator();

                while (iterator.hasNext()) {
                    Brush.BrushListener l = (Brush.BrushListener) iterator.next();
                    l.onStart(brush);
                }

                brush.finished = true;
            }

            brush = null;
            return true;
        } else {
            return false;
        }
    }

    public Object getValue() {
        // Returns a new ChunkList holding the same Brush objects. Later additions to this stroke
        // do not change the returned value, but the brushes themselves are shared.
        return new app.brush.Stroke.ChunkList(this.chunks);
    }

    /**
     * The value must be a ChunkList, or the cast throws ClassCastException. Both locks are held
     * while the contents are swapped, and stroke listeners get onChanged afterwards.
     */
    public void setValue(Object value) {
        app.brush.Stroke.ChunkList chunkList = (app.brush.Stroke.ChunkList) value;
        chunks.lock.lock();
        chunkList.lock.lock();
        chunks.clear();
        chunks.addAll(chunkList);
        chunks.lock.unlock();
        chunkList.lock.unlock();
        StrokeListenerList.notifyChanged(listeners, this);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each Brush is written through its own Parcelable support, which is why the reading
        // constructor passes Brush's class loader.
        dest.writeList(this.chunks);
    }

    public Stroke(Parcel in) {
        this.chunks = new app.brush.Stroke.ChunkList();
        in.readList(this.chunks, Brush.class.getClassLoader());
    }

    public interface StrokeListener {
        void onBrushStarted(Stroke stroke, Brush brush);

        void onPointAdded(Stroke stroke);

        void onChanged(Stroke stroke);
    }

    public final static class StrokeListenerList extends ObserverList<StrokeListener> {
        public static void notifyChanged(StrokeListenerList listener, app.brush.Stroke stroke) {
            Iterator iterator = listener.iterator();

            while (iterator.hasNext()) {
                StrokeListener l = (StrokeListener) iterator.next();
                l.onChanged(stroke);
            }

        }
    }

    /**
     * An ArrayList of brushes paired with a lock that this file's code takes around mutation,
     * copying and comparison.
     */
    public static class ChunkList extends ArrayList<Brush> {
        public final Lock lock = new ReentrantLock();

        public ChunkList() {
        }

        public ChunkList(app.brush.Stroke.ChunkList origin) {
            // Copy while holding the source list's lock.
            origin.lock.lock();
            addAll(origin);
            origin.lock.unlock();
        }

        /**
         * Elements are compared by identity, not Brush.equals, so two lists match only if they
         * hold the same Brush instances in the same order. Both locks are held for the comparison
         * and released on every return path.
         */
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || app.brush.Stroke.ChunkList.class != obj.getClass()) return false;
            app.brush.Stroke.ChunkList chunks = (app.brush.Stroke.ChunkList) obj;
            chunks.lock.lock();
            this.lock.lock();
            if (chunks == this) {
                chunks.lock.unlock();
                lock.unlock();
                return true;
            } else if (chunks.size() != this.size()) {
                chunks.lock.unlock();
                lock.unlock();
                return false;
            } else {
                for (int i = 0; i < this.size(); ++i) {
                    if (chunks.get(i) != this.get(i)) {
                        chunks.lock.unlock();
                        lock.unlock();
                        return false;
                    }
                }

                chunks.lock.unlock();
                lock.unlock();
                return true;
            }
        }
    }
}
