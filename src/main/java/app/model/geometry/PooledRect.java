/*
 * RectF with a shared 40-slot object pool and optional constraints: clamp bounds, a minimum side
 * length and a fixed aspect ratio. Most mutators end with alignTo, which recomputes the size under
 * those constraints and repositions the rect around an anchor point (the center by default), so
 * callers see a constrained rect after each change. The obtain family reuses recycled entries
 * under a lock and resets their constraint flags, and recycle returns entries to the pool. round
 * and roundOut hand out Rect objects taken from RectPool.
 */
package app.model.geometry;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.util.Log;

import app.render.blend.AnchorPosition;
import common.util.math.MathUtils;

public class PooledRect extends RectF {

    /**
     * A null slot is free. obtainPooled and recycle both lock on this array.
     */
    public static final PooledRect[] pool = new PooledRect[40];
    /**
     * Set by obtainPermanent. recycle refuses such rects, and obtainPooled clears the flag when it
     * reuses one.
     */
    public boolean permanent = false;

    /**
     * Parcel creation goes through readFromParcel, which re-aligns after reading. Only the four
     * coordinates travel in the parcel; the constraint fields do not.
     */
    public static final Creator<PooledRect> CREATOR = new Creator<PooledRect>() {

        /**
         * Return a new rectangle from the data in the specified parcel.
         */
        public PooledRect createFromParcel(Parcel in) {
            PooledRect r = new PooledRect();
            r.readFromParcel(in);
            return r;
        }

        /**
         * Return an array of rectangles of the specified size.
         */
        public PooledRect[] newArray(int size) {
            return new PooledRect[size];
        }
    };

    public RectF bounds = new RectF();
    /**
     * minSize is consulted only when hasMinSize is true, and setMinSize sets both.
     */
    public float minSize = Float.MIN_VALUE;
    public boolean hasMinSize = false;
    public boolean hasBounds = false;
    /**
     * When non-null, alignTo first forces the width-to-height ratio to this value, then applies
     * the minimum size and the bounds.
     */
    public Double aspectRatio = null;
    /**
     * True while the rect sits in the pool. obtainPooled clears it on reuse, and recycle checks it
     * to reject a second recycle.
     */
    public volatile boolean recycled = false;

    public PooledRect() {
    }

    public static PooledRect obtain(Rect rect) {
        PooledRect pooledRect = obtainPooled();
        pooledRect.set(rect);
        return pooledRect;
    }

    public static PooledRect obtain(RectF rect) {
        PooledRect pooledRect = obtainPooled();
        pooledRect.set(rect);
        return pooledRect;
    }

    public static PooledRect obtain(int left, int top, int right, int bottom) {
        // Converts the ints to floats and delegates to the float overload.
        return obtain((float) left, (float) top, (float) right, (float) bottom);
    }

    public static PooledRect obtain(float left, float top,
            float right, float bottom) {
        PooledRect pooledRect = obtainPooled();
        pooledRect.set(left, top, right, bottom);
        return pooledRect;
    }

    /** A pooled copy of an int rect (same as obtain(Rect)). */
    public static PooledRect obtainCopy(Rect rect) {
        return obtain(rect);
    }

    /**
     * Unlike the Rect overload, this copies the source's constraints as well, through assign.
     */
    public static PooledRect obtainCopy(PooledRect inRect) {
        PooledRect pooledRect = obtainPooled();
        pooledRect.assign(inRect);
        return pooledRect;
    }

    /**
     * Scans the pool in order and takes the first non-null slot, clearing it. If that slot's rect
     * is not flagged recycled, it is dropped and the scan continues. When nothing usable is found,
     * a new rect is allocated. On reuse only the constraint flags are reset, not the coordinates
     * or the bounds rect, so callers must set the coordinates.
     */
    public static PooledRect obtainPooled() {
        synchronized (pool) {
            for (int i = 0; i < pool.length; i++) {
                PooledRect pooledRect = pool[i];
                if (pooledRect != null) {
                    pool[i] = null;
                    if (pooledRect.recycled) {
                        pooledRect.recycled = false;
                        pooledRect.permanent = false;
                        pooledRect.minSize = Float.MIN_VALUE;
                        pooledRect.hasBounds = false;
                        pooledRect.hasMinSize = false;
                        pooledRect.aspectRatio = null;
                        return pooledRect;
                    }
                }
            }
        }
        return new PooledRect();
    }

