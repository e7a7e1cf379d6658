/*
 * Draws the active frame on top of the edited image and lets the user pan, pinch and rotate the
 * crop beneath it. loadFrame either applies the frame at once or queues frameLoadTask, which calls
 * renderFrame on a worker to paint the frame into a double-buffered BitmapBuffer and then raises
 * frameDirty. updateContent later uploads the finished half of that buffer to a GL texture and
 * draws it as a quad through an opacity color matrix. setEffect turns touch gestures into crop
 * rect and rotation changes on TransformSettings. drawOverlay shades everything outside the image
 * rect, and onAttachedToUI must run before getTransformedRect because it supplies
 * transformSettings.
 */
package app.focus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.layer.render.CanvasRenderer;
import app.layer.render.VisibilityLayer;
import app.sdk.core.engine.editor.model.config.Frame;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;
import app.model.geometry.RelativeRect;
import app.state.events.StateHandler;
import app.shader.layer.LayerShaderProgram;
import app.sdk.core.engine.utils.BitmapBuffer;
import app.image.transform.BitmapPool;
import app.image.transform.BitmapUtils;
import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import app.render.gl.ShaderProgram;
import app.render.gl.BitmapTexture;
import app.render.gl.GlTextureBase;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;

import lib.graphics.helper.MathUtils;

/**
 * Layer for rendering frame
 */
public class FrameLayer extends VisibilityLayer implements CanvasRenderer {

    /**
     * Currently active Frame, or null if none is active
     */
    public Frame frame = null;
    /**
     * Double-buffered frame image that frameLoadTask fills through renderFrame and updateContent
     * uploads; it is replaced by a new buffer whenever its size no longer matches.
     */
    public BitmapBuffer frameBitmap;
    /**
     * Refreshed from the show state's image bounds each time updateFromState runs.
     */
    public RectF cropRect = new RectF();

    public BitmapTexture texture;
    public ShaderProgram quad;
    public FrameSettings frameSettings;
    public LayerShaderProgram colorMatrixProgram;
    /**
     * Frame-Transform related parameters
     */
    public boolean dragging = false;
    /**
     * Snapshot of the crop rect taken when a gesture starts; every move step rebuilds the rect
     * from it, so scale and offset are measured from the start and do not accumulate.
     */
    public PooledRect dragStartRect = PooledRect.obtainPermanent();
    /**
     * Rotation and crop centre captured together with dragStartRect at gesture start.
     */
    public float initialRotation;
    public float centerX;
    public float centerY;
    public Paint paint = new Paint();
    /**
     * Written by the frame load task on a worker thread and read and cleared on the render thread,
     * hence volatile.
     */
    public volatile boolean frameDirty;
    /**
     * Shared result of getTransformedRect; each call overwrites it, so a caller holding it sees
     * later changes.
     */
    public PooledRect transformRect = PooledRect.obtainPermanent();
    /**
     * Working copy of lastTransform that renderFrame maps through the show state.
     */
    public PooledMatrix renderTransform = PooledMatrix.obtainPermanent();
    public TransformSettings transformSettings;


