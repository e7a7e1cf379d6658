/*
 * Android Matrix subclass with a fixed-size reuse pool, plus helpers that read rotation and scale
 * back out of the matrix and fit rectangles through it. obtain and recycle share the static POOL
 * under a lock: recycle parks an instance in a free slot, and obtain takes one back and resets it.
 * Permanent instances are never pooled. The rotation helpers map REFERENCE_POINTS into the
 * per-instance points buffer and compare the angles of the mapped axes. MatrixEvaluator blends two
 * matrices into one shared permanent scratch instance, for use in animations.
 */
package app.model.geometry;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import common.util.math.MathUtils;
import common.text.builder.util.StringBuilderHelper;

public class PooledMatrix
        extends Matrix {

    /**
     * Up to 40 parked instances; a null slot is free.
     */
    public static final PooledMatrix[] POOL = new PooledMatrix[40];
    /**
     * Two segments from the origin: one to (1000,0) along x, one to (0,1000) along y. Mapping them
     * shows where the matrix sends each axis.
     */
    public static final float[] REFERENCE_POINTS = new float[] { 0,0,1000,0,0,0,0,1000 };
    public static final MatrixEvaluator EVALUATOR = new MatrixEvaluator();

    /**
     * Set by recycle and cleared by obtain; obtain hands out only pooled entries that carry this
     * flag.
     */
    public volatile boolean recycled = false;
    public boolean permanent = false;
    public Matrix tempMatrix = null;

    /**
     * Scans the pool under its lock. Every non-null slot it visits is emptied, but an entry is
     * returned, after reset to identity, only if it is marked recycled. When no slot yields one, a
     * new instance is created.
     */
    public static PooledMatrix obtain() {

        synchronized(POOL) {
            for(int i=0; i<POOL.length;i++) {
                PooledMatrix stack = POOL[i];
                if(stack != null) {
                    POOL[i] = null;
                    if(stack.recycled) {
                        stack.recycled = false;
                        stack.reset();
                        return stack;
                    }
                }
            }
        }
        return new PooledMatrix();
    }

    public static PooledMatrix obtainPermanent() {
        PooledMatrix m = obtain();
        m.permanent = true;
        return m;
    }

    /**
     * The caller owns the returned matrix and should recycle it. If this matrix is not invertible,
     * Matrix.invert leaves the result unchanged, so the result stays identity.
     */
    public PooledMatrix invertedCopy() {
        PooledMatrix result = obtain();
        // Getting this same instance back means it was pooled while still in use; inverting into
        // itself would corrupt both.
        if(result == this) {
            throw new RuntimeException(StringBuilderHelper.newBuilder("Transformation recycle error here: ").append(MathUtils.callerInfo())
                    .append("\n").append(MathUtils.callerInfo(1)).toString());
        }
        invert(result);
        return result;
    }

    /**
     * Does nothing if the matrix is already recycled, so it cannot take two slots. When every slot
     * is full, it is still marked recycled but not stored.
     */
    public void recycle() {

        if(permanent) {
            Log.e("IllegalState", StringBuilderHelper.newBuilder("recycle of a permanent Transformation is not allowed with recycle() use forcedRecycle() instead, ")
                    .append(MathUtils.callerInfo()).toString());
            return;
        }
        if(!this.recycled) {
            this.recycled = true;

            synchronized(POOL) {
                for(int i=0; i<POOL.length;i++) {
                    if(POOL[i] == null) {
                        POOL[i] = this;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Maps the centre of d and rebuilds an axis-aligned rect of mapRadius-scaled sides around it;
     * invert swaps width and height. Example: uniform scale 2, d=(0,0,10,20) gives centre (10,20),
     * hw=10, hh=20, so d becomes (0,0,20,40).
     */
    public void mapCenteredRect(RectF d, boolean invert) {
        final float[] r = new float[] { d.centerX(), d.centerY() };
        final float hw = mapRadius(invert?d.height():d.width()) / 2;
        final float hh = mapRadius(invert?d.width():d.height()) / 2;
        mapPoints(r);
        d.set(r[0] - hw, r[1] - hh, r[0] + hw, r[1] + hh);
    }

    /**
     * Per-instance scratch buffers, overwritten by blend, the rotation helpers and
     * fitRectToBounds.
     */
    public float[] values = new float[9];
    public final float[] points = new float[8];
    public float[] centerPoint = new float[] { 0, 0 };

    // rotation in degrees of the mapped x axis; the result is corrected when the mapped
    // y axis deviates by more than 45 degrees (mirrored matrix)
    public final synchronized float computeRotation(boolean detectMirrored) {
        // Identity example: x axis at 0°, y axis at 90°-90=0°, not mirrored, so the result is 0.
        // Scale(-1,1): rot1=180, rot2=0, mirrored; without detection 360-180=180, with detection
        // (540-180)%360=0.
        System.arraycopy(REFERENCE_POINTS,0,points,0,8);
        this.mapPoints(points);
        final float x1 = points[2] - points[0],
                y1 = points[3] - points[1];
        final float x2 = points[6] - points[4],
                y2 = points[7] - points[5];
        final double phi1 = Math.atan2(y1,x1);
        final double phi2 = Math.atan2(y2,x2);
        float rot1 = (float)(( Math.toDegrees(phi1)));
        float rot2 = (float)(( Math.toDegrees(phi2))) - 90f;
        if(rot1 < 0) {
            rot1 += 360f;
        }
        if(rot2 < 0) {
            rot2 += 360f;
        }
        final boolean isMirrored = Math.abs(rot2 - rot1) > 45f;
        if(!detectMirrored) {
            if(isMirrored) {
                rot1 = 360f - rot1;
            } else {
                return rot1;
            }
        } else if(isMirrored) {
            rot1 = 540f - rot1;
        } else {
            return rot1;
        }
        return rot1 % 360f;
    }

    /**
     * mapRadius of a unit radius, so for a uniform scale s this is s.
     */
    public float getScale() {
        return mapRadius(1);
    }

    public synchronized float getRotation() {
        return computeRotation(false);
    }

    /**
     * Repeats the axis comparison from computeRotation and returns only its mirrored test: the y
     * axis angle, minus 90, differs from the x axis angle by more than 45°.
     */
    public boolean hasSkew() {
        System.arraycopy(REFERENCE_POINTS,0,points,0,8);
        mapPoints(points);
        final float x1 = points[2] - points[0],
                y1 = points[3] - points[1];
        final float x2 = points[6] - points[4],
                y2 = points[7] - points[5];
        final double phi1 = Math.atan2(y1,x1);
        final double phi2 = Math.atan2(y2,x2);
        float rot1 = (float)(( Math.toDegrees(phi1)));
        float rot2 = (float)(( Math.toDegrees(phi2))) - 90f;
        if(rot1 < 0) {
            rot1 += 360f;
        }
        if(rot2 < 0) {
            rot2 += 360f;
        }
        return Math.abs(rot2 - rot1) > 45f;
    }

    /**
     * With the mirrored test true, the angle is subtracted from 360 together with the rotation
     * instead of being added to it.
     */
    public synchronized float rotatedAngle(float in) {
        if(hasSkew()) {
            return 360f - in - getRotation();
        }
        return getRotation() + in;
    }

    /**
     * Reads both matrices into their own values arrays, blends each of the nine entries with
     * StringBuilderHelper.lerp, and writes the result into this matrix. source and dest keep their
     * matrix contents, but their values buffers are overwritten.
     */
    public void blend(PooledMatrix source, PooledMatrix dest, float l) {
        source.getValues(source.values);
        final float[] startValues = source.values;
        dest.getValues(dest.values);
        final float[] endValues = dest.values;
        for(int i=0,ii=endValues.length;i<ii;i++) {
            endValues[i] = StringBuilderHelper.lerp(1f,l,startValues[i],endValues[i]*l);
        }
        setValues(endValues);
    }

    /**
     * A single-point poly mapping is a pure translation from (poly1[0],poly1[1]) to
     * (poly2[0],poly2[1]). Scale and rotation then pivot on that target point, and flipping
     * negates the x scale and mirrors the angle as 360-rotation.
     */
    public void setPolyTransform(float scale, float rotation, boolean flipped, float[] poly1, float[] poly2) {
        if(tempMatrix == null) {
            tempMatrix = new Matrix();
        } else {
            tempMatrix.reset();
        }
        tempMatrix.setPolyToPoly(poly1,0,poly2,0,1);
        tempMatrix.postScale(flipped ? -scale : scale, scale, poly2[0], poly2[1]);
        tempMatrix.postRotate(flipped ? 360f - rotation : rotation, poly2[0], poly2[1]);
        set(tempMatrix);
    }

    /**
     * fit=true picks the smaller ratio, so the result lies inside; false picks the larger, so it
     * covers. Example: scale 1, rotation 90, fitTo 100x50: the rotated bounds are 50x100,
     * fs=min(2,0.5)=0.5, and the result is 50x25 centred on the mapped fitTo.
     */
    public void fitToRect(RectF fitTo, boolean fit) {
        final float r = getScale();
        final float rotated = getRotation();
        // perform rotation first
        PooledRect oldBounds = PooledRect.obtain(fitTo);
        Matrix reverse = new Matrix();
        reverse.setRotate(rotated);
        reverse.mapRect(oldBounds);
        // perform scaling
        PooledRect newBounds = PooledRect.obtain(fitTo);
        // Only the centre of this mapped rect is used.
        mapRect(newBounds);
        final float fs = r * (fit ?
                Math.min(fitTo.width()/oldBounds.width(),fitTo.height()/oldBounds.height()) :
                Math.max(fitTo.width()/oldBounds.width(),fitTo.height()/oldBounds.height()));

        final float hx = fitTo.width() / 2 * fs;
        final float hy = fitTo.height() / 2 * fs;

        final float cx = newBounds.centerX();
        final float cy = newBounds.centerY();

        fitTo.left = cx - hx;
        fitTo.top = cy - hy;
        fitTo.right = cx + hx;
        fitTo.bottom = cy + hy;

        oldBounds.recycle();
        newBounds.recycle();
    }

    /**
     * Similar to fitToRect, but the ratio is taken against bounds and the centre is the bounds
     * centre mapped by this matrix. fitTo's half sizes are captured before fitTo is replaced by
     * its rotated bounding box.
     */
    public synchronized void fitRectToBounds(RectF fitTo, Rect bounds, boolean fit) {
        final float r = getScale();
        final float rotated = getRotation();
        final float bx = fitTo.width() / 2f;
        final float by = fitTo.height() / 2f;
        // perform rotation first
        if(tempMatrix == null) {
            tempMatrix = new Matrix();
        } else {
            tempMatrix.reset();
        }
        tempMatrix.setRotate(rotated);
        // Rotation is about the origin; only the width and height of the resulting box are used.
        tempMatrix.mapRect(fitTo);
        // perform scaling
        final float fs = r * (fit ?
                Math.min((float) bounds.width()/fitTo.width(),(float) bounds.height()/fitTo.height()) :
                Math.max((float) bounds.width()/fitTo.width(),(float) bounds.height()/fitTo.height()));
        final float hx = bx * fs;
        final float hy = by * fs;

        centerPoint[0] = bounds.centerX();
        centerPoint[1] = bounds.centerY();
        mapPoints(centerPoint);
        final float cx = centerPoint[0];
        final float cy = centerPoint[1];

        fitTo.left = cx - hx;
        fitTo.top = cy - hy;
        fitTo.right = cx + hx;
        fitTo.bottom = cy + hy;
    }

    /**
     * evaluate always returns the same scratch instance, so a caller must copy it before the next
     * call if it needs to keep the value.
     */
    public static class MatrixEvaluator
            implements TypeEvaluator {

        /**
         * Permanent, so a recycle call on it logs instead of pooling the shared instance.
         */
        public PooledMatrix scratch = PooledMatrix.obtainPermanent();

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            final PooledMatrix start = (PooledMatrix)startValue;
            final PooledMatrix end = (PooledMatrix)endValue;
            scratch.blend(start, end, fraction);
            return scratch;
        }
    }

}
