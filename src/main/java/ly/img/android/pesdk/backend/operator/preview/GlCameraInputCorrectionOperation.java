/*
 * Draws camera frames into a width by height frame buffer, turning and mirroring the texture
 * coordinates by the camera rotation and facing. It fits the rotated preview into the view,
 * centered and keeping its aspect ratio. The geometry is recomputed only when the ratio, rotation
 * or facing has changed and a preview size is known; otherwise the coordinates already set on the
 * renderer are reused. init must run first, since it gets the CameraSource instance and builds the
 * renderer and frame buffer.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;
import app.model.geometry.RelativeRect;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import sdk.android.core.camera.CameraSource;
import sdk.android.core.camera.gl.texture.CameraTexture;
import sdk.runtime.core.camera.config.CameraFacing;
import app.render.gl.GlFrameRenderer;
import app.render.gl.MaskTexture;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

/**
 * Rotate and positions the camera input correctly.
 */
public class GlCameraInputCorrectionOperation extends GlOperation {
    /**
     * Kept unchanged and copied into texCoords before each recompute, because mapPoints rewrites
     * texCoords in place.
     */
    public static final float[] defaultTexCoords = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };
    public GlFrameRenderer glProgram;

    public MaskTexture textureRenderer;
    public FrameBuffer outputTexture;
    public CameraSource camera;
    public float[] positions = new float[]{
            -1, 1,
            -1, -1,
            1, 1,
            1, -1,
    };
    public float[] texCoords = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };
    public Matrix transform = new Matrix();
    /**
     * The -1 values make the first frame that has a preview size differ from the cached state,
     * which forces a compute.
     */
    public int lastRotation = -1;
    public float lastRatio = -1;
    public boolean lastFrontFacing = false;

    @Override
    public void init() {
        camera = CameraSource.getInstance();
        glProgram = new GlFrameRenderer(GlFrameRenderer.DEFAULT_VERTICES, false);
        textureRenderer = new MaskTexture();

        outputTexture = new FrameBuffer(width, height);
        outputTexture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void bind(StateHandler stateHandler) {

    }

    @Override
    public GlTextureBase computeOutput(GlTextureBase source) {
        outputTexture.bind(true);

        // Only turned on here, never back off, so one CameraTexture frame leaves the renderer in
        // external mode.
        if (source instanceof CameraTexture) {
            textureRenderer.setExternalTexture(true);
        }

        CameraSource.PreviewSize previewSize = camera.getPreviewSize();

        int rotation = camera.getRotation();

        // -1 stands for a frame without a preview size.
        float ratio = -1;

        if (previewSize != null) {
            ratio = (float) previewSize.width / previewSize.height;
        }

        boolean frontFacing = camera.info.facing == CameraFacing.FRONT;

        if (lastRatio != ratio || lastRotation != rotation || lastFrontFacing != frontFacing) {
            // The cached values change only inside this branch, so a change seen while the preview
            // size is missing is retried on the next frame.
            if (previewSize != null) {
                lastFrontFacing = frontFacing;
                lastRatio = ratio;
                lastRotation = rotation;

                System.arraycopy(defaultTexCoords, 0, texCoords, 0, defaultTexCoords.length);

                transform.reset();

                float scaleX = frontFacing ? -1 : 1;

                // Rotation about the texture center comes first, then a vertical flip, with x
                // mirrored as well for the front camera. For example, with a back camera at 90
                // degrees, (0,0) rotates to (1,0) and then flips to (1,1).
                transform.postRotate(rotation, .5f, .5f);
                transform.postScale(scaleX, -1, .5f, .5f);


                transform.mapPoints(texCoords);

                // From here on the transform stays the identity, so mapping positions below leaves
                // them exactly as computed.
                transform.reset();

                // The preview is rotated, so its height is the width on the screen
                float sourceWidth = previewSize.height;
                float sourceHeight = previewSize.width;
                float viewWidth = width;
                float viewHeight = height;

                // Fit the preview into the view, centered, as a rect relative to the view size
                RelativeRect image;
                if (sourceHeight != 0.0F && sourceHeight != 0.0F && viewHeight != 0.0F
                        && viewHeight != 0.0F) {
                    double fitWidth = sourceWidth;
                    double fitHeight = sourceHeight;
                    double viewW = viewWidth;
                    double viewH = viewHeight;
                    double widthRatio = viewW / fitWidth;
                    double heightRatio = viewH / fitHeight;
                    double offsetX = 0.0;
                    if (fitWidth != 0.0 || fitHeight != 0.0) {
                        // Scales by the smaller ratio so the whole preview fits. For example, a
                        // 1920x1080 preview becomes 1080 wide and 1920 high; in a 1080x1440 view
                        // that gives 810x1440, so offsetX is 135 and the relative rect runs from
                        // 0.125 to 0.875 across.
                        if (widthRatio <= heightRatio) {
                            fitHeight = fitHeight * viewW / fitWidth;
                            fitWidth = viewW;
                        } else {
                            fitWidth = fitWidth * viewH / fitHeight;
                            fitHeight = viewH;
                        }
                    }
                    double offsetY;
                    if (fitWidth == viewW) {
                        offsetY = (viewH - fitHeight) / 2.0;
                    } else {
                        double freeWidth = viewW - fitWidth;
                        if (fitHeight == viewH) {
                            offsetY = 0.0;
                            offsetX = freeWidth / 2.0;
                        } else {
                            offsetX = freeWidth / 2.0;
                            offsetY = (viewH - fitHeight) / 2.0;
                        }
                    }
                    // Edges are stored as fractions of the view, with the view's aspect ratio.
                    image = new RelativeRect(offsetX / viewW, offsetY / viewH,
                            (offsetX + fitWidth) / viewW, (offsetY + fitHeight) / viewH,
                            viewW / viewH);
                } else {
                    // Falls back to the whole view with aspect 1.
                    image = new RelativeRect(0.0, 0.0, 1.0, 1.0, 1.0);
                }

                // Clip space runs from -1 to 1, so the relative edges are converted against this
                // rect; the pooled rect goes back to the pool once the conversion is done.
                Rect viewRect = RectPool.obtain(-1, -1, 1, 1);

                image.setReference(viewRect);
                PooledRect renderdPort =
                        PooledRect.obtain(image.toViewX(image.left),
                                image.toViewY(image.top),
                                image.toViewX(image.right),
                                image.toViewY(image.bottom)
                        );

                RectPool.recycle(viewRect);

                // Vertex order left-bottom, left-top, right-bottom, right-top pairs with the unit
                // texture corners (0,0), (0,1), (1,0), (1,1) before they were transformed.
                positions[0] = renderdPort.left;
                positions[1] = renderdPort.bottom;
                positions[2] = renderdPort.left;
                positions[3] = renderdPort.top;
                positions[4] = renderdPort.right;
                positions[5] = renderdPort.bottom;
                positions[6] = renderdPort.right;
                positions[7] = renderdPort.top;
                renderdPort.recycle();

                transform.mapPoints(positions);

                // Set only when the geometry changes; the renderer keeps these arrays for every
                // later frame.
                glProgram.setCoordinates(positions, texCoords);
            }

        }

        // The draw runs on every call, even when the geometry was not recomputed.
        glProgram.bind(textureRenderer);
        textureRenderer.setTexture(source);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        glProgram.unbind();
        outputTexture.unbind();

        return outputTexture;
    }
}
