/*
 * Composites the edited preview on the GL thread. The root texture is drawn with the editor
 * transform into one of two ping-pong frame buffers, and each layer from LayerListSettings renders
 * on top; a layer that is not a UI layer reads the buffer drawn so far. When the color pipette has
 * a position, a square kernel around the pick point is read back, converted to bitmap colors and
 * handed to ColorPipetteState through a pair of alternating bitmaps, and it updates the picked and
 * smoothed colors. The result is then copied either to the current target or to the supplied
 * buffer. bind and init must run before renderLayer.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ui.resource.ids.DrawableIds;
import brivatix.core.SdkHelper;
import app.layer.render.LayerCallbacks;
import app.layer.render.QuadLayer;
import app.layer.render.VisibilityLayer;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.state.events.StateHandler;
import app.image.transform.BitmapUtils;
import app.render.gl.PixelBuffer;
import app.render.gl.MaskTexture;
import app.render.gl.BlendState;
import app.render.gl.GlFrameRenderer;
import app.render.gl.ShaderProgram;
import app.render.gl.BitmapTexture;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

public class GlLayerOperation extends GlScreenOperation {

  public static int padding;
  public static int kernelSize;

  static {
    // Padding is 7 density-independent pixels rounded to whole pixels, and the kernel is an odd
    // square so it has an exact center; for example, density 2 gives padding 14 and kernelSize 29.
    float metricsFactor = SdkHelper.getResources().getDisplayMetrics().density;
    padding = Math.round(7f * metricsFactor);
    kernelSize = padding * 2 + 1;
  }

  private final int[] pixels = new int[kernelSize * kernelSize];
  public EditorShowState showState;
  public LayerListSettings layerSettings;
  public ColorPipetteState colorPipetteState;
  public PooledRect cropRegion = PooledRect.obtainPermanent();
  /**
   * The two buffers swap roles while layers render, and tempBuffer names the one being drawn into.
   */
  public FrameBuffer sourceBuffer;
  public FrameBuffer tempBuffer;
  public ShaderProgram drawOperation;
  public GlFrameRenderer copyShader;
  public BlendState blendState;
  public PooledMatrix transformMatrix = PooledMatrix.obtainPermanent();
  public MaskTexture textureDrawer;
  /**
   * Holds the kernelSize by kernelSize readback around the pipette point; its size is fixed when
   * the class loads.
   */
  public PixelBuffer pixelBuffer = new PixelBuffer(kernelSize, kernelSize);
  public GlFrameRenderer outlineShader;
  public BitmapTexture transparentTexture;

  @Override
  public void bind(StateHandler handler) {
    showState = handler.getState(EditorShowState.class);
    layerSettings = handler.getState(LayerListSettings.class);
    colorPipetteState = handler.getState(ColorPipetteState.class);
  }

  @Override
  public void invalidate() {
    super.invalidate();
  }

  @Override
  public void init() {

    blendState = new BlendState();
    drawOperation = new ShaderProgram(GlFrameRenderer.ROTATION_0, false);
    textureDrawer = new MaskTexture();

    // Both buffers take the operation's width and height at init time and are not resized here.
    tempBuffer = new FrameBuffer(width, height);
    tempBuffer.setParameters(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    sourceBuffer = new FrameBuffer(width, height);
    sourceBuffer.setParameters(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    transparentTexture = new BitmapTexture();
    transparentTexture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_REPEAT, GLES20.GL_REPEAT);
    float metricsFactor = SdkHelper.getResources().getDisplayMetrics().density;
    int size = Math.round(metricsFactor * 60);
    // This local height shadows the field only from here on, so the buffers above use the field;
    // at density 2 the pattern loads at 120 by 160.
    int height = Math.round(metricsFactor * 80);

    Bitmap result = BitmapUtils.loadResource(
        SdkHelper.getResources(),
        DrawableIds.brivatix_transparent_identity,
        size,
        height
    );
    transparentTexture.setBitmap(result);

    copyShader = new GlFrameRenderer(GlFrameRenderer.ROTATION_0, true);

    // Texture coordinates run from 0 to 6 over a full-screen quad and the texture wraps with
    // REPEAT, so the transparency pattern tiles six times along each axis.
    outlineShader = new GlFrameRenderer(new float[] {
        -1, 1,
        -1, -1,
        1, 1,
        1, -1
    }, new float[] {
        0, 0,
        0, 6,
        6, 0,
        6, 6
    }, true);


    transformMatrix.reset();

  }


  @Override
  public GlTextureBase renderLayer(GlTextureBase root, boolean returnMode, FrameBuffer target) {

    // Starts from the editor's transform and appends the root texture's own transform, if it has
    // one, so the vertices are placed by both.
    transformMatrix.set(showState.getTransformMatrix());

    PooledMatrix outerTransform = root.transform;
    if (outerTransform != null) {
      transformMatrix.postConcat(outerTransform);
    }

    drawOperation.fillVertices(
        showState.imageBounds,
        transformMatrix,
        width,
        height);

    // cropRegion is filled from showState under transformMatrix and handed to blendState, whose
    // apply() runs before any drawing and whose restore() undoes it further down.
    showState.applyTransform(transformMatrix, cropRegion);
    blendState.rect = cropRegion;
    blendState.width = width;
    blendState.height = height;
    blendState.apply();


    // For PNG sources the tiled pattern is drawn before tempBuffer is bound, so it lands in
    // whatever target is current.
    if (showState.isPng) {
      outlineShader.bind(textureDrawer);

      textureDrawer.setTexture(transparentTexture);

      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      outlineShader.unbind();
    }

    // With flag 16 set, the blend state is restored before the source draw; otherwise it stays
    // applied through that draw and is restored right after.
    boolean drawUI = !showState.hasFlag(16);
    boolean drawQuads = !showState.hasFlag(32);
    if (!drawUI) {
      blendState.restore();
    }

    // Draw the source texture into the temp buffer
    tempBuffer.bind(true);

    drawOperation.bind(textureDrawer);


    textureDrawer.setTexture(root);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    drawOperation.unbind();


    if (drawUI)
      blendState.restore();

    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    List<LayerListSettings.LayerSettings> layers = layerSettings.layers;
    int size = layers.size();
    for (int i = 0; i < size; i++) {
      try {

        LayerCallbacks callback = layers.get(i).getRenderer();

        // A layer is handled when it is not ready, or whenever flag 32 is unset; with flag 32 set,
        // only layers that are not ready are touched.
        if (!callback.isReady() || drawQuads) {
          if (callback instanceof VisibilityLayer) {
            VisibilityLayer viewLayer = (VisibilityLayer) callback;
            // View layers get the full operation size on every pass, and they are initialized
            // once, on the first pass that reaches them.
            viewLayer.viewRect.set(0, 0, width, height);

            if (viewLayer.needsInit) {
              viewLayer.initRender();
              viewLayer.needsInit = false;
            }

            viewLayer.updateContent();
          } else if (callback instanceof QuadLayer) {
            QuadLayer glLayer = (QuadLayer) callback;
            FrameBuffer input;
            // The layer draws into the other buffer with the contents so far as input; after the
            // swap tempBuffer again names the bound target, so later layers and the final copy see
            // this layer's output. UI layers get null input and draw into the current buffer.
            if (!layers.get(i).isUiLayer()) {
              // Swap the buffers so the layer reads what has been drawn so far
              FrameBuffer previousSource = sourceBuffer;
              tempBuffer.unbind();
              sourceBuffer.bind(true);
              input = tempBuffer;

              sourceBuffer = input;
              tempBuffer = previousSource;
            } else {
              input = null;
            }

            glLayer.drawLayer(input, width, height);
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }

      // Set again after each layer so that a layer which changes the blend function does not
      // affect the next one.
      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    tempBuffer.unbind();
    // In return mode the final copy draws into target.
    if (returnMode) {
      target.bind(true);
    }

    if (colorPipetteState.hasPosition()) {
      // needsInit is cleared atomically, so only one pass after it is set takes the smoothing
      // branch below.
      boolean firstSample = colorPipetteState.needsInit.compareAndSet(true, false);
      // GL rows count from the bottom, so pickY is mirrored; for example, height 1000, pickY 100
      // and padding 14 read rows 885 to 913, centered on row 899.
      tempBuffer.readPixels(
          pixelBuffer,
          Math.round(colorPipetteState.pickX) - padding,
          Math.round(tempBuffer.height - 1 - colorPipetteState.pickY) - padding,
          kernelSize,
          kernelSize);

      // Flip vertically and swap red and blue
      final int[] source = pixelBuffer.pixels;
      final int[] target2 = new int[source.length];
      for (int h = 0, k; h < pixelBuffer.height; h++) {
        k = pixelBuffer.height - h - 1;
        for (int w = 0; w < pixelBuffer.width; w++) {

          // Row h goes to row height minus 1 minus h; for example, 0x80112233 becomes 0xff332211.
          int argbColor = source[h * pixelBuffer.width + w];
          int abgrColor =
              0xff000000 |                              // opaque alpha
                  ((argbColor << 16) & 0x00ff0000) |    // red
                  ((argbColor) & 0x0000ff00) |           // green
                  ((argbColor >> 16) & 0x000000ff);     // blue

          target2[k * pixelBuffer.width + w] = abgrColor;
        }
      }


      ColorPipetteState pipetteState = this.colorPipetteState;
      final int previewBitmapSize = GlLayerOperation.kernelSize;
      pipetteState.readLock.lock();
      Bitmap targetBitmap;
      Bitmap previewBitmap = pipetteState.previewBitmap;

      // The bitmap is reused only when it already has the kernel size; otherwise, including the
      // first pass, a new one is made.
      if (previewBitmap == null || previewBitmap.getWidth() != previewBitmapSize || previewBitmap.getHeight() != previewBitmapSize) {
        targetBitmap = Bitmap.createBitmap(previewBitmapSize, previewBitmapSize, Bitmap.Config.ARGB_8888);
      } else {
        targetBitmap = previewBitmap;
      }

      // With an odd kernel, length/2 is the center pixel: for kernelSize 29, 841/2 is 420, which
      // is 14 times 29 plus 14.
      pipetteState.pickedColor = target2[target2.length / 2];
      targetBitmap.setPixels(target2, 0, previewBitmapSize, 0, 0, previewBitmapSize, previewBitmapSize);

      // The two bitmaps alternate: the one just written becomes sourceBitmap, and the previous
      // source becomes previewBitmap, which is reused and overwritten on the next pass.
      pipetteState.writeLock.lock();
      pipetteState.previewBitmap = pipetteState.sourceBitmap;
      pipetteState.sourceBitmap = targetBitmap;

      pipetteState.writeLock.unlock();
      pipetteState.readLock.unlock();

      // Smooth pick
      if (firstSample) {
        // The sample is forced opaque, and selectedColor moves a tenth of the way toward it; for
        // example, red 200 toward 100 gives 190.
        int sampledColor = this.colorPipetteState.pickedColor | 0xff000000;

        int sampleCount = 10;
        int a0 = Color.alpha(this.colorPipetteState.selectedColor);
        int a1 = Color.alpha(sampledColor);
        int r0 = Color.red(this.colorPipetteState.selectedColor);
        int r1 = Color.red(sampledColor);
        int g0 = Color.green(this.colorPipetteState.selectedColor);
        int g1 = Color.green(sampledColor);
        int b0 = Color.blue(this.colorPipetteState.selectedColor);
        int b1 = Color.blue(sampledColor);

        float weight1 = 1f / sampleCount;
        float weight0 = 1f - weight1;

        this.colorPipetteState.selectedColor = Color.argb(
            Math.round(a0 * weight0 + a1 * weight1 + 0.001f),
            Math.round(r0 * weight0 + r1 * weight1),
            Math.round(g0 * weight0 + g1 * weight1),
            Math.round(b0 * weight0 + b1 * weight1)
        );

        // COLOR fires only when the raw sample differs from the last one, and SMOOTH_COLOR fires
        // while the smoothed color differs from the sample.
        if (this.colorPipetteState.currentColor != sampledColor) {
          this.colorPipetteState.currentColor = sampledColor;
          this.colorPipetteState.dispatchEvent(ColorPipetteState.PipetteEvent.COLOR);
        }


        if (sampledColor != this.colorPipetteState.selectedColor) {
          this.colorPipetteState.dispatchEvent(ColorPipetteState.PipetteEvent.SMOOTH_COLOR);
        }

        this.colorPipetteState.colorSampler.delay(166);
      } else {
        // On the other passes the smoothed color snaps to the last raw sample.
        this.colorPipetteState.selectedColor = this.colorPipetteState.currentColor;
        this.colorPipetteState.dispatchEvent(ColorPipetteState.PipetteEvent.SMOOTH_COLOR);
      }
    }

    copyShader.bind(textureDrawer);


    textureDrawer.setTexture(tempBuffer);


    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    copyShader.unbind();

    // Returns target only in return mode; direct rendering returns null.
    if (returnMode) {
      target.unbind();
      return target;
    }
    return null;
  }
}
