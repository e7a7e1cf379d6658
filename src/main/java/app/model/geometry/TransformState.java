/*
 * Scale, bounds and matrix state for an image operation, with a lazily created RenderBitmap as
 * both its source and its result target. Copying folds the current effective scale into the new
 * baseScale and resets scale to 1. The copy gets a fresh identity matrix, bounds rounded to whole
 * pixels and no source. equals compares the scales, enabled flag, bounds, matrix and source, but
 * not locked.
 */
package app.model.geometry;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class TransformState
        implements TransformCopy, TransformMarker {

    /**
     * Fixed at construction; only scale changes afterwards, and getEffectiveScale multiplies the
     * two.
     */
    public final float baseScale;
    public RectF bounds = new RectF();
    public float scale = 1;
    public Matrix matrix;
    public boolean enabled = true;
    public boolean locked = false;
    public ImageSource2 source;

    public TransformState(boolean enabled) {
        matrix = new Matrix();
        baseScale = scale = 1f;
        this.enabled = enabled;
    }

    public void setBounds(Rect bounds) {
        this.bounds = new RectF(bounds);
    }

    /**
     * The Rect comes from RectPool; rounding is done by RectF.round.
     */
    public Rect getRoundedBounds() {
        final Rect r = RectPool.obtain();
        bounds.round(r);
        return r;
    }

    /**
     * Created on first call; getResultSource returns this same object.
     */
    public ImageSource2 getSource() {
        if(this.source == null) {
            this.source = new RenderBitmap();
        }
        return this.source;
    }

    /**
     * The request an operation passes on to get its source: a copy of this state.
     */
    public TransformCopy getSourceRequest() {
        return copy();
    }

    /**
     * The image an operation writes its result into (see getSource).
     */
    public ImageSource2 getResultSource() {
        return getSource();
    }


    public float getEffectiveScale() {
        return baseScale * this.scale;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || TransformState.class != object.getClass()) return false;
        TransformState that = (TransformState) object;
        if (Float.compare(that.baseScale, baseScale) != 0) return false;
        if (Float.compare(that.scale, scale) != 0) return false;
        if (enabled != that.enabled) return false;
        if (bounds != null ? !bounds.equals(that.bounds) : that.bounds != null) return false;
        if (matrix != null ? !matrix.equals(that.matrix) : that.matrix != null) return false;
        return source != null ? source.equals(that.source) : that.source == null;
    }

    @Override
    public int hashCode() {
        int result = baseScale != +0.0f ? Float.floatToIntBits(baseScale) : 0;
        result = 31 * result + (bounds != null ? bounds.hashCode() : 0);
        result = 31 * result + (scale != +0.0f ? Float.floatToIntBits(scale) : 0);
        result = 31 * result + (matrix != null ? matrix.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }

    /**
     * Example: baseScale 2 and scale 1.5 give a copy with baseScale 3 and scale 1, so the
     * effective scale stays 3.
     */
    public TransformCopy copy() {
        TransformState c = new TransformState(this);
        c.locked = locked;
        c.enabled = enabled;
        // setBounds builds a new RectF from the rounded Rect, so fractional edges are lost in the
        // copy.
        c.setBounds(getRoundedBounds());
        return c;
    }

    /**
     * The matrix and source are not carried over: the matrix starts as identity and the source is
     * created on first getSource.
     */
    public TransformState(TransformState state) {
        this.baseScale = state.getEffectiveScale();
        this.scale = 1;
        this.matrix = new Matrix();
        this.enabled = state.enabled;
    }
}
