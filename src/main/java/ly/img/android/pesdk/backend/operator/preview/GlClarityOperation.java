/*
 * Applies the clarity value from ColorAdjustmentSettings to the preview through ClarityFilter,
 * rendering into its own frame buffer. bind supplies the settings and init creates the renderer,
 * shader and width by height buffer, so both must run before computeOutput. A clarity of zero
 * passes the source through untouched. Otherwise, while dirty, it sets the texel size and clarity
 * uniforms, plus a 4x4 matrix and offset vector built from clarity and offset matrices. When not
 * dirty it returns the last rendered buffer.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

import ext.util.math.MathUtils;
import app.filter.shader.ClarityFilter;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import app.render.gl.GlFrameRenderer;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

/**
 * Handle the {@link ColorAdjustmentSettings} state
 *
 */
public class GlClarityOperation extends GlOperation {
    public GlFrameRenderer glProgram;
    public ColorAdjustmentSettings settings;
    public FrameBuffer outputTexture;
    public ColorMatrix colorMatrix = new ColorMatrix();
    public ClarityFilter clarityShader;

    @Override
    public void bind(StateHandler stateHandler) {
        settings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void init() {
        glProgram = new GlFrameRenderer(GlFrameRenderer.DEFAULT_VERTICES, true);
        clarityShader = new ClarityFilter();

        outputTexture = new FrameBuffer(width, height);
        outputTexture.setParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public GlTextureBase computeOutput(GlTextureBase source) {
        float clarity = settings.clarity;
        // Returns the input itself, with no draw and no flushPending call, so the dirty state is
        // left as it was.
        if (clarity == 0) {
            return source;
        }
        if (dirty) {
            outputTexture.attach(source);

            outputTexture.bind(true);

            glProgram.bind(clarityShader);

            // Reset first so the two products do not pile up across renders; for example, clarity
            // 0.5 concatenates a clarity matrix of -0.15 and an offset matrix of 0.05.
            colorMatrix.reset();
            colorMatrix.postConcat(MathUtils.createClarityMatrix(-clarity * .3f));
            colorMatrix.postConcat(MathUtils.createOffsetMatrix(clarity * .1f));

            // Uniform locations are looked up once and cached in the shader
            if (clarityShader.imageHandle == -1) {
                clarityShader.imageHandle = clarityShader.uniformLocation("u_image");
            }
            source.bindTexture(clarityShader.imageHandle, GLES20.GL_TEXTURE0);

            if (clarityShader.pixelDimensionHandle == -1) {
                clarityShader.pixelDimensionHandle = clarityShader.uniformLocation("u_pixelDimension");
            }
            // Size of one texel in texture coordinates; for example, a width of 1080 gives 1/1080
            // horizontally.
            GLES20.glUniform2f(clarityShader.pixelDimensionHandle, 1f / width, 1f / height);

            if (clarityShader.clarityHandle == -1) {
                clarityShader.clarityHandle = clarityShader.uniformLocation("u_clarity");
            }
            GLES20.glUniform1f(clarityShader.clarityHandle, clarity);

            // The first four columns of the color matrix become a 4x4 matrix
            float[] array = colorMatrix.getArray();
            // Takes the first four floats of each 5-float ColorMatrix row (indices 0, 5, 10, 15);
            // with transpose false, each row is read by GL as a column.
            System.arraycopy(array, 0, clarityShader.colorMatrixBuffer, 0, 4);
            System.arraycopy(array, 5, clarityShader.colorMatrixBuffer, 4, 4);
            System.arraycopy(array, 10, clarityShader.colorMatrixBuffer, 8, 4);
            System.arraycopy(array, 15, clarityShader.colorMatrixBuffer, 12, 4);
            if (clarityShader.colorMatrixHandle == -1) {
                clarityShader.colorMatrixHandle = clarityShader.uniformLocation("u_colorMatrix");
            }
            GLES20.glUniformMatrix4fv(clarityShader.colorMatrixHandle, 1, false,
                    clarityShader.colorMatrixBuffer, 0);

            // The fifth column holds the offsets on a 0..255 scale
            float redOffset = array[4] / 255.0F;
            // The same 0..255 to 0..1 scaling; for example, 25.5 in array[9] becomes 0.1.
            float greenOffset = array[9] / 255.0F;
            float blueOffset = array[14] / 255.0F;
            float alphaOffset = array[19] / 255.0F;
            if (clarityShader.colorOffsetHandle == -1) {
                clarityShader.colorOffsetHandle = clarityShader.uniformLocation("u_colorOffset");
            }
            GLES20.glUniform4f(clarityShader.colorOffsetHandle, redOffset, greenOffset, blueOffset,
                    alphaOffset);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            glProgram.unbind();

            outputTexture.unbind();

            flushPending();
        }

        // Returned whether or not a render happened this call, so a clean state reuses the earlier
        // result.
        return outputTexture;
    }

}
