/*
 * Draws an interactive crop frame over the image and turns touch gestures into crop changes stored
 * in TransformSettings. drawOverlay gets the crop rect in view space from getCropMatrix, darkens
 * the area around it, then paints corner thumbs, rule-of-thirds lines and edge strokes. setEffect
 * runs for each touch event: a dirty event picks a corner within touchRadius and records the start
 * state, a lift refits the image, and any other event goes to fitRectToRect. fitRectToRect either
 * drags the chosen corner, clamped against cropRect through Side, or pans and zooms the whole
 * crop. transformSettings is set in onAttachedToUI and cropRect in setClipRect, and updateCrop
 * does nothing while cropRect or bounds are empty.
 */
package app.focus;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.TransformSettings;

import app.image.transform.MotionTracker;
import app.layer.render.SizedLayer;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.render.blend.AnchorPosition;
import app.state.events.StateHandler;
import brivatix.core.SdkHelper;
import ui.camera.ThemeAwareActivity;
import common.util.math.MathUtils;
import com.evterex.R;

public class CropOverlay extends SizedLayer {
    /**
     * These static fields are shared by every instance. onAttachedToUI overwrites lineColor and
     * thumbColor from the theme, so the values here are only defaults until then.
     */
    public static int lineColor = 0x99ffffff;
    public static int thumbColor = -1;
    public static float cornerStrokeWidth = 2.0f;
    public static float frameStrokeWidth = 2.0f;
    public static float gridStrokeWidth = 1.0f;
    /**
     * Lengths, radii and sizes here are in density-independent units, and every use multiplies
     * them by density.
     */
    public static float cornerLengthX = 14;
    public static float cornerLengthY = 14;
    public static float touchRadius = 40.0f;
    public static float minCropSize = 40.0f;
    /**
     * Computed once when the class loads, so later changes to cornerLengthX or cornerStrokeWidth
     * do not update it. With 14 + 2 = 16, edge strokes start 16 * density from each corner,
     * leaving room for the corner thumb.
     */
    public static float handleOffsetX = cornerLengthX + cornerStrokeWidth;
    public static float handleOffsetY = cornerLengthY + cornerStrokeWidth;

    public TransformSettings transformSettings;
    public Rect cropRect;
    /**
     * Copy of transform taken when a gesture starts, so later move events map points through the
     * transform as it was at that moment.
     */
    public PooledMatrix touchMatrix = PooledMatrix.obtainPermanent();
    /**
     * Start point of the drag: the grabbed corner in view space, or the centre of the image-space
     * crop rect when panning.
     */
    public float touchX;
    public float touchY;
    /**
     * showState.currentScale captured when a corner is grabbed, and handed to applyScale on each
     * move.
     */
    public float startScale = 1;
    /**
     * Reset to 1 by updateCrop; checkScale refits while it stays below 1.01.
     */
    public float currentScale = 1;
    public float[] translation = {0, 0};
    /**
     * A null value means the gesture pans and zooms the whole crop instead of dragging a corner.
     */
    public AnchorPosition activeHandle = null;
    /**
     * Crop rect at gesture start; pan and zoom rebuild from this copy on each event, so changes do
     * not compound.
     */
    public PooledRect startMatrix = PooledRect.obtainPermanent();
    public boolean firstFit = true;
    public Path cornerPath = new Path();
    /**
     * Scratch rect for the dragged crop in view space, reused across move events.
     */
    public PooledRect cropMatrix = PooledRect.obtainPermanent();
    public Paint fillPaint;
    public Paint framePaint;

