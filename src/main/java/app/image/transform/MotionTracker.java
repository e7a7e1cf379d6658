/*
 * Turns a MotionEvent and a matrix into pinch, pan and rotation deltas, and tracks taps across
 * events. Trackers and their TransformDiff results come from small static pools and go back to
 * them through recycle. Each non-origin tracker obtains its own origin tracker with the identity
 * matrix, and both trackers run computeTransformDiff during init. That method compares two
 * PointerSnapshots held in static state: sharedSnapshot, the baseline taken by resetSnapshot, and
 * sharedSnapshot.cache, the latest capture. Tap flags and timing are also static, so all trackers
 * share one gesture state.
 */
package app.image.transform;

import android.graphics.Matrix;
import android.view.MotionEvent;

import app.model.geometry.PooledMatrix;
import common.text.builder.util.StringBuilderHelper;
import common.util.math.MathUtils;

/**
 * Handles MotionEvent calculations, like pinch calculation.
 */
public class MotionTracker {
    /**
     * The smooth factor to smooth the motion transforms.
     */
    public static float smoothFactor = 0.1f;

    /**
     * Holds up to six recycled trackers: obtain takes from it and recycle puts back into it. A
     * tracker recycled while every slot is full is not kept.
     */
    public final static MotionTracker[] pool = new MotionTracker[6];
    /**
     * Transform given to every origin tracker that init creates.
     */
    public final static Matrix identityMatrix = new Matrix();
    /**
     * Set to the current time on ACTION_DOWN, and to 0 whenever the event has other than one
     * pointer. A 0 value makes the next time difference huge, so both 200 ms tap checks fail.
     */
    public static long lastUpTime = 0;
    /**
     * Baseline snapshot of the gesture. Its cache field holds the latest capture and
     * PointerSnapshot.cachedResult holds the smoothed values; every tracker shares all three.
     */
    public static final PointerSnapshot sharedSnapshot = new PointerSnapshot();
    /**
     * Set by a quick origin ACTION_UP and cleared on every ACTION_DOWN, after tapCandidate has
     * read it.
     */
    public static boolean tapDetected = false;
    public static boolean previousTap = false;
    public static boolean tapCandidate = false;

    public MotionEvent event;
    public MotionTracker origin;
    public PooledMatrix transform;
    public boolean recycled;
    public boolean dirty;
    public float[] touchPoint;