    /**
     * frameSettings is replaced by the state handler's instance again in onAttachedToUI.
     */
    public FrameLayer(StateHandler stateHandler, FrameSettings frameSettings) {
        super(stateHandler);
        this.frameSettings = frameSettings;
        this.frame = frameSettings.frame;
    }


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Drawing happens only while hidden is set; the four bars cover the top strip, the left
        // and right strips between the rect's top and bottom, and the bottom strip, leaving the
        // image rect clear.
        if (hidden) {
            EditorShowState showState = this.showState;
            PooledMatrix transformationMatrix = lastTransform;
            PooledRect rect = PooledRect.obtainPooled();
            showState.applyTransform(transformationMatrix, rect);
            // Alpha 0xcc is 204 of 255, about 80 % opacity, so the image behind shows through
            // while dragging; otherwise the bars are fully opaque.
            paint.setColor(dragging ? 0xcc000000 : 0xff000000);
            paint.setStyle(Paint.Style.FILL);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            canvas.drawRect(0, 0, width, rect.top, paint);
            canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
            canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
            canvas.drawRect(0, rect.bottom, width, height, paint);
            rect.recycle();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fits the view to the current crop rect when the layer starts and again when it stops.
        showState.fitImage(getTransformedRect(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        showState.fitImage(getTransformedRect(), true);
    }

    @Override
    public boolean equals(Object o) {
        // Any two FrameLayer instances compare equal; a subclass instance never does, because the
        // class must match exactly.
        return o != null && FrameLayer.class == o.getClass();
    }

    @Override
    public void initRender() {
        quad = new ShaderProgram();
        texture = new BitmapTexture();
        texture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        // The placeholder stays bound until the first frame buffer is uploaded; loadFrame runs
        // last so the texture exists before frameDirty can ask for an upload.
        texture.setBitmap(BitmapUtils.placeholder);
        colorMatrixProgram = new LayerShaderProgram();
        loadFrame();
    }

    @Override
    public void updateContent() {
        if (frameDirty) {
            BitmapBuffer frameBitmap = this.frameBitmap;
            if (frameBitmap != null) {
                // upload the buffer that is not currently written to
                texture.setBitmap(frameBitmap.writeBitmap == frameBitmap.secondBitmap ? frameBitmap.firstBitmap : frameBitmap.secondBitmap);
                // The flag is cleared only after an upload, so a frame marked dirty before any
                // buffer exists is still uploaded later.
                frameDirty = false;
            }
        }
        EditorShowState showState = this.showState;
        PooledMatrix transformationMatrix = transform;
        PooledRect rect = PooledRect.obtainPooled();
        showState.applyTransform(transformationMatrix, rect);
        // The quad covers the image rect in view coordinates, so the frame follows pan and zoom.
        quad.setup(rect, null, viewRect.width(), viewRect.height());

        quad.useProgram(colorMatrixProgram);
        LayerShaderProgram program = this.colorMatrixProgram;
        GlTextureBase glTexture = this.texture;
        // -1 marks a uniform location not yet looked up; it is fetched once and cached on the
        // program.
        if (program.imageLocation == -1) {
            program.imageLocation = program.getUniformLocation("u_image");
        }
        glTexture.bindTexture(program.imageLocation, GLES20.GL_TEXTURE0);

        ColorMatrix matrix = MathUtils.createColorMatrix(frameSettings.frameOpacity);
        float[] array = matrix.getArray();
        // take the 4x4 part of the 4x5 color matrix, row by row
        System.arraycopy(array, 0, program.colorMatrix, 0, 4);
        System.arraycopy(array, 5, program.colorMatrix, 4, 4);
        System.arraycopy(array, 10, program.colorMatrix, 8, 4);
        System.arraycopy(array, 15, program.colorMatrix, 12, 4);
        float[] colorMatrix = program.colorMatrix;
        if (program.colorMatrixLocation == -1) {
            program.colorMatrixLocation = program.getUniformLocation("u_colorMatrix");
        }
        GLES20.glUniformMatrix4fv(program.colorMatrixLocation, 1, false, colorMatrix, 0);
        // the fifth column holds the offsets in the 0..255 range
        float redOffset = array[4] / 255.0f;
        float greenOffset = array[9] / 255.0f;
        float blueOffset = array[14] / 255.0f;
        float alphaOffset = array[19] / 255.0f;
        if (program.colorOffsetLocation == -1) {
            program.colorOffsetLocation = program.getUniformLocation("u_colorOffset");
        }
        GLES20.glUniform4f(program.colorOffsetLocation, redOffset, greenOffset, blueOffset, alphaOffset);

        // Four vertices in a triangle strip make the two triangles of the quad set up above.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        quad.unbind();

        rect.recycle();
    }

    public PooledRect getTransformedRect() {
        TransformSettings transformSettings = this.transformSettings;
        PooledRect transformedRect = this.transformRect;
        // Needs transformSettings from onAttachedToUI; the crop is computed into the shared
        // transformRect relative to the image rect.
        transformSettings.computeCropRect(transformedRect, transformSettings.imageRect);
        return transformedRect;
    }

    public void onFrameChanged() {
        // The old buffer is reset only when the settings now point to a different frame than the
        // one shown.
        if (frameBitmap != null && frame != frameSettings.frame) {
            frameBitmap.reset();
        }
        loadFrame();
    }

    public synchronized void loadFrame() {
        Frame frame = frameSettings.frame;

        // A null or ready frame is applied directly and any existing buffer is cleared; otherwise
        // the frame is painted off the render thread by frameLoadTask.
        if (frame == null || frame.isReady()) {
            this.frame = frame;
            BitmapBuffer frameBitmap = this.frameBitmap;
            if (frameBitmap != null) {
                frameBitmap.reset();
                this.frameDirty = true;
            }
            this.requestRender();
        } else {
            TaskExecutor.getInstance().enqueue(this.frameLoadTask);
        }
    }

    @Override
    public void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);

        this.frameSettings = stateHandler.getState(FrameSettings.class);
        this.transformSettings = stateHandler.getState(TransformSettings.class);
    }