    /**
     * Marks the rect so that recycle() logs an error and returns instead of pooling it.
     */
    public static PooledRect obtainPermanent() {
        PooledRect pooledRect = obtainPooled();
        pooledRect.permanent = true;
        return pooledRect;
    }

    /**
     * f == f rejects NaN, and the magnitude check rejects both infinities.
     */
    public static boolean isFinite(float f) {
        return f == f && Math.abs(f) <= Float.MAX_VALUE;
    }

    /**
     * Fit with inside set to true: the largest rect with the source's aspect that fits in dst,
     * centered. For example, src 200x100 into dst 100x100 gives scaleX 0.5 and scaleY 1, so it
     * fits by width and the result is (0,25)-(100,75).
     */
    public static PooledRect obtainFit(double srcWidth, double srcHeight, double dstWidth, double dstHeight) {
        PooledRect pooledRect = obtainPooled();
        fitInto(pooledRect, srcWidth, srcHeight, dstWidth, dstHeight, true);
        return pooledRect;
    }

    /**
     * With inside set to true, the source is scaled to fit within dst. With inside set to false,
     * it is scaled to cover dst, so offsets go negative. For example, 200x100 covering 100x100
     * becomes (-50,0)-(150,100). Scaling is skipped only when both scales are positive infinity.
     * The result is written through set, so any constraints on pooledRect still apply.
     */
    public static PooledRect fitInto(PooledRect pooledRect, double srcWidth, double srcHeight, double dstWidth, double dstHeight, boolean inside) {
        double scaleX = dstWidth / srcWidth;
        double scaleY = dstHeight / srcHeight;
        if (scaleX != Double.POSITIVE_INFINITY || scaleY != Double.POSITIVE_INFINITY) {
            // byWidth picks the smaller scale when inside is true and the larger one otherwise.
            boolean byWidth = inside == scaleX <= scaleY;
            if (byWidth) {
                srcHeight = srcHeight * dstWidth / srcWidth;
                srcWidth = dstWidth;
            } else {
                srcWidth = srcWidth * dstHeight / srcHeight;
                srcHeight = dstHeight;
            }
        }
        final double x;
        final double y;

        // When one side already matches dst, that axis gets an offset of exactly 0. The last
        // branch centers on both axes.
        if (srcWidth == dstWidth) {
            x = 0;
            y = (dstHeight - srcHeight) / 2;
        } else if (srcHeight == dstHeight) {
            x = (dstWidth - srcWidth) / 2;
            y = 0;
        } else {
            x = (dstWidth - srcWidth) / 2;
            y = (dstHeight - srcHeight) / 2;
        }
        pooledRect.set((float) x, (float) y, (float) (x + srcWidth), (float) (y + srcHeight));
        return pooledRect;
    }

    /**
     * Scales all edges about the origin, not the center, then re-applies constraints around the
     * new center.
     */
    @Override
    public void scale(float scale) {
        top *= scale;
        left *= scale;
        right *= scale;
        bottom *= scale;
        alignTo(null);
    }

    /**
     * Passing null clears the bounds. Otherwise the bounds are copied and the rect is re-aligned
     * to them.
     */
    public PooledRect setBounds(Rect bounds) {
        this.hasBounds = false;
        if ((this.hasBounds = bounds != null)) {
            this.bounds.set(bounds);
        }
        this.alignTo(null);
        return this;
    }

    public PooledRect setMinSize(float minSize) {
        this.minSize = minSize;
        this.hasMinSize = true;
        this.alignTo(null);
        return this;
    }

    public PooledRect setCenter(float x, float y) {
        centerOn(x, y);
        alignTo(null);
        return this;
    }

    /**
     * valueArray holds x at index 0 and y at index 1.
     */
    public PooledRect setEdge(AnchorPosition edge, float[] valueArray) {
        setEdgeAt(edge, valueArray[0], valueArray[1]);
        return this;
    }

    /**
     * Moves only the edges named by the anchor; the default case moves none. The rect is then
     * re-aligned pinned at edge.opposite(), so any resizing by the constraints leaves that point
     * fixed.
     */
    public PooledRect setEdgeAt(AnchorPosition edge, float edgeX, float edgeY) {
        switch (edge) {
            case TOP_LEFT:
                this.left = edgeX;
                this.top = edgeY;
                break;
            case TOP:
                this.top = edgeY;
                break;
            case LEFT:
                this.left = edgeX;
                break;
            case RIGHT:
                this.right = edgeX;
                break;
            case BOTTOM:
                this.bottom = edgeY;
                break;
            case TOP_RIGHT:
                this.right = edgeX;
                this.top = edgeY;
                break;
            case BOTTOM_RIGHT:
                this.right = edgeX;
                this.bottom = edgeY;
                break;
            case BOTTOM_LEFT:
                this.left = edgeX;
                this.bottom = edgeY;
                break;
            default:
                break;
        }

        alignTo(edge.opposite());

        return this;
    }

