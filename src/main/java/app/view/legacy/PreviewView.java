/*
 * Renders the edited image on an OpenGL surface that draws only on request, and routes touches
 * either to pan and zoom or to the layers. requestDraw merges redraw requests: renderReady blocks
 * a second requestRender until postRenderTask runs on the UI thread, and redrawPending records any
 * request made in between, so one follow-up draw is issued. On the GL thread, onDrawFrame builds
 * the OperationPipeline after each surface creation, takes a copy of displayMatrix, runs every
 * operation and fires the preview events. Each touch event takes one path, chosen from the
 * show-state flags: double tap, tap selection, pan and zoom through applyScale, or forwarding to
 * the active or selected layer.
 */
package app.view.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Process;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;

import com.evterex.R;
import app.ui.res.IdResources;
import app.layer.render.LayerCallbacks;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import app.preview.operation.OperationPipeline;
import editor.preview.base.StateGLSurfaceView;
import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import app.render.gl.GlConfigChooser;
import app.render.gl.GlContextFactory;
import app.image.gl.GlSettings;
import app.render.gl.BlendState;
import app.render.gl.GlEnvironment;

import common.util.math.MathUtils;

/**
 * OpenGL preview of the edited image, forwarding touches to the layers and handling pan and zoom.
 */
public class PreviewView extends StateGLSurfaceView implements GLSurfaceView.Renderer, OperationPipeline.DirtyListener {

