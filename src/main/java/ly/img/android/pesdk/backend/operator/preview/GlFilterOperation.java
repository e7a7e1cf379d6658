/*
 * Applies the filter chosen in FilterSettings to a preview texture by drawing it into an
 * off-screen frame buffer. computeOutput first compares the settings' filter with the one it last
 * applied. On a change to a LUT, empty or duotone filter it records the new filter and calls
 * invalidate; for a LUT it also uploads the lookup bitmap into lutTexture. When the inherited
 * dirty flag is set, it draws one quad with the shader that matches the recorded filter and then
 * calls flushPending. init must run before computeOutput to create the renderer, shaders and
 * textures, and bind must first supply the FilterSettings that computeOutput reads.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Color;
import android.opengl.GLES20;

import app.image.filter.DuoToneFilter;
import app.image.filter.EmptyFilter;
import app.image.filter.Filter2;
import app.image.filter.LutFilter;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import editor.sdk.graphics.core.engine.shader.program.DuoToneShader;
import app.filter.shader.HatchFilter;
import editor.sdk.graphics.core.engine.shader.program.LutShader;
import app.render.gl.GlFrameRenderer;
import app.render.gl.BitmapTexture;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

import ly.img.android.pesdk.backend.model.state.FilterSettings;

import support.util.math.MathUtils;

public class GlFilterOperation extends GlOperation {

    public LutShader lutShader;
    public HatchFilter shakeShader;
    public DuoToneShader duotoneShader;

    public FrameBuffer outputBuffer;
    public GlFrameRenderer drawer;
    /**
     * The filter applied by the last render. It is null when the current filter is of no supported
     * type, and then computeOutput returns its input unchanged. Filters are compared with equals,
     * so an equal filter object causes no reload.
     */
    public Filter2 lastFilter = null;
    /**
     * Lookup image of the current LutFilter, reloaded only when the filter changes rather than on
     * each frame.
     */
    public BitmapTexture lutTexture;
    /**
     * Set by bind and null until then, so computeOutput must not run before bind.
     */
    public FilterSettings settings;

    @Override
    public GlTextureBase computeOutput(GlTextureBase input) {
        Filter2 newFilter = settings.getFilter();
        // A null lastFilter forces a fresh type check on every call. An unsupported filter is
        // therefore re-examined each frame, while a recognised filter is skipped once it equals
        // the stored one.
        if (lastFilter == null || !lastFilter.equals(newFilter)) {
            if (newFilter instanceof LutFilter) {
                lastFilter = newFilter;
                final LutFilter lutFilter = (LutFilter) lastFilter;
                // The LUT bitmap is uploaded here, only on a filter change, so a later redraw in
                // the dirty branch reuses the texture already loaded.
                lutTexture.setBitmap(lutFilter.lutSource.getBitmap());
                invalidate();
            } else if (newFilter instanceof EmptyFilter || newFilter instanceof DuoToneFilter) {
                lastFilter = newFilter;
                invalidate();
            } else {
                // An unsupported type leaves nothing to draw and does not call invalidate. With
                // lastFilter null, the method returns the input texture.
                lastFilter = null;
            }
        }

        // Uniform locations are looked up once per shader and cached in its handle fields.
        if (dirty) {
            outputBuffer.bind(input);
            if (lastFilter instanceof LutFilter) {
                final LutFilter lutFilter = (LutFilter) lastFilter;

                outputBuffer.bind(true);
                lutShader.setInputTexture(input.getTextureId());
                // The glUniform calls that follow act on the current GL program, so the shader is
                // bound to the drawer before any uniform is set.
                drawer.bind(lutShader);

                if (lutShader.texResHandle == -1) {
                    lutShader.texResHandle = lutShader.uniformLocation("u_texRes");
                }
                GLES20.glUniform1f(lutShader.texResHandle, lutFilter.textureSize);
                if (lutShader.hTileCountHandle == -1) {
                    lutShader.hTileCountHandle = lutShader.uniformLocation("u_hTileCount");
                }
                GLES20.glUniform1f(lutShader.hTileCountHandle, lutFilter.horizontalTileCount);
                if (lutShader.vTileCountHandle == -1) {
                    lutShader.vTileCountHandle = lutShader.uniformLocation("u_vTileCount");
                }
                GLES20.glUniform1f(lutShader.vTileCountHandle, lutFilter.verticalTileCount);
                if (lutShader.intensityHandle == -1) {
                    lutShader.intensityHandle = lutShader.uniformLocation("u_intensity");
                }
                // The LUT program gets the setting's intensity as is, while the duotone branch
                // remaps it before use.
                GLES20.glUniform1f(lutShader.intensityHandle, settings.intensity);
                if (lutShader.imageHandle == -1) {
                    lutShader.imageHandle = lutShader.uniformLocation("u_image");
                }
                // The image goes to texture unit 0 and the LUT to unit 1, so the two samplers read
                // from separate units.
                input.bindTexture(lutShader.imageHandle, GLES20.GL_TEXTURE0);
                if (lutShader.lutTextureHandle == -1) {
                    lutShader.lutTextureHandle = lutShader.uniformLocation("u_lutTexture");
                }
                lutTexture.bindTexture(lutShader.lutTextureHandle, GLES20.GL_TEXTURE1);

                // Four vertices drawn as a triangle strip make two triangles, one quad, which is
                // rendered into the bound outputBuffer.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                drawer.unbind();
                outputBuffer.unbind();

            } else if (lastFilter instanceof EmptyFilter) {
                outputBuffer.bind(true);
                // An EmptyFilter is drawn with the HatchFilter program held in shakeShader, which
                // is given delta, width and height.
                drawer.bind(shakeShader);

                // delta is one sixtieth of the smaller side of the operation's inherited width and
                // height. For example, 1200 by 900 gives 900 / 60 = 15.
                final float delta = Math.min(width, height) / 60;
                if (shakeShader.deltaHandle == -1) {
                    shakeShader.deltaHandle = shakeShader.uniformLocation("delta");
                }
                GLES20.glUniform1f(shakeShader.deltaHandle, delta);
                if (shakeShader.widthHandle == -1) {
                    shakeShader.widthHandle = shakeShader.uniformLocation("width");
                }
                GLES20.glUniform1f(shakeShader.widthHandle, width);
                if (shakeShader.heightHandle == -1) {
                    shakeShader.heightHandle = shakeShader.uniformLocation("height");
                }
                GLES20.glUniform1f(shakeShader.heightHandle, height);
                if (shakeShader.imageHandle == -1) {
                    shakeShader.imageHandle = shakeShader.uniformLocation("u_image");
                }
                input.bindTexture(shakeShader.imageHandle, GLES20.GL_TEXTURE0);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                drawer.unbind();
                outputBuffer.unbind();

            } else if (lastFilter instanceof DuoToneFilter) {
                final DuoToneFilter lutFilter = (DuoToneFilter) lastFilter;

                // startColor is sent as the light tone and endColor as the dark tone.
                final int light = lutFilter.startColor;
                final int dark = lutFilter.endColor;

                outputBuffer.bind(true);
                duotoneShader.setInputTexture(input.getTextureId());
                drawer.bind(duotoneShader);

                // Remaps the 0..1 setting range onto -1..1 before it becomes u_intensity.
                final float intensity = MathUtils.remap(settings.intensity, 0f, 1f, -1f, 1f);
                if (duotoneShader.intensityHandle == -1) {
                    duotoneShader.intensityHandle = duotoneShader.uniformLocation("u_intensity");
                }
                GLES20.glUniform1f(duotoneShader.intensityHandle, intensity);
                if (duotoneShader.lightHandle == -1) {
                    duotoneShader.lightHandle = duotoneShader.uniformLocation("u_light");
                }
                // Color.red, green, blue and alpha take 0..255 channels out of the ARGB int, and
                // dividing by 255f turns them into 0..1 floats. A channel of 255 becomes 1.0, and
                // 128 becomes about 0.502.
                GLES20.glUniform4f(duotoneShader.lightHandle, Color.red(light) / 255f, Color.green(light) / 255f,
                        Color.blue(light) / 255f, Color.alpha(light) / 255f);
                if (duotoneShader.darkHandle == -1) {
                    duotoneShader.darkHandle = duotoneShader.uniformLocation("u_dark");
                }
                GLES20.glUniform4f(duotoneShader.darkHandle, Color.red(dark) / 255f, Color.green(dark) / 255f,
                        Color.blue(dark) / 255f, Color.alpha(dark) / 255f);
                if (duotoneShader.imageHandle == -1) {
                    duotoneShader.imageHandle = duotoneShader.uniformLocation("u_image");
                }
                input.bindTexture(duotoneShader.imageHandle, GLES20.GL_TEXTURE0);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                drawer.unbind();
                outputBuffer.unbind();
            }
            // flushPending is called after whichever branch drew, and also when no branch matched.
            flushPending();
        }

        // A recognised filter returns outputBuffer, which keeps its last drawing while dirty is
        // clear. Otherwise the input passes through untouched.
        return lastFilter != null ? outputBuffer : input;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void init() {
        // Creates the renderer, the three shader programs and the LUT texture, all of which
        // computeOutput uses without null checks.
        drawer = new GlFrameRenderer(GlFrameRenderer.DEFAULT_VERTICES, true);

        lutShader = new LutShader();
        shakeShader = new HatchFilter();
        duotoneShader = new DuoToneShader();

        lutTexture = new BitmapTexture();
        // Nearest filtering reads LUT texels without blending neighbours, and edge clamping stops
        // lookups at the border from wrapping to the far side.
        lutTexture.setParameters(GLES20.GL_NEAREST, GLES20.GL_NEAREST,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

        // The buffer is sized from the operation's width and height as they stand when init runs.
        outputBuffer = new FrameBuffer(width, height);
        outputBuffer.setParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void bind(StateHandler stateModel) {
        // Fetches the FilterSettings instance whose filter and intensity computeOutput reads on
        // every call.
        settings = stateModel.getState(FilterSettings.class);
    }
}