    @Override
    public void setEffect(MotionTracker motionTracker) {
        // Gestures are handled only while hidden is set; an action-up ends the drag, a dirty
        // tracker starts one, and later events move the crop.
        if (hidden) {
            EditorShowState showState = this.showState;

            PooledRect transformedRect = getTransformedRect();
            if (motionTracker.isActionUp()) {
                this.dragging = false;
                showState.fitImage(transformedRect, false);
            } else if (motionTracker.dirty) {
                centerX = transformedRect.centerX();
                centerY = transformedRect.centerY();
                initialRotation = transformSettings.getRotationDegrees();
                dragStartRect.assign(transformedRect);
                this.dragging = true;
            } else if (dragging) {
                MotionTracker.TransformDiff tDiff = motionTracker.computeTransformDiff();
                transformedRect.assign(dragStartRect);
                // A pinch scale of 2 turns a 100x100 start rect into 50x50, so the image appears
                // twice as large.
                transformedRect.scaleAroundCenter(1f / tDiff.scale);
                // The centre moves against the finger: dragging 30 px to the right shifts the crop
                // 30 px to the left.
                transformedRect.setCenter(centerX - tDiff.xDiff, centerY - tDiff.yDiff);

                // set cropRect
                TransformSettings transformSettings = this.transformSettings;
                RelativeRect cropRect = transformSettings.cropRect;
                // The new crop is stored relative to the image rect before the rotation is set
                // from the start angle plus the gesture's angle change.
                cropRect.setFromRectF(transformSettings.imageRect, transformedRect);
                transformSettings.setCropRect(cropRect);

                tDiff.recycle();

                this.transformSettings.setRotation(initialRotation + tDiff.angleDiff);
                showState.fitImage(getTransformedRect(), false);
            }
        }
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    /**
     * The crop, the aspect or the frame opacity changed: the frame is drawn again with them.
     */
    public void updateTransform() {
        this.requestRender();
    }

    public void updateFromState(EditorShowState showState) {
        // Reloading the frame here renders it again at the new image size.
        cropRect.set(showState.imageBounds);
        loadFrame();
        this.requestRender();
    }


    /**
     * Renders the frame into a buffer sized to the current image bounds.
     *
     * @param bitmap The buffer to reuse, or null.
     * @param frame  The frame which will be rendered.
     * @return The given buffer, or a new one if its size did not fit.
     */
    public final synchronized BitmapBuffer renderFrame(BitmapBuffer bitmap, Frame frame) {

        renderTransform.set(lastTransform);
        PooledRect bitmapBounds = PooledRect.obtainPooled();
        // Maps the image through the copied transform to get its on-screen bounds, which are then
        // fitted into the view.
        showState.applyTransform(renderTransform, bitmapBounds);

        Rect bounds = bitmapBounds.roundOut();
        bitmapBounds.recycle();
        PooledRect resultBounds = PooledRect.obtainPooled();
        PooledRect.fitInto(resultBounds,
                bounds.width(), bounds.height(),
                viewRect.width(), viewRect.height(), true);
        RectPool.release(bounds);

        bounds = resultBounds.roundOut();
        resultBounds.recycle();

        // Moved to the origin so the rect describes the bitmap's own pixel area.
        bounds.offsetTo(0, 0);
        // The given buffer is reused only when both dimensions match; otherwise a new ARGB_8888
        // buffer of the fitted size is made.
        if (bitmap == null || !(bitmap.width == bounds.width() && bitmap.height == bounds.height())) {
            bitmap = new BitmapBuffer(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        }

        if (frame != null && !frame.isReady()) {
            // render frame to the bitmap
            try {
                // If the wait is interrupted, the code falls back to an uninterruptible lock, so
                // the frame is still drawn.
                bitmap.lock.lockInterruptibly();
            } catch (InterruptedException e) {
                bitmap.lock.lock();
            }
            // The second half of the double buffer is borrowed from the pool on first use only.
            if (bitmap.secondBitmap == null) {
                bitmap.secondBitmap = BitmapPool.instance.borrowBitmap(bitmap.width, bitmap.height, bitmap.config);
            }
            bitmap.setBitmap(bitmap.writeBitmap);
            bitmap.reset();

            float frameSize = this.frameSettings.frameScale;
            MathUtils.drawFrame(frame, bitmap, bounds, new RectF(bounds), frameSize, null);
            // swap buffers so that readers get the finished bitmap
            bitmap.writeBitmap = bitmap.writeBitmap == bitmap.secondBitmap ? bitmap.firstBitmap : bitmap.secondBitmap;
            bitmap.lock.unlock();
        } else {
            // With no frame, or a ready one, the buffer is only cleared.
            bitmap.reset();
        }
        RectPool.release(bounds);

        return bitmap;
    }

    /**
     * Draws the frame with its color filter onto the given canvas.
     */
    @Override
    public void drawTo(Canvas frameBitmap, Rect bounds, Rect rect, PooledMatrix mat) {
        Frame frame = this.frame;
        // Draws only for a non-null frame that is not yet ready, using a paint whose color filter
        // applies the frame opacity the same way the GL path does.
        if (frame != null && !frame.isReady()) {
            PooledRect bitmapResults = PooledRect.obtain(rect);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColorFilter(new ColorMatrixColorFilter(MathUtils.createColorMatrix(frameSettings.frameOpacity)));
            float frameSize = this.frameSettings.frameScale;
            MathUtils.drawFrame(this.frame, frameBitmap, bounds, bitmapResults, frameSize, paint);
            bitmapResults.recycle();
        }
    }

    /**
     * The clip rect has no effect on the {@link FrameLayer}.
     */
    @Override
    public void setClipRect(Rect rect) {
        // Ignore
    }

    /**
     * Worker task queued by loadFrame; it renders the current frame into frameBitmap, raises
     * frameDirty so the render thread uploads it, and asks for a new render.
     */
    public TaskExecutor.ReplaceableTask frameLoadTask = new TaskExecutor.ReplaceableTask("FrameLoad") {
        @Override
        public synchronized void run() {
            Frame loadedFrame = frameSettings.frame;
            frame = loadedFrame;
            frameBitmap = renderFrame(frameBitmap, loadedFrame);
            frameDirty = true;
            requestRender();
        }
    };
}