    /**
     * framePaint is a translucent stroke one density unit wide, used only for the PNG outline;
     * fillPaint is reconfigured before each shape.
     */
    public CropOverlay(StateHandler stateHandler) {
        super(stateHandler);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.framePaint = new Paint();
        this.framePaint.setAntiAlias(true);
        this.framePaint.setColor(0x66ffffff);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(density);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Draws nothing unless the inherited hidden flag is set; setEffect applies the same check.
        if (!hidden) return;

        // For PNG content, outlines cropRect in image space by concatenating transform; restore
        // returns the canvas to view space for the drawing below.
        if (showState.isPng) {
            canvas.save();
            canvas.concat(transform);
            canvas.drawRect(cropRect, this.framePaint);
            canvas.restore();
        }


        // r is a pooled rect owned here and recycled at the end of the method.
        PooledRect r = getCropMatrix(transform);

        this.fillPaint.setColor(0x80000000);
        this.fillPaint.setStyle(Paint.Style.FILL);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The four rects cover everything outside r without overlap: full-width bands above and
        // below, and side bands only as tall as r. On a 1000x800 canvas with r = (100, 200, 900,
        // 600), the bands are y 0..200, x 0..100 and x 900..1000 over y 200..600, and y 600..800.
        canvas.drawRect(0, 0, w, r.top, this.fillPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, this.fillPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, this.fillPaint);
        canvas.drawRect(0, r.bottom, w, h, this.fillPaint);

        drawCorner(canvas, r, AnchorPosition.TOP_LEFT);
        drawCorner(canvas, r, AnchorPosition.TOP_RIGHT);
        drawCorner(canvas, r, AnchorPosition.BOTTOM_RIGHT);
        drawCorner(canvas, r, AnchorPosition.BOTTOM_LEFT);

        this.fillPaint.setColor(lineColor);
        this.fillPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setStrokeWidth(density * gridStrokeWidth);
        // Rule-of-thirds lines: for r with top 100 and height 300, the horizontal lines sit at y
        // 200 and 300, and the vertical lines are placed the same way across the width.
        canvas.drawLines(new float[]{
                r.left, r.top + r.height() * 1f / 3, r.right, r.top + r.height() * 1f / 3,
                r.left, r.top + r.height() * 2f / 3, r.right, r.top + r.height() * 2f / 3,
                r.left + r.width() * 1f / 3, r.top, r.left + r.width() * 1f / 3, r.bottom,
                r.left + r.width() * 2f / 3, r.top, r.left + r.width() * 2f / 3, r.bottom}, this.fillPaint);

        this.fillPaint.setColor(lineColor);
        this.fillPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setStrokeWidth(density * frameStrokeWidth);
        // Edge strokes stop relX or relY short of each corner, so they meet the corner thumbs
        // instead of running over them.
        float relX = density * handleOffsetX;
        float relY = density * handleOffsetY;
        canvas.drawLines(new float[]{
                r.left + relX, r.top, r.right - relX, r.top,
                r.left, r.top + relY, r.left, r.bottom - relY,
                r.right, r.top + relY, r.right, r.bottom - relY,
                r.left + relX, r.bottom, r.right - relX, r.bottom,
        }, this.fillPaint);

        r.recycle();
    }

    /**
     * Builds the crop rect from transformSettings in image space, maps it through the given
     * transform into view space, forces the aspect ratio when it is locked, then enforces a
     * minimum of minCropSize * density (40 px at density 1, 120 px at density 3). The caller owns
     * the pooled result and must recycle it.
     */
    public final PooledRect getCropMatrix(PooledMatrix transform) {
        PooledRect r = PooledRect.obtainPooled();
        transformSettings.computeCropRect(r, transformSettings.imageRect);
        transform.mapCenteredRect(r, false);
        if (transformSettings.aspectLocked) {
            r.setAspectRatio(transformSettings.getAspectRatioValue());
            double aspectRatio = transformSettings.getAspectRatioValue();
            r.setAspectRatio(aspectRatio);
            r.aspectRatio = aspectRatio;
            r.alignTo(null);
        }
        r.setMinSize(minCropSize * density);
        return r;
    }

    @Override
    public void onStart() {
        super.onStart();
        transformSettings.dispatchEvent(TransformSettings.Invalidation.CROP_RECT);
        updateCrop(false, true);
        invalidateOverlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        updateCrop(true, true);
        invalidateOverlay();
    }


    @Override
    public boolean equals(Object other) {
        if (other == null || CropOverlay.class != other.getClass())
            return false;
        return true;
    }