    /**
     * Goes through moveTo, so when bounds are set the rect is pushed back inside them rather than
     * centered exactly.
     */
    public PooledRect centerOn(float centerX, float centerY) {
        moveTo(centerX - width() / 2, centerY - height() / 2);
        return this;
    }

    /**
     * Grows each side outward by maxSize (a negative value shrinks it), then re-aligns about the
     * center.
     */
    public PooledRect expand(float maxSize) {
        top -= maxSize;
        left -= maxSize;
        right += maxSize;
        bottom += maxSize;
        alignTo(null);
        return this;
    }

    /**
     * The four edge setters clamp to bounds when bounds are set. They do not call alignTo, so the
     * size and aspect constraints are not re-applied here.
     */
    public PooledRect setLeft(float left) {
        this.left = hasBounds ? Math.max(left, bounds.left) : left;
        return this;
    }

    public PooledRect setRight(float right) {
        this.right = hasBounds ? Math.min(right, bounds.right) : right;
        return this;
    }

    public PooledRect setBottom(float bottom) {
        this.bottom = hasBounds ? Math.min(bottom, bounds.bottom) : bottom;
        return this;
    }

    public PooledRect setTop(float top) {
        this.top = hasBounds ? Math.max(top, bounds.top) : top;
        return this;
    }

    /**
     * Re-aligns with TOP_LEFT as the anchor, so the top-left point stays fixed while the height
     * changes.
     */
    public void setHeight(float height) {
        bottom = top + height;
        alignTo(AnchorPosition.TOP_LEFT);
    }

    /**
     * Rebuilds the rect about its center, using half the shorter current side as the shorter
     * half-extent; the aspectRatio field is left untouched. For example, 100x60 with ratio 2 gives
     * lr 60, half-height 30 and half-width 60, which makes 120x60.
     */
    public void setAspectRatio(double aspectRatio) {
        double lr = Math.min(width(), height());
        double centerX = centerX();
        double centerY = centerY();
        double width;
        double height;
        if (aspectRatio > 1) {
            height = lr / 2;
            width = height * aspectRatio;
        } else {
            width = lr / 2;
            height = width / aspectRatio;
        }
        set((float) (centerX - width), (float) (centerY - height), (float) (centerX + width)
                , (float) (centerY + height));
    }

    /**
     * Returns 0 instead of dividing when either side is zero; for example, a 0x50 rect gives 0.
     */
    public double aspectRatio() {
        if (width() == 0 || height() == 0) {
            return 0;
        } else {
            return (double) width() / height();
        }
    }

    /**
     * Scales width and height about the current center. For example, factor 2 on (0,0)-(10,20)
     * gives (-5,-10)-(15,30).
     */
    public PooledRect scaleAroundCenter(float scaleFactor) {
        float newWidthHalf = width() / 2f * scaleFactor;
        float newHeightHalf = height() / 2f * scaleFactor;
        float centerX = centerX();
        float centerY = centerY();
        this.top = centerY - newHeightHalf;
        this.left = centerX - newWidthHalf;
        this.right = centerX + newWidthHalf;
        this.bottom = centerY + newHeightHalf;
        alignTo(null);
        alignTo(null);
        return this;
    }

    /** round() under the name FocusRectView and others use. */
    public Rect roundToRect() {
        return round();
    }

    /** recycle() under the name FocusRectView and others use. */
    public void recycle2() {
        recycle();
    }

    /**
     * The returned Rect comes from RectPool. RectF.round rounds each edge to the nearest int.
     */
    public Rect round() {
        Rect rect = RectPool.obtain();
        super.round(rect);
        return rect;
    }

    /**
     * Same pooled source as round. RectF.roundOut floors left and top and ceils right and bottom.
     */
    public Rect roundOut() {
        Rect rect = RectPool.obtain();
        super.roundOut(rect);
        return rect;
    }

    /**
     * Writes the corners as x,y pairs into values[0..7] in this order: top-left, bottom-left,
     * top-right, bottom-right. The array needs at least 8 entries.
     */
    public PooledRect toCorners(float[] values) {
        values[0] = values[2] = left;
        values[1] = values[5] = top;
        values[6] = values[4] = right;
        values[3] = values[7] = bottom;
        return this;
    }

