/*
 * Draws the brush stroke history held in the brush settings, both through OpenGL and onto an
 * Android Canvas. Stroke callbacks and touch input set needsReset or ask for a render.
 * updateContent then holds the chunk lock while it does three things: it may rebuild strokeTexture
 * from the newest saved bitmap, it paints the remaining brushes into tempTexture within a time
 * budget and merges each finished one into strokeTexture, and it draws the history plus the live
 * stroke into displayBuffer. setClipRect must run before initRender, because viewBounds sizes the
 * framebuffers and setClipRect supplies the transforms. drawTo repaints every brush onto a Canvas
 * without using any GL state.
 */
package app.focus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.widget.Toast;

import brivatix.core.SdkHelper;
import app.render.brush.FinalizerTracking;
import app.render.brush.ResourceIds;
import app.render.brush.ShaderLoadTask;
import app.brush.Brush;
import app.image.core.editor.backend.brush.history.BrushStyle;
import app.brush.Stroke;
import app.render.brush.stamp.BrushPathRenderer;
import app.render.brush.stamp.BrushStampTexture;
import app.layer.render.CanvasRenderer;
import app.layer.render.VisibilityLayer;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.state.events.StateHandler;
import app.image.core.editor.backend.shader.brush.StampProgram;
import app.image.transform.MotionTracker;
import app.image.transform.ObserverList;
import app.image.transform.RectTransform;
import app.image.transform.RsImageUtils;
import app.image.transform.TaskExecutor;
import app.render.gl.PixelBuffer;
import app.render.gl.MaskTexture;
import app.render.gl.BlendState;
import app.render.gl.GlFrameRenderer;
import app.render.gl.ShaderProgram;
import app.image.core.gl.shape.StampShape;
import app.render.gl.BitmapTexture;
import app.render.gl.FrameBuffer;
import common.util.math.MathUtils;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

/**
 * Renders the brush strokes of the {@link BrushSettings} history.
 */
public class BrushRenderer extends VisibilityLayer implements CanvasRenderer, Stroke.StrokeListener {
    /**
     * Static, so every instance shares it. initRender sets it to map the padded texture width onto
     * the unit square.
     */
    public static Matrix textureMatrix = new Matrix();
    /**
     * A one-element array so drawVertices can lower the budget in place. A negative value means
     * the budget ran out mid-brush.
     */
    public final int[] timeBudget = new int[]{5000};
    public ShaderProgram layerRenderer;
    public Stroke strokeList;
    public GlFrameRenderer blendRenderer;
    public BrushSettings brushSettings;
    /**
     * Holds the strokes that are already painted.
     */
    public FrameBuffer strokeTexture;
    public FrameBuffer tempTexture;


    public PooledRect viewBounds = PooledRect.obtainPooled();
    /**
     * The value drawVertices returns. Nonzero means the current brush is only partly drawn in
     * tempTexture, so the next frame must keep that texture instead of clearing it.
     */
    public float strokeRemainder = 0;
    /**
     * Starts true so the first updateContent clears strokeTexture before painting.
     */
    public boolean needsReset = true;

    public float paddingWidth;
    public BlendState backBuffer;
    public BlendState displayBuffer;

    public MaskTexture glCompositor;
    public BrushPathRenderer brushPainter;
    /**
     * Budget spent across frames since the last snapshot. A snapshot is only taken once this
     * reaches 5000.
     */
    public int usedBudget = 0;
    /**
     * Index of the next brush to paint and merge into strokeTexture.
     */
    public int currentIndex = 0;
    public BitmapTexture sourceTexture;
    /**
     * Index of the last brush that existed at construction. Only brushes merged at or past this
     * index become snapshot candidates.
     */
    public int lastIndex = 0;
    public RectTransform screenToCanvas;
    public RectTransform canvasBounds;

    public float[] touchPoint = new float[2];
    public boolean overflowWarned = false;
    public boolean strokeActive = false;

    /**
     * @param stateHandler to get most needed state
     */
    public BrushRenderer(StateHandler stateHandler, BrushSettings settings) {
        super(stateHandler);
        this.brushSettings = settings;

        this.strokeList = brushSettings.strokes;
        // The size is read under the chunk lock because other threads change the list.
        strokeList.chunks.lock.lock();
        this.lastIndex = strokeList.chunks.size() - 1;
        strokeList.chunks.lock.unlock();
    }

