/*
 * Blurs the preview image according to FocusSettings in radial, mirrored, linear or Gaussian mode,
 * and passes the input through untouched when the mode is NO_FOCUS. When inputDirty is set, the
 * input is first drawn through the MaskTexture program into inputBuffer, which every blur mode
 * then uses as its source. When dirty is set, the chosen shader gets its uniforms and draws twice:
 * from inputBuffer into firstPassBuffer with u_delta (0.5, 0.5), then from firstPassBuffer into
 * secondPassBuffer with u_delta (-0.5, 0.5). secondPassBuffer is returned, so a call without a
 * redraw hands back the previous result. init and bind must both run before computeOutput.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import app.model.geometry.RectPool;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import app.filter.shader.GaussianBlurFilter;
import app.filter.shader.LinearBlurFilter;
import app.filter.shader.MirroredBlurFilter;
import app.filter.shader.RadialBlurFilter;
import app.render.gl.MaskTexture;
import app.render.gl.GlFrameRenderer;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;

/**
 * focus Operation
 */
public class GlFocusOperation extends GlOperation {

    /**
     * One program per focus mode, all created in init. Each caches its uniform locations in its
     * own handle fields, so the fields of one program never serve another.
     */
    public MirroredBlurFilter mirrorShader;
    public RadialBlurFilter radialShader;
    public GaussianBlurFilter gaussianShader;
    public LinearBlurFilter linearShader;

    /**
     * Program used only to copy the input into inputBuffer; it gets the input through setInput
     * after being bound.
     */
    public MaskTexture maskTexture;
    public GlFrameRenderer drawer;

    /**
     * Target of the first blur pass and source of the second.
     */
    public FrameBuffer firstPassBuffer;
    /**
     * Target of the second pass, and the texture this operation returns in every mode except
     * NO_FOCUS.
     */
    public FrameBuffer secondPassBuffer;
    /**
     * Holds the input as drawn through maskTexture. It is the first-pass source in all four modes
     * and is refreshed only when inputDirty is set.
     */
    public FrameBuffer inputBuffer;
    public EditorShowState showState;
    public FocusSettings focusSettings;
    /**
     * Reused across calls. setRotate replaces the whole matrix each time, so no rotation carries
     * over between calls or between modes.
     */
    public Matrix rotationMatrix = new Matrix();