    /**
     * The core constraint pass, skipped entirely if any edge is NaN or infinite. It computes a
     * target size from the current one and captures the anchor point, the center when
     * anchorPosition is null. It then rebuilds the rect at the origin with that size and moves it
     * so the anchor point lands where it was. moveTo finally clamps the position into the bounds.
     */
    public final void alignTo(AnchorPosition anchorPosition) {
        if (isFinite(top) && isFinite(left) && isFinite(right) && isFinite(bottom)) {
            double calcWidth = width();
            double calcHeight = height();
            double calcMinSize = minSize;

            // With a ratio, the size is first shrunk along one axis to match it, then grown so the
            // shorter side meets minSize, then shrunk to fit the bounds on the limiting axis. For
            // example, 200x200 with ratio 2 has its height cut to 100, giving 200x100.
            if (aspectRatio != null) {
                double aspectWidth = calcWidth / calcHeight;
                if (aspectWidth != aspectRatio) {
                    if (aspectRatio >= aspectWidth) {
                        calcHeight = calcWidth / aspectRatio;
                    } else if (aspectRatio < aspectWidth){
                        calcWidth = calcHeight * aspectRatio;
                    }
                }

                if (hasMinSize) {
                    if (aspectRatio >= 1 && calcHeight < calcMinSize) {
                        calcHeight = calcMinSize;
                        calcWidth = calcHeight * aspectRatio;
                    } else if (aspectRatio <= 1 && calcWidth < calcMinSize) {
                        calcWidth = calcMinSize;
                        calcHeight = calcWidth / aspectRatio;
                    }

                }

                if (hasBounds) {
                    double boundsWidth = bounds.width();
                    double boundsHeight = bounds.height();
                    double boundsAspect = boundsWidth / boundsHeight;
                    // When the ratio is at least the bounds' ratio, width is the side that reaches
                    // the bounds first, so width is capped and height follows from it.
                    if (aspectRatio >= boundsAspect && calcWidth > boundsWidth) {
                        calcWidth = boundsWidth;
                        calcHeight = calcWidth / aspectRatio;
                    } else if (aspectRatio <= boundsAspect && calcHeight > boundsHeight) {
                        calcHeight = boundsHeight;
                        calcWidth = calcHeight * aspectRatio;
                    }
                }

            } else if (hasBounds) {
                if (hasMinSize) {
                    calcWidth = Math.max(minSize, Math.min(bounds.width(), calcWidth));
                    calcHeight = Math.max(minSize, Math.min(bounds.height(), calcHeight));
                } else {
                    calcWidth = Math.min(bounds.width(), calcWidth);
                    calcHeight = Math.min(bounds.height(), calcHeight);
                }
            } else if (hasMinSize) {
                calcWidth = Math.max(minSize, calcWidth);
                calcHeight = Math.max(minSize, calcHeight);
            }

            float width = (float) calcWidth;
            float height = (float) calcHeight;

            // Read before the edges are reset below, so the anchor point reflects the rect as it
            // was.
            float[] edgePoint = anchorPosition != null ? anchorPosition.pointOn(this) : new float[]{centerX(), centerY()};

            // Placing the rect at the origin makes width() and height() report the new size. The
            // move that follows sets the position.
            this.left = 0;
            this.right = width;
            this.top = 0;
            this.bottom = height;

            float anchorX = edgePoint[0];
            float anchorY = edgePoint[1];


            float rectWidth = width();
            float rectHeight = height();

            // Each case places the rect so that the named point of the new rect lands on the
            // captured point. For example, RIGHT puts the midpoint of the right edge there.
            if (anchorPosition == null) centerOn(anchorX, anchorY);
            else switch (anchorPosition) {

                case TOP:
                    moveTo(anchorX - rectWidth / 2, anchorY);
                    break;
                case LEFT:
                    moveTo(anchorX, anchorY - rectHeight / 2);
                    break;
                case RIGHT:
                    moveTo(anchorX - rectWidth, anchorY - rectHeight / 2);
                    break;
                case BOTTOM:
                    moveTo(anchorX - rectWidth / 2, anchorY - rectHeight);
                    break;
                case BOTTOM_LEFT:
                    moveTo(anchorX, anchorY - rectHeight);
                    break;
                case TOP_RIGHT:
                    moveTo(anchorX - rectWidth, anchorY);
                    break;
                case BOTTOM_RIGHT:
                    moveTo(anchorX - rectWidth, anchorY - rectHeight);
                    break;
                case TOP_LEFT:
                    moveTo(anchorX, anchorY);
                    break;

                default:
                    throw new RuntimeException("Edge: " + anchorPosition.name() + " not supported by iSetEdgeOffset()");
            }
        }
    }