    @Override
    public void onChanged(Stroke stroke) {
        Stroke.ChunkList chunks = stroke.chunks;
        chunks.lock.lock();
        int size = chunks.size();
        chunks.lock.unlock();
        // The painted history is ahead of the remaining brushes, so it has to be rebuilt
        if (size <= currentIndex) {
            needsReset = true;
        }
        requestRender();
    }


    /**
     * The strokes need nothing loaded before they can be drawn.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void initRender() {
        backBuffer = new BlendState();
        displayBuffer = new BlendState();
        glCompositor = new MaskTexture();

        sourceTexture = new BitmapTexture();
        this.sourceTexture.setFilterAndWrap(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );

        // Pad the width up to a multiple of 8
        if ((viewBounds.width() % 8) == 0) {
            paddingWidth = 0;
        } else {
            // For example, a width of 1001 gives 1001 % 8 = 1, so the padding is 7 and the texture
            // is 1008 wide.
            paddingWidth = (8 - (viewBounds.width() % 8));
        }

        strokeTexture = new FrameBuffer(Math.round(viewBounds.width() + paddingWidth), Math.round(viewBounds.height()));
        strokeTexture.setFilterAndWrap(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );
        tempTexture = new FrameBuffer(Math.round(viewBounds.width() + paddingWidth), Math.round(viewBounds.height()));
        tempTexture.setFilterAndWrap(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
        );

        // The ratio of padded to real width, such as 1008 / 1001. Texture x runs from 0 to this
        // ratio, so the padding columns fall outside the visible quad.
        float poly = (viewBounds.width() + paddingWidth) / viewBounds.width();
        float[] canvasRect = new float[]{0, 0, 0, 1, 1, 0, 1, 1};
        GlFrameRenderer.convertCoords(canvasRect, 1, 1);
        float[] mPoly = new float[]{0, 0, 0, 1, poly, 0, poly, 1};
        // Maps the four corners of the padded rectangle onto the converted unit corners.
        textureMatrix.setPolyToPoly(mPoly, 0, canvasRect, 0, 4);


        brushPainter = new BrushPathRenderer();
        brushPainter.shaderProgram = new StampShape();
        brushPainter.shader = new StampProgram();

        layerRenderer = new ShaderProgram(false);
        blendRenderer = new GlFrameRenderer(true);
    }

    @Override
    public void updateContent() {
        backBuffer.bind();

        Stroke.ChunkList list = strokeList.chunks;
        // Held until the end of the method so the list cannot change while indices into it are
        // used.
        list.lock.lock();
        boolean needsUpdate;
        Brush brushToSave = null;
        // Before we paint
        if (needsReset) {
            strokeRemainder = 0;
            // Reset memory
            strokeTexture.startRecord(true);

            // Reset history
            currentIndex = Math.min(currentIndex, list.size() - 1);
            // Walks back from currentIndex to find the newest brush with a saved bitmap, never
            // trying index 0. If one is found, it is drawn into strokeTexture and painting resumes
            // one past it. For example, with 6 brushes and a bitmap only for index 3, currentIndex
            // becomes 4. If none is found, the loop ends at 0 and every brush is repainted.
            for (; currentIndex > 0; currentIndex--) {
                Bitmap b = FinalizerTracking.loadBitmap(list.get(currentIndex));
                if (b == null) {
                    continue;
                }

                blendRenderer.enable(glCompositor);

                sourceTexture.setBitmap(b);
                glCompositor.setTexture(sourceTexture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                blendRenderer.disable();

                currentIndex++;
                break;
            }
            // An empty list leaves currentIndex at -1 after the clamp above, so it is raised to 0.
            currentIndex = currentIndex < 0 ? 0 : currentIndex;
            needsReset = false;
            strokeTexture.stopRecord();
        }


        // Each frame gets a fresh budget. usedBudget keeps the running total.
        this.timeBudget[0] = 5000;

        while (currentIndex < list.size()) {
            // tempTexture is cleared only when a new brush starts. A partly drawn brush keeps its
            // earlier pixels.
            tempTexture.startRecord(strokeRemainder == 0);

            Brush brush = list.get(currentIndex);
            brushPainter.setup(brush, canvasBounds);

            this.strokeRemainder = brushPainter.drawVertices(textureMatrix, this.strokeRemainder, this.timeBudget);

            // The frame stops when the budget runs out or when it reaches the last brush. The last
            // brush stays only in tempTexture and is not merged, so it can keep growing.
            if (timeBudget[0] < 0 || currentIndex >= list.size() - 1) {
                usedBudget += 5000 - timeBudget[0];
                //Flush
                tempTexture.stopRecord();
                break;
            } else {
                // The brush was drawn completely, so the next one starts fresh.
                strokeRemainder = 0;
            }
            brushToSave = ++currentIndex >= lastIndex ? brush : null;

            usedBudget += 5000 - timeBudget[0];
            //Flush
            tempTexture.stopRecord();

            // Passing false keeps the existing history, and the finished brush is blended on top
            // of it.
            strokeTexture.startRecord(false);
            blendRenderer.enable(brushPainter.bindTexture(tempTexture));

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            blendRenderer.disable();

            strokeTexture.stopRecord();
        }

        // A budget overrun means work is left, so another frame is requested at the end.
        needsUpdate = timeBudget[0] < 0;
        // Snapshots are throttled. A brush is saved only once at least 5000 budget units have been
        // spent since the last save.
        if (usedBudget < 5000) {
            brushToSave = null;
        }


        RectF rect = this.viewBounds;
        // Bottom is passed second and top fourth, and right is extended by paddingWidth so the
        // quad covers the whole padded texture.
        PooledRect cr = PooledRect.obtainFit(
                rect.left,
                rect.bottom,
                (rect.right + paddingWidth),
                rect.top
        );
        // update screen
        layerRenderer.updatePosition(cr, transform, viewRect.width(), viewRect.height());

        cr.recycle();

        // Render into display buffer
        PooledRect pooledRect = PooledRect.obtainPooled();
        showState.applyTransform(transform, pooledRect);
        displayBuffer.rect = pooledRect;
        displayBuffer.width = viewRect.width();
        displayBuffer.height = viewRect.height();
        pooledRect.recycle();

        displayBuffer.bind();
        layerRenderer.enable(glCompositor);

        // Render History
        glCompositor.setTexture(strokeTexture);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        layerRenderer.disable();

        // Render current stroke
        if (this.strokeRemainder != 0) {
            layerRenderer.enable(brushPainter.bindTexture(tempTexture));
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            layerRenderer.disable();
        }
        displayBuffer.unbind();


        // The history pixels are written out asynchronously under the brush's label, which
        // FinalizerTracking.loadBitmap uses during a reset. usedBudget is cleared only when memory
        // allows a save.
        if (brushToSave != null && hasEnoughMemory()) {
            if (!RsImageUtils.jpegPairExists(FinalizerTracking.directory, FinalizerTracking.getLabel(brushToSave), true)) {
                PixelBuffer pixelBuffer = strokeTexture.readPixels(null, 0, 0, strokeTexture.textureWidth, strokeTexture.textureHeight);
                final String name = FinalizerTracking.getLabel(brushToSave);
                if (pixelBuffer != null) {
                    TaskExecutor.getInstance().enqueue(new ShaderLoadTask("SaveHistory", name, pixelBuffer));
                }
            }
            usedBudget = 0;
        }

        list.lock.unlock();

        // This runs after the unlock, so the next frame can continue the unfinished painting.
        if (needsUpdate) {
            requestRender();
        }
    }

    /**
     * Whether the free memory exceeds four RGBA copies of the view.
     */
    public final boolean hasEnoughMemory() {
        // For example, a 1080 by 1920 view needs more than 33,177,600 free.
        return MathUtils.freeMemory() > 4 * 4 * viewRect.width() * viewRect.height();
    }

