/*
 * Tracks how the editor canvas shows the image: canvas and stage sizes, the fitted image rect, the
 * view transform matrix and its animation, readiness flags and frame-rate data. fitImageToCanvas
 * is the core step: it derives a scale that fits a crop rect into the stage. It then either
 * applies that scale at once through applyScale, or animates from the current matrix to the target
 * and commits through TransformAnimatorListener when the animation ends. onImageInfoLoaded links
 * this to EditorLoadSettings by fitting the rotated source size into the canvas and then, on the
 * main thread, fitting the crop rect from TransformSettings. Every committed scale dispatches
 * TRANSFORMATION.
 */
package ly.img.android.pesdk.backend.model.state;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import java.util.HashSet;

import ly.img.android.pesdk.backend.decoder.ImageFileFormat;

import app.editor.bridge.TransformAnimationListener;
import app.image.transform.TaskExecutor;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.state.events.StateHandler;
import app.view.legacy.CanvasDrawable;
import common.util.math.MathUtils;

public class EditorShowState extends app.state.events.Settings2<EditorShowState.ShowStateEvent> {
    // bit flags, checked by hasFlag()
    public int canvasMode = 15;
    public HashSet<CanvasDrawable> pendingLayers = new HashSet<>();
    public PooledRect imageBounds = PooledRect.obtainPermanent();
    public Rect imageRect;
    public boolean isReady = false;
    public boolean editModeActive = false;
    public TransformSettings transformSettings;
    /**
     * Created on first call to getTransformMatrix; while null, applyScale only updates
     * currentScale.
     */
    public PooledMatrix transformMatrix = null;
    public PooledMatrix animationStartMatrix = PooledMatrix.obtainPermanent();
    public PooledMatrix animationEndMatrix = PooledMatrix.obtainPermanent();
    public ValueAnimator transformAnimator = null;
    public Rect canvasRect = new Rect();
    public Rect stageRect = new Rect();

    public float currentScale = 1;
    public float currentRotation = 0;
    public boolean isPng = false;
    public float touchThreshold = 30;
    /**
     * Running average of the preview's frame rate, over fpsSmoothing frames.
     */
    public float framesPerSecond = 60;
    public int fpsSmoothing = 10;
    /**
     * Set by the preview when it rendered its first frame.
     */
    public boolean previewIsReady = false;

    /**
     * A positive value caps the stage height in fitImageToCanvas; -1 or 0 leaves the full canvas
     * height.
     */
    public int maxCanvasHeight = -1;
    public final float[] imageCenter = new float[2];
    public final float[] canvasCenter = new float[2];
    public TransformAnimatorListener transformListener = new TransformAnimatorListener();

    public EditorShowState() {
        super(ShowStateEvent.class);
    }

    @Override
    public void attach(StateHandler stateHandler) {
        super.attach(stateHandler);
        // transformSettings is only assigned here, so fitting needs this state to be attached
        // first.
        transformSettings = stateHandler.getStateModel(TransformSettings.class);
    }

    public void setCanvasMode(int canvasMode) {
        this.canvasMode = canvasMode;
        dispatchEvent(ShowStateEvent.CANVAS_MODE);
    }

    /**
     * Returns the selected layer's opacity, or 1 with no selection; fitImageToCanvas multiplies
     * the image size by this value before computing the scale.
     */
    public float getLayerScale() {
        LayerListSettings.LayerSettings layer = this.getState(LayerListSettings.class).selectedLayer;
        return (layer != null) ? layer.getOpacity() : 1f;
    }

    /**
     * The first call creates the matrix and immediately fits it to the current transform settings,
     * so callers never get an unfitted matrix.
     */
    public PooledMatrix getTransformMatrix() {
        if (transformMatrix == null) {
            transformMatrix = PooledMatrix.obtainPermanent();
            fitToSettings(transformSettings);
        }
        return transformMatrix;
    }

