/*
 * Represents one brush segment of a drawing. It holds its settings and a growable buffer of x,y
 * path points, plus listeners and a finished flag that Stroke drives. Each instance takes a
 * sequential id from a static counter and compares by path and settings only. It travels through
 * Android Parcels as path floats, then settings, then a finished byte. Finalization empties the
 * listener list under its lock and reports the object to a finalizer tracker.
 */
package app.brush;

import android.os.Parcel;
import android.os.Parcelable;

import app.drawing.DrawingTracking;
import app.render.brush.FinalizerTracking;
import app.image.transform.ObserverList;
import app.image.transform.PointBuffer;

public class Brush implements Parcelable {

    public static final Parcelable.Creator<Brush> CREATOR = new Parcelable.Creator<app.brush.Brush>() {
        @Override
        public app.brush.Brush createFromParcel(Parcel in) {
            return new app.brush.Brush(in);
        }

        @Override
        public Brush[] newArray(int size) {
            return new app.brush.Brush[size];
        }
    };
    /**
     * Shared counter that is read and incremented once per construction, so ids start at 0 and
     * rise by one for each Brush, including unparceled ones.
     */
    public static long nextId = 0;
    public final BrushSettings2 settings;
    public final PointBuffer path;
    public final long id = nextId++;
    public BrushListenerList listeners;
    /**
     * Of the non-final fields, only this flag survives parceling: listeners are recreated empty
     * and the id is freshly taken.
     */
    public boolean finished;

    public Brush(BrushSettings2 settings, float[] path) {
        this.settings = settings;
        this.path = new PointBuffer(path);
        listeners = new BrushListenerList();
    }

    public Brush(BrushSettings2 settings) {
        this.settings = settings;
        this.path = new PointBuffer();
        listeners = new BrushListenerList();
    }

    /**
     * Equality ignores id, finished and listeners, so two brushes with equal points and equal
     * settings are equal; hashCode combines the same two fields.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || app.brush.Brush.class != obj.getClass()) return false;

        app.brush.Brush that = (app.brush.Brush) obj;

        if (this.path != null ? !this.path.equals(that.path) : that.path != null)
            return false;
        return this.settings != null ? this.settings.equals(that.settings) : that.settings == null;
    }

    public void finalize() {
        if (listeners != null) {
            listeners.lock.lock();
            listeners.items.clear();
            listeners.lock.unlock();
        }
        FinalizerTracking.track(DrawingTracking.finalizedKey, DrawingTracking.describe(this));
    }

    public int hashCode() {
        int result = this.path != null ? this.path.hashCode() : 0;
        return 31 * result + (this.settings != null ? this.settings.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(path.toArray());
        dest.writeParcelable(this.settings, flags);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    public Brush(Parcel in) {
        this.path = new PointBuffer(in.createFloatArray());
        this.settings = in.readParcelable(BrushSettings2.class.getClassLoader());
        this.finished = in.readByte() != 0;
        listeners = new BrushListenerList();
    }

    public interface BrushListener {
        void onStart(Brush brush);

        void onEnd(Brush paintChunk);
    }

    public final static class BrushListenerList extends ObserverList<BrushListener> {
    }
}