    public MotionTracker(MotionEvent event, Matrix mat, boolean isOrigin) {
        init(event, mat, isOrigin);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);

    }

    /**
     * Creates an instance of {@code MotionTracker}
     *
     * @param event    the motion event
     * @param mat      the transform matrix
     * @param isOrigin {@code true} if this tracker is the origin tracker of the pointer
     * @return the obtained {@code MotionTracker}
     */
    public static MotionTracker obtain(MotionEvent event, Matrix mat, boolean isOrigin) {
        // Takes the first filled slot and empties it. An entry not marked recycled is dropped from
        // the pool, and the scan goes on.
        synchronized (pool) {
            for (int i = 0; i < pool.length; i++) {
                if (pool[i] != null) {
                    MotionTracker result = pool[i];
                    pool[i] = null;
                    if (result.recycled) {
                        result.init(event, mat, isOrigin);
                        return result;
                    }
                }
            }
        }
        return new MotionTracker(event, mat, isOrigin);
    }

    /**
     * Compares the latest capture with the baseline. The span change is mapped through transform
     * with mapRadius and gets its sign back through copySign, and both centers are mapped into
     * transform space. Example without smoothing: pointers 100 apart at the baseline and 150 apart
     * now give a current span of 150, a raw span change of 50 before mapping, and a scale of 150 /
     * 100 = 1.5.
     */
    public TransformDiff computeTransformDiff() {
        // The first call creates the latest snapshot. Later calls recapture it only when the
        // pointer count matches its stored count, with a synthetic touch point counting as one, so
        // a changed count leaves the previous capture in place.
        PointerSnapshot oldPoints = sharedSnapshot.cache;
        if (oldPoints == null) {
            oldPoints = new PointerSnapshot();
            oldPoints.capture(this);
            sharedSnapshot.cache = oldPoints;
        } else if (getPointerCount() == (oldPoints.hasSynthetic ? 1 : oldPoints.points.length)) {
            oldPoints.capture(this);
        }
        // Both rotations are measured through this copy of the tracker's transform.
        sharedSnapshot.transform.set(transform);
        float[] newCenter = oldPoints.getCenter();
        float[] oldCenter = sharedSnapshot.getCenter();
        float currentDiffSpanY = oldPoints.getSpan();
        float oldDiffSpanY = sharedSnapshot.getSpan();
        float spanY = currentDiffSpanY - oldDiffSpanY;
        // Rotation is the angle of the line between the two points in degrees, so rotationDiff is
        // the turn made since the baseline.
        float newRotation = oldPoints.getRotation(sharedSnapshot.transform);
        float oldRotation = sharedSnapshot.getRotation(sharedSnapshot.transform);

        float rotationDiff = newRotation - oldRotation;
        sharedSnapshot.transform.mapPoints(newCenter);
        sharedSnapshot.transform.mapPoints(oldCenter);
        spanY = Math.copySign(sharedSnapshot.transform.mapRadius(spanY), spanY);


        // getSpan returns at least 1, so the ratio in the third entry never divides by zero.
        float[] diff = new float[]{
                //The current span
                oldPoints.getSpan(),
                //The span diff
                spanY,
                oldPoints.getSpan() / sharedSnapshot.getSpan()
        };


        // Smoothing runs only when there is no synthetic touch point and a previous result exists.
        // Each entry goes to StringBuilderHelper.blend with its previous value and smoothFactor,
        // and the output is written back into the cached array, which then becomes the result.
        if (!sharedSnapshot.hasSynthetic && PointerSnapshot.cachedResult != null && PointerSnapshot.cachedResult.length == diff.length) {
            float[] result = PointerSnapshot.cachedResult;
            for (int i = 0; i < result.length; i++) {
                result[i] = StringBuilderHelper.blend(diff[i], result[i], smoothFactor, result[i]);
            }
            diff = result;
        }


        // Keeps the array for the next call. resetSnapshot clears it, so a new baseline starts
        // unsmoothed.
        if (!sharedSnapshot.hasSynthetic)
            PointerSnapshot.cachedResult = diff;


        // setValues stores its first argument in distance and its second in distanceDiff. The
        // current span therefore lands in distance and the span change in distanceDiff, which the
        // tap checks read. The caller must recycle the result.
        return TransformDiff.obtain(
                diff[0],
                diff[1],
                rotationDiff,
                newCenter[0] - oldCenter[0],
                newCenter[1] - oldCenter[1],
                diff[2], newCenter[0], newCenter[1], oldCenter[0], oldCenter[1]);
    }

    /**
     * @return {@code true} if this is a up event
     */
    public boolean isActionUp() {
        return getActionMasked() == MotionEvent.ACTION_UP;
    }

    /**
     * Marks this tracker recycled, recycles its origin and returns the tracker to the pool. The
     * flag is set first, so when origin is this tracker the nested call returns at once.
     */
    public void recycle() {
        if (!recycled) {
            recycled = true;
            if (origin != null)
                origin.recycle();
            synchronized (pool) {
                for (int i = 0; i < pool.length; i++) {
                    if (pool[i] == null) {
                        pool[i] = this;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Clears the smoothing result and captures this event into the baseline. capture also
     * refreshes the latest snapshot through its cache, so the two compare as equal right
     * afterwards. dirty tells mapTouchPoint to capture again once a touch point is set.
     */
    public final void resetSnapshot() {
        PointerSnapshot.cachedResult = null;
        sharedSnapshot.capture(this);
        dirty = true;
    }

    public static float distanceBetween(float[] prev, float[] coords) {
        return distance(prev[0], prev[1], coords[0], coords[1]);
    }

    /**
     * Initializes this {@code MotionTracker}
     *
     * @param event    the motion event
     * @param mat      the transform matrix
     * @param isOrigin {@code true} if this tracker is the origin tracker of the pointer
     */
    public final void init(MotionEvent event, Matrix mat, boolean isOrigin) {
        // Resets per-use state, because obtain reuses recycled instances.
        recycled = false;
        dirty = false;
        touchPoint = null;
        // A non-origin tracker gets its own origin from the pool, built from the same event with
        // the identity matrix. That nested init runs the origin tap logic before this tracker's
        // event is set.
        if (isOrigin)
            origin = this;
        else origin = obtain(event, identityMatrix, true);
        this.event = event;
        // The pooled matrix is obtained once per instance and kept across recycling; only its
        // values are replaced.
        if (transform == null)
            transform = PooledMatrix.obtainPermanent();
        transform.set(mat);

        // Needs event and transform set above. distanceDiff is the span change. When both
        // snapshots hold one point, each span is 1 and distanceDiff is 0, so only the 200 ms check
        // decides.
        TransformDiff diff = computeTransformDiff();
        // Measures from lastUpTime, which ACTION_DOWN sets, so this is the time since the previous
        // press.
        long timeDiff = System.currentTimeMillis() - lastUpTime;
        switch (getActionMasked()) {
            case MotionEvent.ACTION_UP:
                //Mark a tap if the origin pointer is released quickly without moving far.
                if (isOrigin && timeDiff < 200 && diff.distanceDiff < 15) {
                    // previousTap copies tapCandidate, so it is true when this press began right
                    // after a detected tap.
                    tapDetected = true;
                    previousTap = tapCandidate;
                }
                break;
            // On the origin's press, tapCandidate becomes true only if the last release was a tap
            // not marked previousTap, and the press is within 200 ms and 15 span units.
            case MotionEvent.ACTION_DOWN:
                //Disable double tap if it is a new gesture with no candidate detected
                if (isOrigin)
                    tapCandidate = tapDetected && !previousTap && timeDiff < 200 && diff.distanceDiff < 15;
                tapDetected = false;
                previousTap = false;
                // A non-origin press takes a fresh baseline.
                if (!isOrigin)
                    resetSnapshot();
                lastUpTime = System.currentTimeMillis();
                break;
        }
        // The diff goes back to its pool; only its distanceDiff was read.
        diff.recycle();

        if (getPointerCount() != 1)
            lastUpTime = 0;
        // Takes a new baseline when the pointer count changes mid-gesture, except on release, so
        // the next diff compares equal counts. A synthetic point counts as one.
        if (!isOrigin && (sharedSnapshot.hasSynthetic ? 1 : sharedSnapshot.points.length) != getPointerCount() && !isActionUp())
            resetSnapshot();
    }

    /**
     * @return the number of pointers of the motion event
     */
    public int getPointerCount() {
        return event.getPointerCount();
    }

    /**
     * @param input the input value
     * @param steps the dynamic snap points
     * @return the translated value
     */
    public static float snapToSegments(float input, float[] steps, float snapAreaPercent) {
        float newOutput = input;
        // For each segment between neighbouring steps, a value strictly inside is moved to the
        // nearer step when it lies within snapAreaPercent of either end, and is passed to mapRange
        // over the inner area otherwise. Example with steps {0, 90} and 10: 5 becomes 0 and 85
        // becomes 90. A value moved onto a step fails the strict checks of the next segment, so it
        // stays there.
        for (int i = 0; i < steps.length - 1; i++) {
            float currentStep = steps[i];
            float nextStep = steps[i + 1];
            float snapAreaMin = currentStep + snapAreaPercent;
            float snapAreaMax = nextStep - snapAreaPercent;

            if (currentStep < newOutput && newOutput < nextStep)
                //Linear Fade
                if (snapAreaMin < newOutput && newOutput < snapAreaMax)
                    newOutput = MathUtils.mapRange(newOutput, snapAreaMin, snapAreaMax, currentStep, nextStep);
                else
                    newOutput = snapAreaMin >= newOutput ? currentStep : nextStep;
        }
        return newOutput;
    }

    /**
     * @param touchX the touch x
     * @param touchY the touch y
     */
    public void mapTouchPoint(float touchX, float touchY) {
        // Stores a synthetic touch point mapped through the inverse of transform.
        // PointerSnapshot.capture then uses it in place of a second pointer.
        touchPoint = new float[]{touchX, touchY};
        PooledMatrix mat = transform.invertedCopy();
        mat.mapPoints(touchPoint);
        // The inverted copy comes from the pool and goes back once it has been used.
        mat.recycle();
        // After resetSnapshot has set dirty, captures again so the baseline includes the new touch
        // point.
        if (dirty)
            resetSnapshot();
    }

    /**
     * @return the masked action
     */
    public int getActionMasked() {
        // Masks off the pointer index bits, so actions of secondary pointers compare by type only.
        return event.getAction() & MotionEvent.ACTION_MASK;
    }

    /**
     * @param index the pointer index
     * @return the transformed / image space coordinate for the given pointer index
     */
    public float[] getTransformedPoint(int index) {
        // Returns a new array on each call, mapped through transform; index is a pointer index of
        // the event.
        float[] point = new float[]{event.getX(index), event.getY(index)};
        transform.mapPoints(point);
        return point;
    }

    /**
     * Maps each value strictly inside a segment, more than epsilon from both steps, from
     * (currentStep, nextStep) onto (currentStep + snapAreaPercent, nextStep - snapAreaPercent),
     * which leaves a gap at each step. Example with steps {0, 90} and 10: the segment maps onto
     * (10, 80). Values on a step, or within epsilon of one, are kept unchanged.
     */
    public static float snapToEdges(float input, float[] steps, float snapAreaPercent) {
        float newOutput = input;
        float epsilon = 0.00001f;
        for (int i = 0; i < steps.length - 1; i++) {
            float currentStep = steps[i];
            float nextStep = steps[i + 1];
            float snapAreaMin = currentStep + snapAreaPercent;
            float snapAreaMax = nextStep - snapAreaPercent;

            //Linear Fade
            if (currentStep + epsilon < newOutput && newOutput < nextStep - epsilon)
                newOutput = MathUtils.mapRange(newOutput, currentStep, nextStep, snapAreaMin, snapAreaMax);

        }
        return newOutput;
    }

    /** Same as arcDegrees: the angle an arc of arcLength (dp) spans on a circle of diameter. */
    public static float computeSnapRange(float diameter, float arcLength, float scale) {
        return arcDegrees(diameter, arcLength, scale);
    }

    public static float arcDegrees(float diameter, float arcLength, float scale) {
        // Zero diameter returns 0 instead of dividing by zero. Example: diameter 100, arcLength 10
        // and scale 1 give 3600 / 628.3, about 5.73 degrees.
        return diameter == 0 ? 0 : (float) (arcLength * 360.0 * scale / (diameter * Math.PI * 2.0));
    }

    /**
     * Result of computeTransformDiff, pooled like the trackers; callers recycle it once they have
     * read it.
     */
    public static class TransformDiff {
        /**
         * Twenty slots, which obtain and recycle use the same way the tracker pool is used.
         */
        public static final TransformDiff[] POOL = new TransformDiff[20];
        public volatile boolean recycled = false;
        public float distanceDiff;
        public float angleDiff;
        public float xDiff;
        public float yDiff;
        /**
         * Current span divided by baseline span, possibly smoothed.
         */
        public float scale;
        /**
         * Center of the latest capture in transform space; startX and startY hold the baseline
         * center.
         */
        public float currentX;
        public float currentY;
        public float startX;
        public float startY;
        /**
         * Current span, possibly smoothed.
         */
        public float distance;

        public TransformDiff() {

        }

        public static TransformDiff obtain(float distance, float span, float angleDiff, float xDiff, float yDiff, float scale, float currentX, float currentY, float startX, float startY) {
            synchronized (POOL) {
                for (int i = 0; i < POOL.length; i++) {
                    if (POOL[i] != null) {
                        TransformDiff result = POOL[i];
                        POOL[i] = null;
                        if (result.recycled) {
                            result.recycled = false;
                            return result.setValues(distance, span, angleDiff, xDiff, yDiff, scale, currentX, currentY, startX, startY);
                        }
                    }
                }
            }
            return new TransformDiff().setValues(distance, span, angleDiff, xDiff, yDiff, scale, currentX, currentY, startX, startY);
        }

        public final TransformDiff setValues(float distance, float span, float angleDiff, float xDiff, float yDiff, float scale, float currentX, float currentY, float startX, float startY) {
            this.distance = distance;
            this.distanceDiff = span;
            this.angleDiff = angleDiff;
            this.xDiff = xDiff;
            this.yDiff = yDiff;
            this.scale = scale;
            this.currentX = currentX;
            this.currentY = currentY;
            this.startX = startX;
            this.startY = startY;
            return this;
        }


        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public String toString() {
            return "TransformDiff{" +
                    "isRecycled=" + recycled +
                    ", distanceDiff=" + distanceDiff +
                    ", angleDiff=" + angleDiff +
                    ", xDiff=" + xDiff +
                    ", yDiff=" + yDiff +
                    ", scale=" + scale +
                    ", currentX=" + currentX +
                    ", currentY=" + currentY +
                    ", startX=" + startX +
                    ", startY=" + startY +
                    '}';
        }

        /**
         * Flags the instance and puts it in the first free slot. A second call does nothing, and
         * the instance is not kept when all slots are full.
         */
        public void recycle() {
            if (!recycled) {
                recycled = true;
                synchronized (POOL) {
                    for (int i = 0; i < POOL.length; i++) {
                        if (POOL[i] == null) {
                            POOL[i] = this;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Points of one moment in a gesture, plus the matrix used to measure rotation and centers.
     */
    public static class PointerSnapshot {
        /**
         * Last diff values, shared by all snapshots and used for smoothing.
         */
        public static float[] cachedResult;
        /**
         * In this code only sharedSnapshot's cache is assigned, where it holds the latest capture;
         * capture forwards to it.
         */
        public PointerSnapshot cache;
        public float[][] points;
        /**
         * True when capture saw a touchPoint; the second slot then holds that point instead of a
         * pointer.
         */
        public boolean hasSynthetic = false;
        public PooledMatrix transform;

        public PointerSnapshot() {
            points = new float[1][2];
            transform = PooledMatrix.obtainPermanent();
        }

        /**
         * Fills points with pointer coordinates in event space, not mapped by transform. With a
         * touch point the array has two entries, the first pointer and the touch point; otherwise
         * it has one entry per pointer. The loop stops at the smaller of pointer count and array
         * length, so a touch point with several pointers keeps only pointer 0 plus the touch
         * point.
         */
        public void capture(MotionTracker event) {
            // Updates the chained cache first, so both snapshots are taken from the same event.
            if (cache != null)
                cache.capture(event);

            hasSynthetic = event.touchPoint != null;
            points = new float[hasSynthetic ? 2 : event.getPointerCount()][];
            for (int i = 0, capacity = Math.min(event.getPointerCount(), points.length); i < capacity; i++) {
                float[] currentPoint = points[i];
                if (currentPoint == null) {
                    currentPoint = new float[2];
                    points[i] = currentPoint;
                }
                currentPoint[0] = event.event.getX(i);
                currentPoint[1] = event.event.getY(i);
            }
            if (hasSynthetic)
                points[1] = new float[]{event.touchPoint[0], event.touchPoint[1]};
        }

        /**
         * Distance between the two points, with 1 as the floor; any other point count returns 1.
         * Example: (0,0) and (30,40) give 50.
         */
        public float getSpan() {
            if (points.length == 2) {
                float[] p0 = points[0];
                float[] p1 = points[1];
                return Math.max((float) Math.sqrt((p0[0] - p1[0]) * (p0[0] - p1[0]) + (p0[1] - p1[1]) * (p0[1] - p1[1])), 1f);
            } else {
                return 1f;
            }
        }

        /**
         * Uses the touch point when there is one, otherwise the midpoint of two pointers,
         * otherwise the first pointer. The result is always a new array.
         */
        public float[] getCenter() {
            if (hasSynthetic) {
                float[] point = points[1];
                return new float[]{point[0], point[1]};
            } else if (points.length == 2)
                return new float[]{(points[0][0] + points[1][0]) * 0.5f, (points[0][1] + points[1][1]) * 0.5f};
            else {
                float[] point = points[0];
                return new float[]{point[0], point[1]};
            }
        }

        /**
         * Maps both points through mat, takes atan2 of their difference, and shifts negative
         * angles into [0, 360). Example: dx 0 and dy -10 give -90, returned as 270. Any point
         * count other than two gives 0.
         */
        public float getRotation(Matrix mat) {
            float rotation = 0f;
            if (points.length == 2) {
                float[] p0 = points[0];
                float[] p1 = points[1];
                float[] tmp = new float[]{p0[0], p0[1], p1[0], p1[1]};
                mat.mapPoints(tmp);
                float dx = tmp[0] - tmp[2];
                float dy = tmp[1] - tmp[3];
                rotation = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (rotation < 0f) {
                    rotation += 360f;
                }
            }
            return rotation;
        }
    }
}