    public void fitImageToCanvas(PooledRect imageRect, float layerScale, boolean animation) {
        // The shared stageRect is reused as the working stage and moved to the origin, so canvas
        // offsets do not shift the computed centers.
        Rect stage = this.stageRect;
        stage.set(canvasRect);
        if (maxCanvasHeight > 0) {
            stage.bottom = Math.min(canvasRect.bottom, maxCanvasHeight);
        }
        stage.offsetTo(0, 0);

        // The smaller ratio makes the whole rect fit. For example, a 1000x800 stage and a
        // 2000x1000 image at layer scale 1 give min(0.5, 0.8) = 0.5.
        float newScale = Math.min(
            stage.width() / (imageRect.width() * layerScale),
            stage.height() / (imageRect.height() * layerScale));
        // Don't make it smaller than a tenth
        newScale = Math.max(newScale, 0.1f);

        imageCenter[0] = imageRect.centerX();
        imageCenter[1] = imageRect.centerY();

        canvasCenter[0] = stage.centerX();
        canvasCenter[1] = stage.centerY();

        if (animation) {
            float scale = newScale;
            float[] centerFrom = this.imageCenter;
            float[] centerTo = this.canvasCenter;
            // A running animation is cancelled, and the new start is taken from the current
            // matrix, so a new fit continues from wherever the old one stopped.
            if (transformAnimator != null) {
                transformAnimator.cancel();
            }
            animationStartMatrix.set(this.transformMatrix);
            animationEndMatrix.reset();
            animationEndMatrix.setPolyTransform(
                scale, transformSettings.getRotationDegrees(),
                transformSettings.horizontalFlip, centerFrom, centerTo);
            // One animator is created and then reused with new start and end values.
            if (transformAnimator == null) {
                transformAnimator = ObjectAnimator.ofObject(PooledMatrix.EVALUATOR,
                    animationStartMatrix,
                    animationEndMatrix);
                transformAnimator.addUpdateListener(new TransformAnimationListener(this));
                transformAnimator.addListener(transformListener);
            } else {
                transformAnimator.setObjectValues(animationStartMatrix, animationEndMatrix);
            }
            // The listener is given the target on every call, and after the 200 ms delay and 500
            // ms run it commits these values through applyScale.
            transformListener.cancelled = false;
            transformListener.scale = newScale;
            transformListener.centerFrom = centerFrom;
            transformListener.centerTo = centerTo;

            transformAnimator.setStartDelay(200);
            transformAnimator.setDuration(500);
            transformAnimator.start();
        } else {
            applyScale(newScale, imageCenter, canvasCenter);
        }
    }

    public void fitToSettings(TransformSettings transformSettings) {
        PooledRect imageRect = PooledRect.obtainPooled();
        transformSettings.computeCropRect(imageRect, transformSettings.imageRect);
        fitImageToCanvas(imageRect, getLayerScale(), false);
        imageRect.recycle();
    }

    public void applyScale(float newScale, float[] imageCenter, float[] canvasCenter) {
        // Cancelling a running animation first keeps it from overwriting the matrix set here.
        if (transformAnimator != null) {
            transformAnimator.cancel();
        }
        currentScale = newScale;
        if (transformMatrix != null) {
            transformMatrix.setPolyTransform(newScale, transformSettings.getRotationDegrees(),
                transformSettings.horizontalFlip, imageCenter, canvasCenter);
        }
        dispatchEvent(ShowStateEvent.TRANSFORMATION);
    }

    /**
     * Every bit of flag must be set. With canvasMode 15, flag 6 gives 15 & 6 = 6 and true, while
     * flag 16 gives 0 and false.
     */
    public boolean hasFlag(int flag) {
        return (canvasMode & flag) == flag;
    }

    public void fitImage(PooledRect imageRect, boolean animation) {
        fitImageToCanvas(imageRect, getLayerScale(), animation);
    }

    public void onImageInfoLoaded(EditorLoadSettings settings) {
        // Nothing happens unless both the rotated source size and the canvas size are positive.
        boolean hasConfig = settings.rotatedWidth > 0 && settings.rotatedHeight > 0;

        if (hasConfig && canvasRect.width() > 0 && canvasRect.height() > 0) {
            isPng = settings.imageFormat == ImageFileFormat.PNG;
            imageRect = MathUtils.fitRectInto(settings.rotatedWidth,
                settings.rotatedHeight, canvasRect.width(),
                canvasRect.height());
            imageBounds.set(imageRect);
            dispatchEvent(ShowStateEvent.IMAGE_RECT);

            // The crop-rect fit is posted to the main thread after IMAGE_RECT has been dispatched.
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    PooledRect imageRect = PooledRect.obtainPooled();
                    TransformSettings transformSettings =
                        getState(TransformSettings.class);
                    transformSettings.computeCropRect(imageRect, transformSettings.imageRect);
                    fitImageToCanvas(imageRect, getLayerScale(), false);
                    imageRect.recycle();
                }
            });
        }
    }

    /**
     * Fills the given rect with the current crop rect, maps it through the matrix around its
     * center and returns that same instance.
     */
    public PooledRect applyTransform(PooledMatrix matrix, PooledRect pooledRect) {
        TransformSettings transformSettings1 = getState(TransformSettings.class);
        transformSettings1.computeCropRect(pooledRect, transformSettings1.imageRect);
        matrix.mapCenteredRect(pooledRect, false);
        return pooledRect;
    }

    public enum ShowStateEvent {
        CHANGE_SIZE,
        IMAGE_RECT,
        EDIT_MODE,
        IS_READY,
        CANVAS_MODE,
        STAGE_OVERLAP,
        PREVIEW_IS_READY,
        TRANSFORMATION,
        UI_OVERLAY_INVALID,
        LAYER_DOUBLE_TAPPED,
        PREVIEW_DIRTY,
        PREVIEW_RENDERED,
        LAYER_TOUCH_START,
        LAYER_TOUCH_END
    }

    /**
     * Animator.cancel reports onAnimationCancel before onAnimationEnd, so the cancelled flag keeps
     * a cancelled animation from committing its stale target; onAnimationStart clears the flag for
     * the next run.
     */
    public class TransformAnimatorListener implements Animator.AnimatorListener {
        public boolean cancelled = false;
        public float scale;
        public float[] centerFrom;
        public float[] centerTo;

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled) {
                applyScale(scale, centerFrom, centerTo);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
