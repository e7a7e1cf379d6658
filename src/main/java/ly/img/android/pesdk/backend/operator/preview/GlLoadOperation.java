/*
 * Loads the source image into a GL texture and renders it, rotated, into a frame buffer sized to
 * the image rect. loadPreview decodes on a TaskExecutor worker, falls back to a placeholder
 * resource, publishes the bitmap, crop rect and flags under bitmapLock, then invalidates. On the
 * GL thread computeOutput uploads any pending bitmap. On a dirty pass with a crop rect it redraws
 * the buffer and passes a square, vertically mirrored read-back to
 * EditorLoadSettings.cropToPreview. init must run before computeOutput, because it creates the
 * texture and shader.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ui.resource.ids.DrawableIds;
import brivatix.core.SdkHelper;
import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;
import app.state.events.StateHandler;
import app.preview.operation.GlOperation;
import app.image.transform.BitmapUtils;
import app.image.transform.TaskExecutor;
import app.render.gl.MaskTexture;
import app.render.gl.GlFrameRenderer;
import app.render.gl.BitmapTexture;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

public class GlLoadOperation extends GlOperation {

  public GlFrameRenderer shader;
  public FrameBuffer renderBuffer;
  public MaskTexture quadDrawer;
  public BitmapTexture texture;

  /**
   * Set by the worker from the load settings; only 0, 90, 180 and 270 select a shader rotation.
   */
  public int rotationDegrees = 0;
  public boolean hasPendingBitmap = false;
  public boolean bitmapConsumed = false;
  /**
   * Not uploaded until loadPreview sets hasPendingBitmap.
   */
  public Bitmap bitmap = BitmapUtils.EMPTY_BITMAP;
  public Rect cropRect = null;
  public EditorLoadSettings loadSettings;
  private final Object bitmapLock = new Object();

  @Override
  @SuppressLint("SwitchIntDef")
  public GlTextureBase computeOutput(GlTextureBase root) {


    // The bitmap is decoded on a worker thread and uploaded here on the GL thread. The reference is
    // taken and cleared under the lock, which releases it. bitmapConsumed stops it from being uploaded again while
    // hasPendingBitmap stays true.
    Bitmap pendingBitmap = null;
    synchronized (bitmapLock) {
      if (!bitmapConsumed && hasPendingBitmap) {
        pendingBitmap = bitmap;
        bitmapConsumed = true;
        bitmap = null;
      }
    }
    if (pendingBitmap != null) {
      texture.setBitmap(pendingBitmap);
      invalidate();
    }

    // Nothing is rendered until loadPreview has set cropRect, and any other rotation value keeps
    // the shader's previous rotation.
    if (dirty && cropRect != null) {
      switch (rotationDegrees) {
        case 0:
          shader.setRotation(GlFrameRenderer.ROTATION_0);
          break;
        case 90:
          shader.setRotation(GlFrameRenderer.ROTATION_90);
          break;
        case 180:
          shader.setRotation(GlFrameRenderer.ROTATION_180);
          break;
        case 270:
          shader.setRotation(GlFrameRenderer.ROTATION_270);
          break;
      }

      // This draw blends with straight alpha, and the premultiplied function ONE,
      // ONE_MINUS_SRC_ALPHA is restored after the read-back.
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      // The buffer is sized to cropRect on every dirty pass; a new size releases the old storage.
      if (renderBuffer == null) {
        renderBuffer = new FrameBuffer(cropRect.width(), cropRect.height());
      } else {
        renderBuffer.setSize(cropRect.width(), cropRect.height());
      }


      renderBuffer.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

      renderBuffer.bind(true);

      shader.bind(quadDrawer);

      quadDrawer.setTexture(texture);


      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      shader.unbind();

      renderBuffer.unbind();

      try {
        // Requests a square whose side is the shorter buffer edge, fitted to the buffer; for
        // example, a 400 by 300 buffer gives 300 by 300.
        PooledRect targetRect = PooledRect.obtainFit(
            Math.min(renderBuffer.width, renderBuffer.height),
            Math.min(renderBuffer.width, renderBuffer.height),
            renderBuffer.width,
            renderBuffer.height
        );

        Rect rect = targetRect.round();
        // The pooled rect is recycled once it has been rounded, and the rounded Rect is released
        // after the read.
        targetRect.recycle();

        Bitmap result = renderBuffer.readBitmap(rect.left, rect.top, rect.width(), rect.height());
        RectPool.release(rect);

        Matrix flipMatrix = new Matrix();
        // Scaling y by -1 mirrors the read-back rows vertically before the bitmap is passed on.
        flipMatrix.setScale(1, -1, result.getHeight(), result.getWidth());
        Bitmap flippedResult = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), flipMatrix, true);
        result.recycle();

        EditorLoadSettings.cropToPreview(flippedResult);
      } catch (Exception e) {
        e.printStackTrace();
      }

      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      flushPending();
    }

    // Once a render buffer exists it is returned even on clean passes; before that the raw texture
    // is returned.
    if (renderBuffer != null) {
      return renderBuffer;
    } else {
      return texture;
    }
  }

  @Override
  public void init() {

    texture = new BitmapTexture();
    texture.setParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    shader = new GlFrameRenderer(GlFrameRenderer.ROTATION_0, false);
    quadDrawer = new MaskTexture();
  }

  @Override
  public void bind(StateHandler stateHandler) {
    loadSettings = stateHandler.getState(EditorLoadSettings.class);
  }

  public void loadPreview(final EditorLoadSettings loadSettings, final EditorShowState showState) {
    TaskExecutor taskExecutor = TaskExecutor.getInstance();

    taskExecutor.enqueue(new TaskExecutor.ReplaceableTask("GlLoadOperationLoadPreview") {
      @Override
      public void run() {
        Bitmap loaded;
        // Rotation and imageRect come from the caller's settings, and the decode is requested at
        // the image rect's size.
        if (!loadSettings.brokenImageReported) {
          Uri uri = loadSettings.sourceUri;
          rotationDegrees = loadSettings.rotation;
          Rect imageRect = showState.imageRect;

          ImageSource source = ImageSource.create(uri);
          loaded = source.getBitmap(imageRect.width(), imageRect.height(), false);
        } else {
          // When the image was reported broken, or decoding returns null, the placeholder resource
          // is loaded instead, so loaded is non-null from here on.
          loaded = BitmapUtils.loadResource(
              SdkHelper.getResources(),
              DrawableIds.brivatix_broken_or_missing_file
          );
        }

        if (loaded == null) {
          loaded = BitmapUtils.loadResource(
              SdkHelper.getResources(),
              DrawableIds.brivatix_broken_or_missing_file
          );
        }

        // bitmapConsumed is reset so computeOutput uploads this bitmap once, even if an earlier
        // one was still pending.
        synchronized (bitmapLock) {
          bitmap = loaded;
          cropRect = showState.imageRect;
          hasPendingBitmap = true;
          bitmapConsumed = false;
        }
        invalidate();
      }
    });
  }
}
