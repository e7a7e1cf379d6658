/*
 * Draws a 512x512 bitmap produced by SdkHelper.drawOverlay as a GL textured quad fitted to the
 * transformed image rect, and draws the same content into exported bitmaps when
 * SdkHelper.isLicensed() is true. initRender creates the GL objects that updateContent relies on.
 * updateContent builds the texture on its first call, then on each frame computes the quad through
 * computeMatrix and draws it with the mask program. The layer starts invisible and takes no touch
 * input.
 */
package app.focus;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

import app.image.transform.MotionTracker;
import app.layer.render.BitmapRenderer;
import app.layer.render.VisibilityLayer;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.render.gl.BlendState;
import app.render.gl.GlFrameRenderer;
import app.render.gl.GlRenderer;
import app.render.gl.MaskTexture;
import app.render.gl.BitmapTexture;
import app.state.events.StateHandler;
import brivatix.core.SdkHelper;

@SuppressLint("ViewConstructor")
public class CropPreview extends VisibilityLayer implements BitmapRenderer {

    /**
     * Texture coordinates in triangle-strip order (0,0), (0,1), (1,0), (1,1), matching the four
     * quad corners.
     */
    public final float[] unitQuad = new float[]{0, 0, 0, 1, 1, 0, 1, 1};
    public final float[] transformedCorners = new float[8];
    public final float[] cornerBuffer = new float[8];
    public BlendState sourceState;
    public GlRenderer glRenderer;
    public MaskTexture glProgram;
    public PooledRect previewMatrix = PooledRect.obtainPermanent();
    public Rect viewRect2 = new Rect();
    public RectF viewRectF = new RectF();
    public boolean textureReady = false;
    public BitmapTexture textureSource;

    public CropPreview(StateHandler stateHandler) {
        super(stateHandler);
        setVisible(false);
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public Bitmap transformBitmap(Bitmap bitmap, Rect bounds, Rect clipRect, PooledMatrix matrix) {
        if (SdkHelper.isLicensed()) {
            PooledRect bmpRect = PooledRect.obtain(bounds);
            PooledRect m = this.computeMatrix(bmpRect);

            SdkHelper.drawOverlay(bitmap, m, clipRect.left, clipRect.top);

            m.recycle();
            bmpRect.recycle();

        }
        return bitmap;
    }

    @Override
    public void initRender() {
        this.sourceState = new BlendState();
        this.glRenderer = new GlRenderer(GlFrameRenderer.DEFAULT_VERTICES, false);
        this.textureSource = new BitmapTexture();
        this.textureSource.setParameters(GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
        this.glProgram = new MaskTexture();
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    @Override
    public void updateContent() {
        // The texture is built only once; textureReady is never cleared in this class, so its
        // content stays fixed afterward.
        if (!textureReady) {
            PooledRect previewContent = PooledRect.obtain(0, 0, 512, 512);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

            SdkHelper.drawOverlay(bitmap, previewContent, 0, 0);
            previewContent.recycle();
            textureSource.upload(bitmap);
            textureReady = true;
            super.requestRender();
        }
        EditorShowState editorshowState = this.showState;

        PooledMatrix imageTransformMatrix = this.transform;

        PooledRect imageTransformedRect = PooledRect.obtainPooled();

        editorshowState.applyTransform(imageTransformMatrix, imageTransformedRect);


        int width = viewRect.width();
        int height = viewRect.height();
        // sourceState is set to the view size for this draw and restored at the end of the method.
        this.sourceState.rect = imageTransformedRect;
        this.sourceState.width = width;
        this.sourceState.height = height;
        this.sourceState.apply();
        PooledRect previewContent = computeMatrix(imageTransformedRect);
        previewMatrix.assign(previewContent);
        previewContent.recycle();

        imageTransformedRect.recycle();
        // The corners are written into two arrays, so one can be normalized to the view size and
        // the other flipped before both go to drawQuad.
        previewMatrix.toCorners(cornerBuffer);

        System.arraycopy(cornerBuffer, 0, transformedCorners, 0, 8);

        GlFrameRenderer.normalizeCoords(cornerBuffer, viewRect.width(), viewRect.height());

        GlFrameRenderer.flipCoords(transformedCorners, viewRect.width(), viewRect.height());

        this.glRenderer.drawQuad(transformedCorners, unitQuad, cornerBuffer);
        this.glRenderer.setMask(this.glProgram);
        this.glProgram.setTexture(this.textureSource);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        this.glRenderer.unbind();


        this.sourceState.restore();
    }

    /**
     * Fits a 512x512 box to the size of the given rect and centres it on that rect's centre. The
     * caller recycles the result.
     */
    public PooledRect computeMatrix(RectF imageTransformedRect) {
        // Use current selection size to compute the layer size relative to the bitmap size

        // Fit layer rect inside current selection size

        PooledRect m = PooledRect.obtainPooled();
        PooledRect.fitInto(m, 512, 512, imageTransformedRect.width(), imageTransformedRect.height(), false);
        m.setCenter(imageTransformedRect.centerX(), imageTransformedRect.centerY());
        return m;
    }

    @Override
    public void setClipRect(Rect rect) {
        // Keeps separate Rect and RectF copies of the clip rect.
        viewRect2.set(rect);
        viewRectF.set(rect);
    }

    @Override
    public boolean handleTouch(MotionTracker touchItem) {
        return false;
    }

    @Override
    public void setEffect(MotionTracker touchItem) {

    }
}