    /**
     * Unlike getCropMatrix, returns the crop rect in image space with no transform, aspect or
     * minimum size applied. The caller recycles it.
     */
    public PooledRect getDisplayMatrix() {
        PooledRect cropRect = PooledRect.obtainPooled();
        transformSettings.computeCropRect(cropRect, transformSettings.imageRect);
        return cropRect;
    }

    /**
     * The first call fits with max false and every later call with max true.
     */
    public void toggleFit() {
        if (firstFit) {
            firstFit = false;
            updateCrop(hidden, false);
        } else {
            updateCrop(hidden, true);
        }

        invalidateOverlay();
    }

    /**
     * Refits with max set only while currentScale is below 1.01; updateCrop sets it to 1, so this
     * holds until something raises it.
     */
    public void checkScale() {
        if (currentScale < 1.01f) {
            updateCrop(hidden, true);
        }
    }

    @Override
    public boolean handleTouch(MotionTracker touchItem) {
        return false;
    }

    @Override
    public void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // Theme colors replace the static defaults for all instances; -1 is the fallback when the
        // attribute is absent. Each TypedArray is recycled right after its read.
        this.transformSettings = stateHandler.getState(TransformSettings.class);
        TypedArray theme = SdkHelper.getContext().obtainStyledAttributes(ThemeAwareActivity.currentTheme, new int[]{R.attr.brivatix_sprite_handle_line_color});
        lineColor = theme.getColor(0, -1);
        theme.recycle();
        theme = SdkHelper.getContext().obtainStyledAttributes(ThemeAwareActivity.currentTheme, new int[]{R.attr.brivatix_sprite_handle_thumb_color});
        thumbColor = theme.getColor(0, -1);
        theme.recycle();
    }

    @Override
    public void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }

    public final void updateCrop(boolean isOverlay, boolean max) {
        // A missing or empty clip rect or empty layer bounds makes the call a no-op, so calls made
        // before setClipRect or layout do nothing.
        if (cropRect == null || cropRect.width() <= 0 || cropRect.height() <= 0 || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // Clears the gesture's scale and translation before refitting.
        currentScale = 1;
        translation[0] = 0;
        translation[1] = 0;

        PooledRect crop = getDisplayMatrix();
        this.applyCropMatrix(crop, max);
        crop.recycle();
        // Dispatched after the fit, so listeners see the refitted state.
        transformSettings.dispatchEvent(TransformSettings.Invalidation.CROP_RECT);
    }

    public final void applyCropMatrix(PooledRect crop, boolean max) {
        // Passes the current layer scale through, so only the crop and the max flag change the
        // fit.
        showState.fitImageToCanvas(crop, showState.getLayerScale(), max);
    }


    @Override
    public void setEffect(MotionTracker touchItem) {
        // origin tracks the gesture from its start; corner picking and drag offsets are read from
        // it.
        MotionTracker origin = touchItem.origin;
        if (!hidden)
            return;
        PooledRect currentCropRect = getDisplayMatrix();
        // On lift, the image is refitted around the crop with max set; currentCropRect is still
        // recycled below.
        if (touchItem.isActionUp()) {
            PooledRect cropMatrix = getDisplayMatrix();
            applyCropMatrix(cropMatrix, true);
            cropMatrix.recycle();
        } else if (touchItem.dirty) {
            touchMatrix.set(transform);
            PooledRect displayCropMatrix = getCropMatrix(touchMatrix);
            this.activeHandle = null;
            // Pick the corner handle nearest to the touch point within the touch radius
            if (touchItem.getPointerCount() == 1) {
                float nearestDistance = touchRadius * density;
                float[] touchPoint = origin.getTransformedPoint(0);
                AnchorPosition nearestPoint = null;
                for (AnchorPosition position : AnchorPosition.CORNERS) {
                    float[] point = position.pointOn(displayCropMatrix);
                    float dx = touchPoint[0] - point[0];
                    float dy = touchPoint[1] - point[1];
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestPoint = position;
                    }
                }
                activeHandle = nearestPoint;
            }
            // Records the corner's view position, the scale and the transform, so each move is
            // measured from this state.
            if (activeHandle != null) {
                float[] point = activeHandle.pointOn(displayCropMatrix);
                touchX = point[0];
                touchY = point[1];
                startScale = showState.currentScale;
                touchMatrix.set(transform);
                startMatrix.assign(currentCropRect);
            } else {

                touchX = currentCropRect.centerX();
                touchY = currentCropRect.centerY();
                startMatrix.assign(currentCropRect);
            }
            displayCropMatrix.recycle();
        } else {

            // A move event that is neither dirty nor a lift updates the crop from the gesture.
            fitRectToRect(touchItem, origin, currentCropRect);
        }
        currentCropRect.recycle();
        invalidateOverlay();
    }

    /**
     * Handles one move event. With a grabbed corner it shifts that corner by the finger offset,
     * keeps the crop inside cropRect by mapping points into image space and clamping them per
     * Side, rescales through applyScale, then writes the result back into transformSettings.
     * Without a corner it scales and moves a copy of startMatrix from the gesture diff.
     */
    private void fitRectToRect(MotionTracker touchItem, MotionTracker origin, PooledRect crop) {
        PooledRect displayCropMatrix = getCropMatrix(touchMatrix);
        if (activeHandle != null) {

            float[] touchPoint;
            MotionTracker.TransformDiff diff = origin.computeTransformDiff();
            // Start corner plus finger offset: a corner at (100, 100) with the finger moved (+20,
            // -10) targets (120, 90).
            touchPoint = new float[]{touchX + diff.xDiff, touchY + diff.yDiff};
            diff.recycle();

            PooledMatrix todisplayMatrix = touchMatrix;
            boolean isAspectRatioLocked = transformSettings.aspectLocked;
            cropMatrix.assign(displayCropMatrix);
            boolean applied = false;

            // With a locked ratio, each side the target crosses in image space gets the active
            // corner and its opposite mapped into image space; clampTo puts the first point on
            // that side, taking the other coordinate from MathUtils over the pair, and the result
            // is mapped back to view space and set as the corner.
            if (isAspectRatioLocked) {
                float[] tmpPoint = new float[4];
                PooledMatrix cropToImage = todisplayMatrix.invertedCopy();
                for (Side side : Side.values()) {
                    tmpPoint[0] = touchPoint[0];
                    tmpPoint[1] = touchPoint[1];
                    cropToImage.mapPoints(tmpPoint);
                    if (side.isOutside(tmpPoint, cropRect)) {

                        PooledRect cropPooledRect = cropMatrix;
                        float[] originPoint = this.activeHandle.pointOn(cropPooledRect);
                        float[] destPoint = this.activeHandle.opposite().pointOn(cropPooledRect);
                        tmpPoint[0] = originPoint[0];
                        tmpPoint[1] = originPoint[1];
                        tmpPoint[2] = destPoint[0];
                        tmpPoint[3] = destPoint[1];
                        cropToImage.mapPoints(tmpPoint);
                        side.clampTo(tmpPoint, this.cropRect);

                        // Sides whose clamp gives a non-finite point are skipped, leaving the
                        // corner unchanged for that side.
                        if (!isFinite(tmpPoint[0]) || !isFinite(tmpPoint[1])) {
                            continue;
                        }

                        todisplayMatrix.mapPoints(tmpPoint);


                        cropMatrix.setEdgeAt(this.activeHandle, tmpPoint[0], tmpPoint[1]);

                        applied = true;
                    }
                }

                // If no side was crossed, the corner simply follows the finger.
                if (!applied) {
                    cropMatrix.setEdge(this.activeHandle, touchPoint);
                }
                cropToImage.recycle();
            } else {
                // With a free ratio the corner follows the finger first, then each moveEdges call
                // checks a corner pair against cropRect and pulls the first handle's edge back
                // inside.
                cropMatrix.setEdge(this.activeHandle, touchPoint);
                // Move the next and the previous position of the active handle
                applied |= this.moveEdges(todisplayMatrix, this.activeHandle.getPrevious(), this.activeHandle.getPrevious().getNext(), cropMatrix);
                applied |= this.moveEdges(todisplayMatrix, this.activeHandle.getNext(), this.activeHandle.getNext().getPrevious(), cropMatrix);

                // Move the opposite of the active handle
                applied |= this.moveEdges(todisplayMatrix, this.activeHandle, this.activeHandle.opposite(), cropMatrix);
            }
            {
                // The result is copied to displayCropMatrix only when finite; otherwise applied is
                // cleared, which skips the rescale when the ratio is locked.
                float[] tmpPoint = this.activeHandle.pointOn(cropMatrix);
                if (isFinite(tmpPoint[0]) && isFinite(tmpPoint[1])) {
                    displayCropMatrix.setEdge(this.activeHandle, tmpPoint);
                } else {
                    applied = false;
                }

            }

            // The corner is mapped back to image coordinates, and applyScale rescales from
            // startScale so that point lands under touchPoint.
            if (!transformSettings.aspectLocked || applied) {
                float[] point = activeHandle.pointOn(displayCropMatrix);

                PooledMatrix imageMatrix = this.touchMatrix.invertedCopy();
                imageMatrix.mapPoints(point);
                imageMatrix.recycle();

                showState.applyScale(startScale, point, touchPoint);
            }

            // Map the display crop rect back to image space and store it in the transform settings
            transformSettings.displayRect.set(displayCropMatrix);
            // displayRect is mapped through the inverse transform, so it ends in image space
            // before cropRect is rebuilt from it.
            PooledMatrix imageMatrix = touchMatrix.invertedCopy();
            imageMatrix.mapCenteredRect(transformSettings.displayRect, false);
            imageMatrix.recycle();

            // The crop rect is rebuilt from the image rect and the new display rect before being applied, so the stored state
            // always matches the rect just computed.
            transformSettings.cropRect.setFromRectF(transformSettings.imageRect, transformSettings.displayRect);
            transformSettings.setCropRect(transformSettings.cropRect);

        } else {

            // Pan and zoom: pinching to scale 2 halves the crop around its centre, and the centre
            // moves opposite to the finger, so a start centre of (500, 400) with a diff of (+50,
            // 0) becomes (450, 400).
            MotionTracker.TransformDiff diff = touchItem.computeTransformDiff();
            crop.assign(startMatrix);
            crop.scaleAroundCenter(1 / diff.scale);
            crop.setCenter(touchX - diff.xDiff, touchY - diff.yDiff);
            diff.recycle();
            transformSettings.cropRect.setFromRectF(transformSettings.imageRect, crop);
            transformSettings.setCropRect(transformSettings.cropRect);
            PooledRect currentCropMatrix = getDisplayMatrix();
            applyCropMatrix(currentCropMatrix, false);
            currentCropMatrix.recycle();
        }
        displayCropMatrix.recycle();
    }


    /**
     * Builds an L-shaped path at the origin with both arms pointing into the crop, then offsets it
     * to the corner; for TOP_LEFT the arms run down and right. Any other position throws.
     */
    public final void drawCorner(Canvas canvas, PooledRect matrix, AnchorPosition position) {
        this.fillPaint.setColor(thumbColor);
        this.fillPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setStrokeWidth(density * cornerStrokeWidth);

        this.cornerPath.reset();
        switch (position) {
            case BOTTOM_RIGHT:
                this.cornerPath.moveTo(0, density * -cornerLengthY);
                this.cornerPath.lineTo(0, 0);
                this.cornerPath.lineTo(density * -cornerLengthX, 0);
                break;
            case TOP_RIGHT:
                this.cornerPath.moveTo(0, density * cornerLengthY);
                this.cornerPath.lineTo(0, 0);
                this.cornerPath.lineTo(density * -cornerLengthX, 0);
                break;
            case TOP_LEFT:
                this.cornerPath.moveTo(0, density * cornerLengthY);
                this.cornerPath.lineTo(0, 0);
                this.cornerPath.lineTo(density * cornerLengthX, 0);
                break;
            case BOTTOM_LEFT:
                this.cornerPath.moveTo(0, density * -cornerLengthY);
                this.cornerPath.lineTo(0, 0);
                this.cornerPath.lineTo(density * cornerLengthX, 0);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }

        float[] point = position.pointOn(matrix);
        this.cornerPath.offset(point[0], point[1]);
        canvas.drawPath(this.cornerPath, this.fillPaint);
    }

    /**
     * For each side, maps the two handle points into image space, and if the first lies outside
     * cropRect, clamps it, maps it back and moves originHandle's edge. Points are re-read every
     * iteration, so later sides see earlier clamps. Returns true if any clamp was applied.
     */
    public boolean moveEdges(PooledMatrix image2Rect, AnchorPosition originHandle, AnchorPosition destHandle, PooledRect rect) {
        float[] tmpPoint = new float[4];
        boolean isOutside = false;
        PooledMatrix rect2Image = image2Rect.invertedCopy();
        for (Side side : Side.values()) {

            float[] originPoint = originHandle.pointOn(rect);
            float[] destPoint = destHandle.pointOn(rect);

            tmpPoint[0] = originPoint[0];
            tmpPoint[1] = originPoint[1];
            tmpPoint[2] = destPoint[0];
            tmpPoint[3] = destPoint[1];

            rect2Image.mapPoints(tmpPoint);
            if (side.isOutside(tmpPoint, cropRect)) {
                side.clampTo(tmpPoint, this.cropRect);
                if (isFinite(tmpPoint[0]) && isFinite(tmpPoint[1])) {

                    // Move the origin point to the crop bounds.
                    image2Rect.mapPoints(tmpPoint);
                    rect.setEdgeAt(originHandle, tmpPoint[0], tmpPoint[1]);

                    isOutside = true;
                }

            }
        }
        rect2Image.recycle();
        return isOutside;
    }

    /**
     * Check if the value is finite.
     *
     * @param value The value to test.
     * @return true if the value is finite.
     */
    public static boolean isFinite(float value) {
        // NaN fails value == value, and both infinities exceed Float.MAX_VALUE.
        return value == value && Math.abs(value) <= Float.MAX_VALUE;
    }

    @Override
    public void setClipRect(Rect rect) {
        // Keeps the given Rect object itself; it is in image coordinates and is the bound the crop
        // may not leave.
        this.cropRect = rect;
    }

    /**
     * Each constant tests and clamps only the first point, at indexes 0 and 1, against one edge of
     * rect. y grows downward, so TOP means y < rect.top.
     */
    public enum Side {
        TOP {
            @Override
            public boolean isOutside(float[] position, Rect rect) {
                return position[1] < rect.top;
            }

            @Override
            public void clampTo(float[] position, Rect rect) {
                position[0] = MathUtils.xAtY(position, rect.top);
                position[1] = rect.top;
            }
        },
        BOTTOM {
            @Override
            public boolean isOutside(float[] position, Rect rect) {
                return position[1] > rect.bottom;
            }

            @Override
            public void clampTo(float[] position, Rect rect) {
                position[0] = MathUtils.xAtY(position, rect.bottom);
                position[1] = rect.bottom;
            }
        },
        LEFT {
            @Override
            public boolean isOutside(float[] position, Rect rect) {
                return position[0] < rect.left;
            }

            @Override
            public void clampTo(float[] position, Rect rect) {
                position[1] = MathUtils.yAtX(position, rect.left);
                position[0] = rect.left;
            }
        },
        RIGHT {
            @Override
            public boolean isOutside(float[] position, Rect rect) {
                return position[0] > rect.right;
            }

            @Override
            public void clampTo(float[] position, Rect rect) {
                position[1] = MathUtils.yAtX(position, rect.right);
                position[0] = rect.right;
            }
        };

        public abstract boolean isOutside(float[] position, Rect rect);

        abstract public void clampTo(float[] position, Rect rect);
    }
}