    /**
     * Created with 2, the same value the constructor passes to GlConfigChooser. onDrawFrame reads
     * its frameParams to hand the EGL objects to TaskExecutor.
     */
    public final GlContextFactory glContextFactory = new GlContextFactory(2);
    /**
     * Transformation of the image inside the view.
     */
    public PooledMatrix displayMatrix = PooledMatrix.obtainPermanent();
    /**
     * Copy of {@link #displayMatrix}, taken in {@link #onDrawFrame(GL10)} before rendering.
     */
    public PooledMatrix displayMatrixCopy = PooledMatrix.obtainPermanent();
    /**
     * Size of the view, set in {@link #onSizeChanged(int, int, int, int)}.
     */
    public Rect viewRect = new Rect();
    /**
     * Both are set in attachState, which must run before onSizeChanged, refreshLayerSizes or
     * onTouchEvent read layerSettings.
     */
    public LayerListSettings layerSettings;
    public TransformSettings transformSettings;
    /**
     * Built on first use in onDrawFrame and rebuilt after every surface creation, because
     * onSurfaceCreated sets needsPipelineInit.
     */
    public OperationPipeline renderPipeline;
    /**
     * Both flags are volatile, so a write made on one thread is seen by the others. They form the
     * gate that requestDraw and postRenderTask share.
     */
    public volatile boolean redrawPending = false;
    public volatile boolean renderReady = true;
    public boolean needsPipelineInit = true;
    /**
     * requestDraw posts this task to the UI queue. It reopens the gate and replays at most one
     * pending request.
     */
    public final TaskExecutor.RunnableTask postRenderTask = new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
            // The gate is reopened before redrawPending is checked, so the replayed requestDraw
            // passes its own renderReady check and is not merely recorded again.
            renderReady = true;
            if (redrawPending) {
                redrawPending = false;
                requestDraw();
            }
        }
    };
    /**
     * Read as four components on every frame. The array itself is replaced, not copied, in
     * attachState and updateBackground.
     */
    public float[] backgroundColor = new float[]{0, 0, 0, 1};
    /**
     * Float.MIN_VALUE is the marker for "not yet set" that onSurfaceChanged tests.
     */
    public float aspectRatio = Float.MIN_VALUE;
    /**
     * Pan offset in preview units. onTouchEvent clamps it so the scaled crop keeps covering the
     * preview.
     */
    public float offsetX = 0;
    public float offsetY = 0;

    /**
     * Zoom factor over the fit scale, kept between 1 and maxZoom.
     */
    public float zoom = 1;

    /**
     * Captured on the first event of a gesture. Each later move is computed from these start
     * values, not from the previous event.
     */
    public float startOffsetX, startOffsetY, startZoom;
    public long lastFrameTime;
    /**
     * Static, so every PreviewView shares it. It caps zoom at four times the fit scale.
     */
    public static float maxZoom = 4;
    /**
     * Scratch arrays that are reused for each applyScale call instead of being allocated on every
     * move.
     */
    public float[] contentCenter = new float[2];
    public float[] viewCenterOffset = new float[2];

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setId(IdResources.glGroundView);

        // GLSurfaceView needs the config chooser and the context factory before setRenderer.
        // RENDERMODE_WHEN_DIRTY means frames come only from requestRender.
        setEGLConfigChooser(new GlConfigChooser(false, 2));
        setEGLContextFactory(glContextFactory);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Lets onDraw run, so the registered overlays can paint on the view's canvas.
        setWillNotDraw(false);
    }

    @Override
    public void attachState(StateHandler stateHandler) {
        if (willDrawUi) {
            showState.pendingLayers.add(this);
        } else {
            showState.pendingLayers.remove(this);
        }

        layerSettings = stateHandler.getState(LayerListSettings.class);
        transformSettings = stateHandler.getState(TransformSettings.class);

        // onShowStateChanged makes the same assignment again whenever the show state changes.
        displayMatrix = showState.getTransformMatrix();
        backgroundColor = getStateHandler().getState(LayerListSettings.class).backgroundColor;

        for (LayerListSettings.LayerSettings sticker : layerSettings.layers) {
            LayerCallbacks layerRenderer = sticker.getRenderer();
            if (layerRenderer != null) {
                layerRenderer.isDirty();
            }
        }

        requestDraw();
    }

    /**
     * Resizes only the layers that report dirty, and only once attached. onSizeChanged, by
     * contrast, resizes every layer that has a renderer.
     */
    public void refreshLayerSizes() {
        if (attached) {
            for (LayerListSettings.LayerSettings sticker : layerSettings.layers) {
                LayerCallbacks layerRenderer = sticker.getRenderer();
                if (layerRenderer != null && layerRenderer.isDirty()) {
                    layerRenderer.setSize(viewRect.width(), viewRect.height());
                }
            }
        }

    }

    /**
     * Trace: the first call sets renderReady to false and renders. A second call before
     * postRenderTask runs only sets redrawPending. When the task runs, it clears the flag and
     * calls back here once, however many calls came in between.
     */
    public void requestDraw() {
        // A request during a running render is remembered and executed after it
        redrawPending |= !renderReady;
        if (renderReady) {
            renderReady = false;
            requestRender();
            // Overlay views are told to redraw with each frame only while this view draws UI.
            if (willDrawUi) {
                showState.dispatchEvent(EditorShowState.ShowStateEvent.UI_OVERLAY_INVALID);
            }
            // The gate reopens when the UI thread reaches this posted task, not when the GL frame
            // finishes.
            this.post(postRenderTask);
        }
    }

    public void onShowStateChanged(EditorShowState settings) {
        displayMatrix = settings.getTransformMatrix();
        requestDraw();
    }

    @Override
    public void detachState(StateHandler stateHandler) {
        showState.pendingLayers.remove(this);

        for (LayerListSettings.LayerSettings sticker : layerSettings.layers) {
            sticker.getRenderer().isVisible();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of exactly the same runtime class compare equal. This affects
        // equality-based removal, as in pendingLayers.remove.
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints every registered overlay onto this view's canvas. This view may be in the list
        // when willDrawUi is set, but its inherited drawOverlay draws nothing.
        for (CanvasDrawable layer : showState.pendingLayers) {
            layer.drawOverlay(canvas);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The handoff waits until the factory has published frameParams. Until then the flag stays
        // set and the check repeats on the next frame.
        if (GlSettings.glContextPending) {
            GlContextFactory.GlFrameParams parms = glContextFactory.frameParams;
            if (parms != null) {
                GlSettings.glContextPending = false;
                TaskExecutor.getInstance().onEglContextCreated(
                        parms.egl,
                        parms.eglContext,
                        parms.eglDisplay,
                        parms.eglConfig,
                        parms.glContextId
                );
            }

        }
        // Reset on every frame, so each frame starts from the same GL state whatever ran before
        // it.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST);

        BlendState.setClearColor(
                backgroundColor[0],
                backgroundColor[1],
                backgroundColor[2],
                backgroundColor[3]);

        // Frame time is in milliseconds and clamped to at least 1, which avoids division by zero.
        // The fps is integer-divided: 16 ms gives 62, 30 ms gives 33. The running average expects
        // fpsSmoothing >= 1; with fpsSmoothing = 10, framesPerSecond = 60 and fps = 30 it becomes 57.
        long currentFrameTime = System.nanoTime() / 1000000;
        long duration = currentFrameTime - lastFrameTime;
        duration = Math.max(duration, 1);
        float fps = 1000L / duration;
        // Stored even on frames that skip rendering, so the next duration is measured from here.
        lastFrameTime = currentFrameTime;

        // Running average of the frame rate
        showState.framesPerSecond =
                (fps + showState.framesPerSecond * (showState.fpsSmoothing - 1)) / showState.fpsSmoothing;

        // Nothing is rendered before attach, while the view has zero width or height, or while the
        // image rect is null.
        if (attached && viewRect.width() > 0 && viewRect.height() > 0 && showState.imageRect != null) {
            // The pipeline takes its size from viewRect when it is built. A later view resize does
            // not rebuild it unless the surface is recreated.
            if (needsPipelineInit) {
                renderPipeline = new OperationPipeline(getStateHandler(), viewRect.width(), viewRect.height());
                renderPipeline.initOperations(
                        MathUtils.loadOperations(
                                R.array.brivatix_operator_stack,
                                GlOperation.class
                        )
                );
                // Registers this view, so pipeline changes reach onDirty and from there
                // requestDraw.
                renderPipeline.listener = this;
                needsPipelineInit = false;
            }

            // Gives this frame a fixed copy, because displayMatrix can be reassigned on the UI
            // thread while the frame runs.
            displayMatrixCopy.set(displayMatrix);

            renderPipeline.runAll(null, true);

            // previewIsReady makes PREVIEW_IS_READY fire only once, on the first frame that rendered;
            // PREVIEW_RENDERED fires on every such frame.
            if (!showState.previewIsReady) {
                showState.previewIsReady = true;
                showState.dispatchEvent(EditorShowState.ShowStateEvent.PREVIEW_IS_READY);
            }

            showState.dispatchEvent(EditorShowState.ShowStateEvent.PREVIEW_RENDERED);
        }
        // Blocks until all submitted GL commands have completed, so the frame's work is done
        // before onDrawFrame returns.
        GLES20.glFinish();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewRect is the size used to build the pipeline and to size the layers. Every layer with
        // a renderer gets the new size, whether or not it is dirty.
        viewRect.set(0, 0, w, h);
        for (LayerListSettings.LayerSettings sticker : layerSettings.layers) {
            LayerCallbacks layerRenderer = sticker.getRenderer();
            if (layerRenderer != null) {
                layerRenderer.setSize(viewRect.width(), viewRect.height());
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, final int width, final int height) {
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                GlEnvironment.setViewport(0, 0, width, height);
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
            }
        });

        // Only the first surface sets this. 1080x1920 stores 0.5625, and a later 1920x1080 surface
        // leaves it unchanged.
        aspectRatio = aspectRatio == Float.MIN_VALUE ? (float) width / height : aspectRatio;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface means a new GL context, so the next frame rebuilds the pipeline.
        needsPipelineInit = true;
    }

    @Override
    public void onDirty() {
        // Goes through requestDraw, so pipeline callbacks are merged with all other redraw
        // requests.
        requestDraw();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker receives an inverted copy of displayMatrix and leaves displayMatrix itself
        // untouched.
        MotionTracker touch = MotionTracker.obtain(event, displayMatrix.invertedCopy(), false);

        // dirty is treated as the start of a gesture. Here it fires LAYER_TOUCH_START, and in the
        // pan and zoom branch it captures the start values.
        if (touch.dirty) {
            showState.dispatchEvent(EditorShowState.ShowStateEvent.LAYER_TOUCH_START);
        } else if (touch.isActionUp()) {
            showState.dispatchEvent(EditorShowState.ShowStateEvent.LAYER_TOUCH_END);
        }

        // The order of precedence is double tap, tap, pan and zoom, then forwarding to a layer. A
        // double tap therefore never selects a layer, and if none of the four conditions holds,
        // the event goes to a layer.
        boolean simpleTouch = showState.hasFlag(1)
                && touch.getPointerCount() == 1;
        boolean zoomTouch = showState.hasFlag(2)
                && touch.getPointerCount() == 2;
        boolean isTap = showState.hasFlag(4)
                && MotionTracker.tapDetected;
        boolean isDoubleTap = showState.hasFlag(8)
                && MotionTracker.previousTap;

        if (isDoubleTap) {
            showState.dispatchEvent(EditorShowState.ShowStateEvent.LAYER_DOUBLE_TAPPED);
        } else if (isTap) {
            // Select the topmost layer that was hit
            LayerListSettings.LayerSettings selected = null;
            List<LayerListSettings.LayerSettings> layers = layerSettings.layers;
            // The last layer is topmost, so the scan runs backwards. If nothing is hit, the
            // selection is cleared.
            for (int i = layers.size() - 1; i >= 0; i--) {
                LayerListSettings.LayerSettings layer = layers.get(i);
                if (layer.getRenderer().handleTouch(touch)) {
                    selected = layer;
                    break;
                }
            }

            layerSettings.setSelectedLayer(selected);
        } else if (simpleTouch || zoomTouch) {
            if (touch.dirty) {
                startOffsetX = offsetX;
                startOffsetY = offsetY;
                startZoom = zoom;
            } else {

                MotionTracker.TransformDiff currentDiff = touch.computeTransformDiff();
                MotionTracker.TransformDiff curDiffRel = touch.origin.computeTransformDiff();

                EditorShowState show = showState;
                // Pooled rects are taken from a pool, and every one obtained in this branch is
                // recycled at its end.
                PooledRect previewSize = PooledRect.obtainPooled();
                // The canvas rect, with its bottom limited to maxCanvasHeight when set, then moved to the
                // origin.
                previewSize.set(show.canvasRect);
                if (show.maxCanvasHeight > 0) {
                    previewSize.setBottom(Math.min(
                            show.canvasRect.bottom,
                            show.maxCanvasHeight
                    ));
                }
                previewSize.offsetTo(0, 0);

                TransformSettings crop = transformSettings;
                PooledRect cropRect = PooledRect.obtainPooled();
                crop.computeCropRect(cropRect, crop.imageRect);

                // This is the largest scale at which the whole crop fits in the preview. The 0.1
                // floor keeps a very small ratio from shrinking the image further.
                float fit = Math.min(
                        previewSize.width() / cropRect.width(),
                        previewSize.height() / cropRect.height()
                );
                fit = Math.max(0.1f, fit);

                // The pinch scale multiplies the start zoom. startZoom 1.5 with scale 2 gives 3,
                // scale 4 would give 6 and is clamped to 4, and pinching in stops at 1.
                zoom = MathUtils.clamp(startZoom * curDiffRel.scale, 1f, maxZoom);

                float scale = fit * zoom;

                // Keep the image covering the preview while panning
                float maxOffX = Math.max(0, (cropRect.width() * scale - previewSize.width()) / 2f);
                float maxOffY = Math.max(0, (cropRect.height() * scale - previewSize.height()) / 2f);

                // The drag is subtracted here, and the offset is subtracted again from the preview
                // center below, so the image follows the finger. A drag of +50 in x moves the
                // target center +50 while it stays within the limits.
                offsetX = MathUtils.clamp(startOffsetX - curDiffRel.xDiff, -maxOffX, maxOffX);
                offsetY = MathUtils.clamp(startOffsetY - curDiffRel.yDiff, -maxOffY, maxOffY);

                contentCenter[0] = cropRect.centerX();
                contentCenter[1] = cropRect.centerY();

                viewCenterOffset[0] = previewSize.centerX() - offsetX;
                viewCenterOffset[1] = previewSize.centerY() - offsetY;

                show.applyScale(scale, contentCenter, viewCenterOffset);

                currentDiff.recycle();
                cropRect.recycle();
                curDiffRel.recycle();
                previewSize.recycle();
            }
        } else {
            // The active layer takes priority and the selected layer is the fallback. The touch is dropped when both are null.
            LayerListSettings.LayerSettings selected = layerSettings.activeLayer;
            if (selected == null) {
                selected = layerSettings.selectedLayer;
            }
            LayerCallbacks layerView = selected != null ? selected.getRenderer() : null;

            if (layerView != null) {
                layerView.setEffect(touch);
            }
        }
        // Recycled on every path, including the branches that obtain no pooled rects.
        touch.recycle();

        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Update the background color.
     *
     * @param event The layer container settings
     */
    public void updateBackground(LayerListSettings event) {
        // The array is shared with the settings object, and the next frame reads it directly.
        backgroundColor = event.backgroundColor;
        requestDraw();
    }

    @Override
    @Deprecated
    public final void postInvalidate() {
        super.postInvalidate();
    }
}