    @Override
    public void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        this.showState = stateHandler.getStateModel(EditorShowState.class);
        // Registers for onChanged, onBrushStarted and onPointAdded, which drive re-rendering.
        this.strokeList.listeners.add(this);
    }

    @Override
    public void onDetachedFromUI(StateHandler stateHandler) {
        // The listener is removed under the list's own lock before the base class detaches.
        ObserverList listeners = this.strokeList.listeners;
        listeners.lock.lock();
        listeners.items.remove(this);
        listeners.lock.unlock();
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    public void setEffect(MotionTracker touch) {
        if (!this.brushSettings.isInEditMode()) {
            return;
        }
        if (touch.getPointerCount() != 1) {
            return;
        }

        // A dirty tracker begins a new brush with the current size, hardness and colour. When
        // memory is short, the toast is shown once until a brush starts successfully.
        if (touch.dirty) {
            if (hasEnoughMemory()) {

                overflowWarned = false;
                strokeList.startBrush(new BrushStyle(brushSettings.brushSize, brushSettings.brushHardness, brushSettings.getBrushColor()));
                strokeActive = true;

            } else {
                if (!overflowWarned) {
                    overflowWarned = true;
                    Toast.makeText(SdkHelper.getContext(), ResourceIds.pesdk_brush_text_bufferOverflowWarning, Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }

        // Points are ignored while memory is short or when no brush was started by this gesture.
        if (overflowWarned || !strokeActive) {
            return;
        }


        float[] points = this.touchPoint;
        MotionTracker.TransformDiff transformDiff = touch.computeTransformDiff();
        points[0] = (transformDiff.currentX);
        points[1] = (transformDiff.currentY);
        transformDiff.recycle();
        // Turns screen coordinates back into canvas coordinates before the point is stored.
        screenToCanvas.unmapPoints(points);
        strokeList.addPoint(points[0], points[1]);

        // On lift the brush is ended. strokeActive is cleared so later moves are ignored until the
        // next dirty touch.
        if (touch.getActionMasked() == MotionEvent.ACTION_UP) {
            if (strokeList.endBrush()) {
                requestRender();
            }
            strokeActive = false;
        }

        requestRender();
    }


    @Override
    public void drawTo(Canvas canvas, Rect canvasBounds, Rect outSize, PooledMatrix m) {
        canvas.save();
        canvas.concat(m);

        Stroke list = strokeList;

        // A local transform and renderer are built from the given bounds, so drawing here leaves
        // the GL fields untouched.
        final RectTransform screenToCanvas = new RectTransform(canvasBounds);
        final float offset = 0;

        final BrushPathRenderer brushPainter = new BrushPathRenderer();

        final Stroke.ChunkList chunks = list.chunks;
        chunks.lock.lock();
        if (chunks.size() >= 1) {
            final Brush lastBrush = chunks.get(chunks.size() - 1);

            for (final Brush brush : chunks) {
                brushPainter.setup(brush, screenToCanvas);

                PooledRect pooledRect = PooledRect.obtainPooled();
                brushPainter.buildPath();
                brushPainter.path.computeBounds(pooledRect, false);
                // Grow the path bounds by the stamp size so the layer holds every stamp
                BrushStampTexture stamp = brushPainter.stamp;
                // Grows the path bounds by 1 plus the stamp radius on every side. For example,
                // with a radius of 10, left 50 becomes 39 and right 100 becomes 111, since 10 * 2
                // - 10 + 101 = 111.
                float left = (float) (pooledRect.left - 1.0F - stamp.radius);
                float top = (float) (pooledRect.top - 1.0F - stamp.radiusScaled);
                double right = pooledRect.right + 1.0F;
                float expandedRight = (float) (stamp.radius * 2.0 - stamp.radius + right);
                double bottom = pooledRect.bottom + 1.0F;
                pooledRect.set(left, top, expandedRight, (float) (stamp.radiusScaled * 2.0 - stamp.radiusScaled + bottom));
                // Each brush is drawn into its own layer with the brush paint, so its stamps blend
                // with one another first and are then composited as one.
                canvas.saveLayer(pooledRect, brushPainter.createPaint(), Canvas.ALL_SAVE_FLAG);
                pooledRect.recycle();
                brushPainter.drawStamps(canvas, offset);
                canvas.restore();

            }
        }
        chunks.lock.unlock();

        canvas.restore();
    }

    @Override
    public void setClipRect(Rect bounds) {
        // Two separate transforms are built from the same bounds: one for touch mapping and one
        // for GL painting.
        this.screenToCanvas = new RectTransform(bounds);
        this.canvasBounds = new RectTransform(bounds);
        viewBounds.set(bounds);
    }

    @Override
    public void onBrushStarted(Stroke list, Brush brush) {
        requestRender();
    }

    @Override
    public void onPointAdded(Stroke list) {
        requestRender();
    }

    @Override
    public boolean equals(final Object other) {
        // Any two instances compare equal whatever their state.
        return null != other && BrushRenderer.class == other.getClass();
    }

    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEditing() {
        return true;
    }
}