    /**
     * left is clamped to bounds.left first and only otherwise checked against bounds.right; top is
     * handled the same way against bounds.top and bounds.bottom.
     */
    public final void moveTo(float left, float top) {
        if (hasBounds) {

            if (left < bounds.left) left = bounds.left;
            else if (left + width() > bounds.right) left = bounds.right - width();

            if (top < bounds.top) top = bounds.top;
            else if (top + height() > bounds.bottom) top = bounds.bottom - height();
        }
        // super.offsetTo bypasses this class's offsetTo override, which itself calls moveTo.
        super.offsetTo(left, top);
    }

    /**
     * This setter and the other RectF-style overrides below re-run alignTo(null), so constraints
     * and centering apply after each change.
     */
    @Override
    public void set(float left, float top, float right, float bottom) {
        super.set(left, top, right, bottom);
        alignTo(null);
    }

    @Override
    public void inset(float dx, float dy) {
        super.inset(dx, dy);
        alignTo(null);
    }

    @Override
    public void set(Rect src) {
        super.set(src);
        alignTo(null);
    }

    @Override
    public void set(RectF src) {
        super.set(src);
        alignTo(null);
    }

    /**
     * super.set skips this rect's old constraints, so alignTo runs only once, after all fields are
     * copied. The permanent and recycled flags are not copied.
     */
    public void assign(PooledRect src) {
        super.set(src);
        this.minSize = src.minSize;

        this.hasBounds = src.hasBounds;
        this.bounds.set(src.bounds);

        this.hasMinSize = src.hasMinSize;
        this.aspectRatio = src.aspectRatio;
        this.alignTo(null);
    }

    public boolean intersect(float left, float top, float right, float bottom) {
        boolean b = super.intersect(left, top, right, bottom);
        alignTo(null);
        return b;
    }

    public boolean setIntersect(RectF a, RectF b) {
        boolean bl = super.setIntersect(a, b);
        alignTo(null);
        return bl;
    }

    public boolean intersect(RectF src) {
        boolean b = super.intersect(src);
        alignTo(null);
        return b;
    }

    public void union(float left, float top, float right, float bottom) {
        super.union(left, top, right, bottom);
        alignTo(null);
    }

    public void union(RectF r) {
        super.union(r);
        alignTo(null);
    }

    public void union(float x, float y) {
        super.union(x, y);
        alignTo(null);
    }

    public void sort() {
        super.sort();
        alignTo(null);
    }

    /**
     * With bounds set, dx and dy are cut so the move stops at the bound. For example, right 90
     * with bounds.right 100 turns dx 20 into 10.
     */
    public void offset(float dx, float dy) {
        if (hasBounds) {
            if (right + dx > bounds.right) {
                dx = bounds.right - right;
            } else if (left + dx < bounds.left) {
                dx = bounds.left - left;
            }
            if (bottom + dy > bounds.bottom) {
                dy = bounds.bottom - bottom;
            } else if (top + dy < bounds.top) {
                dy = bounds.top - top;
            }
        }

        super.offset(dx, dy);
        alignTo(null);
    }

    @Override
    public void offsetTo(float newLeft, float newTop) {
        // moveTo already clamps to the bounds. The alignTo that follows re-applies the constraints
        // about the center.
        moveTo(newLeft, newTop);
        alignTo(null);
    }

    @Override
    public void setEmpty() {
        super.setEmpty();
        alignTo(null);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        alignTo(null);
    }

    /**
     * Puts the rect in the first free pool slot. When all 40 slots are taken, the rect is not
     * pooled. A second recycle only logs an error.
     */
    public void recycle() {
        // A permanent rect is not recycled; the error is only logged.
        if (permanent) {
            Log.e("IllegalState", "recycle of a permanent MultiRect is not allowed with recycle() use forcedRecycle() instead, " + MathUtils.debugInfo());
            return;
        }
        if (!recycled) {
            recycled = true;
            synchronized (pool) {
                for (int i = 0; i < pool.length; i++) {
                    if (pool[i] == null) {
                        pool[i] = this;
                        return;
                    }
                }
            }
        } else {
            Log.e("IllegalState", "MultiRect already recycled, " + MathUtils.debugInfo());
        }
    }
}
