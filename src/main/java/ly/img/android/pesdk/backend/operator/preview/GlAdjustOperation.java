/*
 * Renders the color adjustments from ColorAdjustmentSettings into its own frame buffer for the
 * preview. bind must run before computeOutput, because computeOutput reads the settings. init must
 * also run first, since it creates the renderer, the AdjustFilter shader and a width by height
 * frame buffer. While dirty, computeOutput draws the source through the shader. It sets six scalar
 * uniforms, plus a 4x4 matrix and an offset vector built by
 * ColorAdjustmentOperation.applyAdjustments. When not dirty it returns the frame buffer from the
 * last render.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.operator.export.ColorAdjustmentOperation;

import app.filter.shader.AdjustFilter;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import app.render.gl.GlFrameRenderer;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

/**
 * Handle the {@link ColorAdjustmentSettings} state
 *
 */
public class GlAdjustOperation extends GlOperation {
    public GlFrameRenderer glProgram;
    public ColorAdjustmentSettings settings;
    public FrameBuffer outputTexture;
    /**
     * Reused on every render; applyAdjustments overwrites it from the current settings before it
     * is read.
     */
    public ColorMatrix colorMatrix = new ColorMatrix();
    public AdjustFilter adjustShader;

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
        adjustShader = new AdjustFilter();

        outputTexture = new FrameBuffer(width, height);
        // Both wrap modes clamp to edge.
        outputTexture.setParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public GlTextureBase computeOutput(GlTextureBase source) {
        // Skips all GL work when nothing changed and hands back the buffer contents from the
        // previous render.
        if (dirty) {
            outputTexture.attach(source);

            outputTexture.bind(true);

            glProgram.bind(adjustShader);

            // Uniform locations are looked up once and cached in the shader
            if (adjustShader.imageHandle == -1) {
                // A handle of -1 means the location has not been looked up yet; after the first
                // lookup the cached value is reused for every render.
                adjustShader.imageHandle = adjustShader.uniformLocation("u_image");
            }
            source.bindTexture(adjustShader.imageHandle, GLES20.GL_TEXTURE0);

            if (adjustShader.blacksHandle == -1) {
                adjustShader.blacksHandle = adjustShader.uniformLocation("u_blacks");
            }
            GLES20.glUniform1f(adjustShader.blacksHandle, settings.blacks);

            if (adjustShader.whitesHandle == -1) {
                adjustShader.whitesHandle = adjustShader.uniformLocation("u_whites");
            }
            GLES20.glUniform1f(adjustShader.whitesHandle, settings.whites);

            if (adjustShader.temperatureHandle == -1) {
                adjustShader.temperatureHandle = adjustShader.uniformLocation("u_temperature");
            }
            GLES20.glUniform1f(adjustShader.temperatureHandle, settings.temperature);

            if (adjustShader.gammaHandle == -1) {
                adjustShader.gammaHandle = adjustShader.uniformLocation("u_gamma");
            }
            GLES20.glUniform1f(adjustShader.gammaHandle, settings.gamma);

            if (adjustShader.shadowsHandle == -1) {
                adjustShader.shadowsHandle = adjustShader.uniformLocation("u_shadows");
            }
            GLES20.glUniform1f(adjustShader.shadowsHandle, settings.shadow);

            if (adjustShader.highlightsHandle == -1) {
                adjustShader.highlightsHandle = adjustShader.uniformLocation("u_highlights");
            }
            GLES20.glUniform1f(adjustShader.highlightsHandle, settings.highlight);

            // Must run before getArray below, or the uniforms would carry the previous render's
            // matrix.
            ColorAdjustmentOperation.applyAdjustments(settings, colorMatrix);

            // The first four columns of the color matrix become a 4x4 matrix
            float[] array = colorMatrix.getArray();
            // ColorMatrix stores 4 rows of 5 floats, so rows start at indices 0, 5, 10 and 15. For
            // example, green's array[5..8] lands in buffer[4..7]. Since transpose is false, GL
            // reads the 16 floats column by column, so each ColorMatrix row becomes a GL column.
            System.arraycopy(array, 0, adjustShader.colorMatrixBuffer, 0, 4);
            System.arraycopy(array, 5, adjustShader.colorMatrixBuffer, 4, 4);
            System.arraycopy(array, 10, adjustShader.colorMatrixBuffer, 8, 4);
            System.arraycopy(array, 15, adjustShader.colorMatrixBuffer, 12, 4);
            if (adjustShader.colorMatrixHandle == -1) {
                adjustShader.colorMatrixHandle = adjustShader.uniformLocation("u_colorMatrix");
            }
            GLES20.glUniformMatrix4fv(adjustShader.colorMatrixHandle, 1, false,
                    adjustShader.colorMatrixBuffer, 0);

            // The fifth column holds the offsets on a 0..255 scale
            float redOffset = array[4] / 255.0F;
            // Dividing by 255 moves each offset to the shader's 0..1 range; for example, 51 in
            // array[9] becomes 0.2.
            float greenOffset = array[9] / 255.0F;
            float blueOffset = array[14] / 255.0F;
            float alphaOffset = array[19] / 255.0F;
            if (adjustShader.colorOffsetHandle == -1) {
                adjustShader.colorOffsetHandle = adjustShader.uniformLocation("u_colorOffset");
            }
            GLES20.glUniform4f(adjustShader.colorOffsetHandle, redOffset, greenOffset, blueOffset,
                    alphaOffset);

            // Draws the four default vertices as one full quad into the bound frame buffer.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            glProgram.unbind();

            outputTexture.unbind();

            flushPending();
        }

        // Returned in both cases, so callers receive this buffer rather than the source.
        return outputTexture;
    }

}