    @Override
    public GlTextureBase computeOutput(GlTextureBase input) {
        // NO_FOCUS skips both the copy and the blur and leaves inputDirty as it was, so a pending
        // copy still runs once a blur mode is chosen.
        if (focusSettings.mode == FocusSettings.FocusMode.NO_FOCUS) {
            return input;
        }

        if (inputDirty) {
            // Cleared before drawing, so the copy runs once each time the flag is raised rather
            // than on every frame.
            inputDirty = false;
            inputBuffer.bind(input);
            inputBuffer.bind(true);

            drawer.bind(maskTexture);
            maskTexture.setInput(input);

            // Draws one quad, as two strip triangles, into inputBuffer with the mask program.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            drawer.unbind();
            inputBuffer.unbind();
        }

        // Blur is rendered in two passes: input -> firstPassBuffer -> secondPassBuffer.
        // Uniform locations are looked up once per shader and cached in its handle fields.
        if (dirty) {
            firstPassBuffer.bind(input);
            secondPassBuffer.bind(input);

            final Rect imageRect = showState.imageRect;
            final FocusSettings focusState = focusSettings;
            // The geometry is built from a rectangle at the origin with the size of
            // showState.imageRect. Each branch reads its centre and radii from it.
            final FocusSettings.FocusGeometry geometry = focusState.new FocusGeometry(
                    RectPool.obtain(0, 0, imageRect.width(), imageRect.height()));

            // The blur radius grows with the smaller image side, as min / 20 * intensity + 1. A
            // 1000 by 800 image at intensity 0.5 gives 40 * 0.5 + 1 = 21, and intensity 0 still
            // gives 1, never 0.
            final float scaleFactor = Math.min(imageRect.width(), imageRect.height()) / 20f;

            if (focusSettings.mode == FocusSettings.FocusMode.RADIAL) {
                GlTextureBase texture = inputBuffer;

                final float blurRadius = scaleFactor * focusSettings.intensity + 1f;
                final float startX = geometry.getCenterX();
                final float startY = geometry.getCenterY();
                final float size = geometry.getRadius();
                // gradientSize is the band between radius and max radius. Below, both it and size
                // are divided by the smaller side of the texture.
                final float gradientSize = geometry.getMaxRadius() - geometry.getRadius();

                // The program is bound before any glUniform call, since those calls act on the
                // current GL program.
                drawer.bind(radialShader);

                final int width = texture.getWidth();
                final int height = texture.getHeight();
                final int min = Math.min(width, height);

                if (radialShader.sizeHandle == -1) {
                    radialShader.sizeHandle = radialShader.uniformLocation("u_size");
                }
                // For example, on a 1000 by 800 texture a radius of 200 gives u_size 200 / 800 =
                // 0.25.
                GLES20.glUniform1f(radialShader.sizeHandle, size / min);
                if (radialShader.startPositionHandle == -1) {
                    radialShader.startPositionHandle = radialShader.uniformLocation("u_startPosition");
                }
                // The centre is divided per axis by the texture's width and height, so (500, 400)
                // on a 1000 by 800 texture becomes (0.5, 0.5).
                GLES20.glUniform2f(radialShader.startPositionHandle, startX / width, startY / height);
                if (radialShader.blurRadiusHandle == -1) {
                    radialShader.blurRadiusHandle = radialShader.uniformLocation("u_blurRadius");
                }
                GLES20.glUniform1f(radialShader.blurRadiusHandle, blurRadius);
                if (radialShader.gradientSizeHandle == -1) {
                    radialShader.gradientSizeHandle = radialShader.uniformLocation("u_gradientSize");
                }
                GLES20.glUniform1f(radialShader.gradientSizeHandle, gradientSize / min);
                if (radialShader.texSizeHandle == -1) {
                    radialShader.texSizeHandle = radialShader.uniformLocation("u_texSize");
                }
                // u_texSize takes the image rectangle's size, while the positions above are
                // divided by the size of inputBuffer.
                GLES20.glUniform2f(radialShader.texSizeHandle, imageRect.width(), imageRect.height());

                // First pass: reads inputBuffer and writes firstPassBuffer.
                firstPassBuffer.bind(true);
                if (radialShader.deltaHandle == -1) {
                    radialShader.deltaHandle = radialShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(radialShader.deltaHandle, 0.5f, 0.5f);
                radialShader.bindImage(texture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                firstPassBuffer.unbind();

                // Second pass: the same program and uniforms except u_delta, now reading
                // firstPassBuffer and writing secondPassBuffer.
                secondPassBuffer.bind(true);
                if (radialShader.deltaHandle == -1) {
                    radialShader.deltaHandle = radialShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(radialShader.deltaHandle, -0.5f, 0.5f);
                radialShader.bindImage(firstPassBuffer);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                secondPassBuffer.unbind();

                // The drawer is unbound only once both passes are done, because both passes use
                // the same program.
                drawer.unbind();

            } else if (focusSettings.mode == FocusSettings.FocusMode.MIRRORED) {
                GlTextureBase texture = inputBuffer;

                final float blurRadius = scaleFactor * focusSettings.intensity + 1f;
                final float centerX = geometry.getCenterX();
                final float centerY = geometry.getCenterY();
                // The rotation in degrees comes from the settings, not from the geometry.
                final float rotation = focusState.rotation;
                final float size = geometry.getRadius();
                final float gradientSize = geometry.getMaxRadius() - geometry.getRadius();

                drawer.bind(mirrorShader);

                // A horizontal segment 2000 pixels long through the centre is rotated about that
                // centre to give the start and end positions. With centre (500, 400) and rotation
                // 90 its ends map to (500, -600) and (500, 1400). On a 1000 by 800 texture these
                // become (0.5, -0.75) and (0.5, 1.75), and values outside 0..1 are passed to the
                // shader as they are.
                float[] coords = new float[]{centerX - 1000, centerY, centerX + 1000, centerY};
                rotationMatrix.setRotate(rotation, centerX, centerY);
                rotationMatrix.mapPoints(coords);

                final int width = texture.getWidth();
                final int height = texture.getHeight();
                final int min = Math.min(width, height);

                if (mirrorShader.startPositionHandle == -1) {
                    mirrorShader.startPositionHandle = mirrorShader.uniformLocation("u_startPosition");
                }
                GLES20.glUniform2f(mirrorShader.startPositionHandle, coords[0] / width, coords[1] / height);
                if (mirrorShader.endPositionHandle == -1) {
                    mirrorShader.endPositionHandle = mirrorShader.uniformLocation("u_endPosition");
                }
                GLES20.glUniform2f(mirrorShader.endPositionHandle, coords[2] / width, coords[3] / height);
                if (mirrorShader.blurRadiusHandle == -1) {
                    mirrorShader.blurRadiusHandle = mirrorShader.uniformLocation("u_blurRadius");
                }
                GLES20.glUniform1f(mirrorShader.blurRadiusHandle, blurRadius);
                if (mirrorShader.sizeHandle == -1) {
                    mirrorShader.sizeHandle = mirrorShader.uniformLocation("u_size");
                }
                // size and gradientSize are divided by the smaller texture side, as in the radial
                // branch.
                GLES20.glUniform1f(mirrorShader.sizeHandle, size / min);
                if (mirrorShader.gradientSizeHandle == -1) {
                    mirrorShader.gradientSizeHandle = mirrorShader.uniformLocation("u_gradientSize");
                }
                GLES20.glUniform1f(mirrorShader.gradientSizeHandle, gradientSize / min);
                if (mirrorShader.texSizeHandle == -1) {
                    mirrorShader.texSizeHandle = mirrorShader.uniformLocation("u_texSize");
                }
                GLES20.glUniform2f(mirrorShader.texSizeHandle, imageRect.width(), imageRect.height());

                // Two passes as in the radial branch, with u_delta (0.5, 0.5) from inputBuffer,
                // then (-0.5, 0.5) from firstPassBuffer.
                firstPassBuffer.bind(true);
                if (mirrorShader.deltaHandle == -1) {
                    mirrorShader.deltaHandle = mirrorShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(mirrorShader.deltaHandle, 0.5f, 0.5f);
                mirrorShader.bindImage(texture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                firstPassBuffer.unbind();

                secondPassBuffer.bind(true);
                if (mirrorShader.deltaHandle == -1) {
                    mirrorShader.deltaHandle = mirrorShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(mirrorShader.deltaHandle, -0.5f, 0.5f);
                mirrorShader.bindImage(firstPassBuffer);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                secondPassBuffer.unbind();

                drawer.unbind();
            } else if (focusSettings.mode == FocusSettings.FocusMode.LINEAR) {
                GlTextureBase texture = inputBuffer;

                final float blurRadius = scaleFactor * focusSettings.intensity + 1f;
                final float centerX = geometry.getCenterX();
                final float centerY = geometry.getCenterY();
                final float rotation = focusState.rotation;
                // Linear mode uses only the max radius, as the distance from the centre to the end
                // point.
                final float focusWidth = geometry.getMaxRadius();

                drawer.bind(linearShader);

                // The start is the centre, and before rotation the end lies focusWidth pixels
                // above it, toward smaller y. With centre (500, 400), focusWidth 100 and rotation
                // 90 the end moves to (600, 400), which is (0.6, 0.5) on a 1000 by 800 texture,
                // while the start stays (0.5, 0.5).
                float[] coords = new float[]{centerX, centerY, centerX, centerY - focusWidth};
                rotationMatrix.setRotate(rotation, centerX, centerY);
                rotationMatrix.mapPoints(coords);

                final int width = texture.getWidth();
                final int height = texture.getHeight();

                if (linearShader.startPositionHandle == -1) {
                    linearShader.startPositionHandle = linearShader.uniformLocation("u_startPosition");
                }
                GLES20.glUniform2f(linearShader.startPositionHandle, coords[0] / width, coords[1] / height);
                if (linearShader.endPositionHandle == -1) {
                    linearShader.endPositionHandle = linearShader.uniformLocation("u_endPosition");
                }
                GLES20.glUniform2f(linearShader.endPositionHandle, coords[2] / width, coords[3] / height);
                if (linearShader.blurRadiusHandle == -1) {
                    linearShader.blurRadiusHandle = linearShader.uniformLocation("u_blurRadius");
                }
                GLES20.glUniform1f(linearShader.blurRadiusHandle, blurRadius);
                if (linearShader.texSizeHandle == -1) {
                    linearShader.texSizeHandle = linearShader.uniformLocation("u_texSize");
                }
                // Unlike the radial and mirrored branches, no u_size or u_gradientSize is set for
                // this program.
                GLES20.glUniform2f(linearShader.texSizeHandle, imageRect.width(), imageRect.height());

                firstPassBuffer.bind(true);
                if (linearShader.deltaHandle == -1) {
                    linearShader.deltaHandle = linearShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(linearShader.deltaHandle, 0.5f, 0.5f);
                linearShader.bindImage(texture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                firstPassBuffer.unbind();

                secondPassBuffer.bind(true);
                if (linearShader.deltaHandle == -1) {
                    linearShader.deltaHandle = linearShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(linearShader.deltaHandle, -0.5f, 0.5f);
                linearShader.bindImage(firstPassBuffer);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                secondPassBuffer.unbind();

                drawer.unbind();
            } else if (focusSettings.mode == FocusSettings.FocusMode.GAUSSIAN) {
                // The Gaussian program gets only u_blurRadius, u_texSize and u_delta; no position
                // or size uniform is set for it.
                FrameBuffer texture = inputBuffer;

                final float blurRadius = scaleFactor * focusSettings.intensity + 1f;
                final float focusCenterX = geometry.getCenterX();
                final float focusCenterY = geometry.getCenterY();
                final float rotation = focusState.rotation;
                geometry.getRadius();
                geometry.getMaxRadius();
                geometry.getRadius();

                drawer.bind(gaussianShader);

                float[] coords = new float[]{focusCenterX - 1000, focusCenterY, focusCenterX + 1000,
                        focusCenterY};
                rotationMatrix.setRotate(rotation, focusCenterX, focusCenterY);
                rotationMatrix.mapPoints(coords);

                if (gaussianShader.blurRadiusHandle == -1) {
                    gaussianShader.blurRadiusHandle = gaussianShader.uniformLocation("u_blurRadius");
                }
                GLES20.glUniform1f(gaussianShader.blurRadiusHandle, blurRadius);
                if (gaussianShader.texSizeHandle == -1) {
                    gaussianShader.texSizeHandle = gaussianShader.uniformLocation("u_texSize");
                }
                GLES20.glUniform2f(gaussianShader.texSizeHandle, imageRect.width(), imageRect.height());

                firstPassBuffer.bind(true);
                if (gaussianShader.deltaHandle == -1) {
                    gaussianShader.deltaHandle = gaussianShader.uniformLocation("u_delta");
                }
                // As in the other modes, the first pass samples inputBuffer with u_delta (0.5,
                // 0.5), and the second pass samples firstPassBuffer with (-0.5, 0.5).
                GLES20.glUniform2f(gaussianShader.deltaHandle, 0.5f, 0.5f);
                gaussianShader.bindImage(texture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                firstPassBuffer.unbind();

                secondPassBuffer.bind(true);
                if (gaussianShader.deltaHandle == -1) {
                    gaussianShader.deltaHandle = gaussianShader.uniformLocation("u_delta");
                }
                GLES20.glUniform2f(gaussianShader.deltaHandle, -0.5f, 0.5f);
                gaussianShader.bindImage(firstPassBuffer);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                secondPassBuffer.unbind();
                drawer.unbind();
            }

            // flushPending runs after whichever mode drew, and also when no mode matched.
            flushPending();
        }

        // Returned whether or not dirty was set. When it was clear, the result of the last redraw
        // is handed back unchanged.
        return secondPassBuffer;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void init() {
        // Creates every program and all three frame buffers, which computeOutput later uses
        // without null checks.
        drawer = new GlFrameRenderer(GlFrameRenderer.DEFAULT_VERTICES, true);

        maskTexture = new MaskTexture();
        mirrorShader = new MirroredBlurFilter();
        radialShader = new RadialBlurFilter();
        gaussianShader = new GaussianBlurFilter();
        linearShader = new LinearBlurFilter();

        // All three buffers take the operation's width and height as they stand when init runs.
        // They share the same filtering and clamp-to-edge wrapping, so samples past the border
        // repeat the edge texel instead of wrapping around.
        inputBuffer = new FrameBuffer(width, height);
        firstPassBuffer = new FrameBuffer(width, height);
        secondPassBuffer = new FrameBuffer(width, height);
        inputBuffer.setParameters(
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
        firstPassBuffer.setParameters(
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
        secondPassBuffer.setParameters(
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_LINEAR_MIPMAP_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void bind(StateHandler stateModel) {
        // Both state objects are read on every computeOutput call: showState for the image
        // rectangle, and focusSettings for mode, intensity and rotation.
        showState = stateModel.getState(EditorShowState.class);
        focusSettings = stateModel.getState(FocusSettings.class);
    }
}
