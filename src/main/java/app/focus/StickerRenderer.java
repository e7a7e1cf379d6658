/*
 * Shows one image sticker in the editor: draws it through a GL render pass from a texture sized to
 * its area, draws corner handles and border lines on a canvas overlay while it is focused, moves,
 * scales and rotates it from touch gestures, and paints it onto a plain Canvas in drawTo. Texture
 * sizing runs in a loop. updateContent and initRender post renderAction to the main handler.
 * updateTextureSize then picks a pixel count and enqueues RenderTask, whose run fills the texture
 * and posts updateAction back. lastSize, pendingSize, renderPending and updatePending carry the
 * state between these steps. setClipRect has to run first: it creates cropRect, and applySettings
 * and updateTextureSize do nothing while bounds has no width.
 */
package app.focus;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;

import app.image.editor.Attr;
import brivatix.core.SdkHelper;
import app.filter.shader.StickerFilter;
import app.layer.render.CanvasRenderer;
import app.layer.render.VisibilityLayer;
import app.model.ImageSize;
import app.editor.sdk.core.backend.model.asset.AssetSource;
import app.render.blend.AnchorPosition;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.image.editor.backend.core.model.state.events.EventSource;
import app.state.events.StateEventListener;
import app.state.events.StateHandler;
import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import sdk.editor.core.modules.ui.activity.EditorActivity;
import app.render.gl.RenderPass;
import app.render.gl.StickerTexture;
import common.util.math.MathUtils;

@SuppressLint({"ViewConstructor"})
public class StickerRenderer extends VisibilityLayer implements CanvasRenderer, StateEventListener {
  // RGBA components handed to the shader as the outside line colour in updateContent.
  public static final float[] OUTSIDE_LINE_COLOR = {0.09411765f,0.09411765f,0.09411765f,1.0f};
  public RenderTask renderTask;
  // Sticker centre, size and rotation captured when a gesture starts; each later move adds the
  // tracker's deltas to these, so they are the base for the whole gesture.
  public float dragX;
  public float dragY;
  public float dragScale;
  public float dragRotation;
  public final String logTag;
  // Shared by all instances: every constructor overwrites both with the current theme's colours,
  // replacing the defaults set in the static block.
  public static int handleLineColor;
  public static int handleThumbColor;
  public int imageWidth;
  public int imageHeight;
  // Pixel count of the most recently enqueued texture render; -1 makes the next updateTextureSize
  // re-render regardless of the size change.
  public long lastSize;
  // Upper bound for the texture pixel count. It is Long.MAX_VALUE until renderBitmap has read the
  // source, then the source's pixel count, or Integer.MAX_VALUE for vector sources.
  public long maxSize;
  // Lower bound both for the texture pixel count and for the re-render threshold.
  public static int minPixelCount;
  // Assigned in setClipRect; the methods that read it expect that call to have happened.
  public ImageStickerLayerSettings.c cropRect;
  public Rect bounds;
  public Paint bitmapPaint;
  public ImageStickerLayerSettings stickerSettings;
  public StickerTexture stickerTexture;
  public StickerFilter stickerShader;
  public RenderPass renderPass;
  public final PooledMatrix layerMatrix = PooledMatrix.obtainPermanent();
  public static float thumbStrokeWidth, lineStrokeWidth;
  public static float thumbLength, thumbOffset;
  public static float lineInset, lineInsetOffset;
  public Path edgePath;
  // Scratch matrix shared by handleTouch, drawOverlay and setEffect, each of which rebuilds it
  // with applyMatrix before use.
  public final PooledMatrix touchMatrix = PooledMatrix.obtainPermanent();
  public static float snapDistance, minThumbSize;
  public static float[] rotationSteps;
  // Pixel count the next RenderTask renders at.
  public long pendingSize;
  // True from enqueueing a RenderTask until its run clears it. While it is set, updateTextureSize
  // enqueues nothing and requestTextureUpdate only flags the request.
  public boolean renderPending;
  // Marks a texture update that was requested while a render was in flight; updateAction replays
  // it once that render finishes.
  public volatile boolean updatePending;
  // Set at gesture start when the touch landed within snap radius of a handle; later moves keep
  // calling mapTouchPoint while it holds.
  public boolean hasSnapTarget;
  public DisplayMetrics displayMetrics;
  public int screenWidth;
  public int screenHeight;
  // Limits applySettings to placing the sticker once; renderAction keeps re-posting itself until
  // this becomes true.
  public boolean settingsApplied;
  public Paint strokePaint;
  public TaskExecutor.RunnableTask renderAction;
  public TaskExecutor.RunnableTask updateAction;
  /**
   * The display density the handles are sized with (LayerBase's density).
   */
  public final float uiDensity = density;

  // Renders the sticker image into the texture in the background at the pending pixel count.
  public class RenderTask extends TaskExecutor.ReplaceableTask {
    public Lock renderLock;
    /**
     * Multiplier on pendingSize; run resets it to 1 before each render.
     */
    public float scale;
    public AssetSource imageSource;
    public Paint renderPaint;

    RenderTask() {
      super(logTag);
      this.scale = 1.0F;
      this.renderLock = new ReentrantLock();
      this.renderPaint = new Paint();
      this.renderPaint.setAntiAlias(false);
      this.renderPaint.setFilterBitmap(true);
    }

    /**
     * Chooses a width and height with about scaledSize pixels and the source's aspect: width =
     * sqrt(size*ratio), height = sqrt(size/ratio). For pendingSize 40000 and a 400x100 source,
     * ratio 4 gives 400x100. A pendingSize below minPixelCount is raised to 16384 first.
     */
    public synchronized void renderBitmap() {
      long size = pendingSize;
      double scaledSize = Math.max(size * this.scale, minPixelCount);
      ImageSource source = this.imageSource.source;
      ImageSize sourceSize = source.getSize();
      int[] newSize = new int[]{sourceSize.width, sourceSize.height};
      // Refreshes the recorded image size and aspect from the source on every render, then
      // requests a frame.
      setImageSize(StickerRenderer.this, newSize[0], newSize[1]);
      // Later updateTextureSize calls clamp to this value, so a raster sticker's texture follows
      // the source's own pixel count as its ceiling.
      maxSize = source.isVector() ? 2147483647L : (long) Math.ceil((double)(newSize[0] * newSize[1]));
      double ratio = (double)newSize[0] / (double)newSize[1];
      int scaledWidth = (int)Math.sqrt(scaledSize * ratio);
      int scaledHeigth = (int)Math.sqrt(scaledSize / ratio);
      Bitmap bitmap = source.getBitmap(scaledWidth, scaledHeigth, true);
      // When the source yields no bitmap, the texture keeps its previous size and contents.
      if (bitmap != null) {
        stickerTexture.resize(scaledWidth, scaledHeigth);

        try {
          Canvas canvas = stickerTexture.lockCanvas();
          // With no canvas nothing is drawn; the finally block still unlocks the texture.
          if (canvas == null) {
            return;
          }

          // Clears the old contents so transparent areas of the sticker don't show the previous
          // image.
          canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          PooledRect bitmapRect = PooledRect.obtain(0, 0, scaledWidth, scaledHeigth);
          canvas.drawBitmap(bitmap, null, bitmapRect, this.renderPaint);
          bitmapRect.recycle();
          bitmap.recycle();
        } finally {
          stickerTexture.unlockCanvas();
        }

      }

    }

    /**
     * Renders at pendingSize and clears renderPending. It then posts updateAction to the main
     * handler, so a deferred texture update or the one-time placement follows the render, and asks
     * for a frame to show the new texture.
     */
    @Override
    public synchronized void run() {
      this.renderLock.lock();
      this.scale = 1.0F;
      this.imageSource = stickerSettings.sticker;
      this.renderBitmap();
      renderPending = false;
      TaskExecutor.mainHandler.post(updateAction);
      requestRender();
      this.renderLock.unlock();
    }
  }

  // Starts with no texture size (lastSize and pendingSize -1), a drag scale of 1 and an unlimited
  // maxSize. It then posts a StickerUpdateTask so applySettings is tried on the main handler after
  // construction.
  public StickerRenderer(StateHandler owner, ImageStickerLayerSettings settings) {
    super(owner);
    this.logTag = "StickerRenderer" + System.identityHashCode(this);
    this.dragX = 0.0F;
    this.dragY = 0.0F;
    this.dragScale = 1.0F;
    this.dragRotation = 0.0F;
    this.lastSize = -1L;
    this.pendingSize = -1L;
    this.maxSize = 9223372036854775807L;
    this.bounds = new Rect();
    this.edgePath = new Path();
    this.renderPending = false;
    this.updatePending = false;

    hasSnapTarget = false;
    settingsApplied = false;
    // Rechecks the texture size. Until applySettings has succeeded, it re-posts itself and
    // requests a frame, so it keeps polling on the main handler until bounds are known.
    renderAction = new TaskExecutor.RunnableTask() {
      @Override
      public void run() {
        updateTextureSize();
        if (!settingsApplied) {
          TaskExecutor.mainHandler.post(renderAction);
          requestRender();
        }

      }
    };
    // Runs after each finished render: it places the sticker if that has not happened yet, then
    // replays any texture update that arrived during the render.
    updateAction = new TaskExecutor.RunnableTask() {
      @Override
      public void run() {
        applySettings();
        if (updatePending) {
          updatePending = false;
          requestTextureUpdate();
        }

      }
    };
    this.stickerSettings = settings;
    this.setVisible(true);
    // Reads both handle colours from the editor theme; -1 is the value used when the attribute is
    // absent.
    TypedArray theme = SdkHelper.getContext().obtainStyledAttributes(EditorActivity.currentTheme, new int[]{Attr.brivatix_sprite_handle_thumb_color});
    handleThumbColor = theme.getColor(0, -1);
    theme.recycle();
    theme = SdkHelper.getContext().obtainStyledAttributes(EditorActivity.currentTheme, new int[]{Attr.brivatix_sprite_handle_line_color});
    handleLineColor = theme.getColor(0, -1);
    theme.recycle();
    this.displayMetrics = SdkHelper.getResources().getDisplayMetrics();
    this.bitmapPaint = new Paint();
    this.strokePaint = new Paint();
    this.strokePaint.setAlpha(255);
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setFilterBitmap(true);
    this.screenWidth = this.displayMetrics.widthPixels;
    this.screenHeight = this.displayMetrics.heightPixels;
    this.renderTask = new RenderTask();
    StickerUpdateTask updateTask = new StickerUpdateTask(this);
    TaskExecutor.mainHandler.post(updateTask);
    super.requestRender();
  }

  // Dispatches on the event's ordinal. Ordinal 0 rebuilds the texture and redraws, 1 rebuilds the
  // texture only, 2, 3, 6 and 9 only redraw, and any other ordinal is ignored.
  @Override
  public void onEvent(Enum type) {
    switch(((ImageStickerLayerSettings.Event)type).ordinal()) {
      case 0:
        this.requestTextureUpdate();
        super.requestRender();
        break;
      case 1:
        this.requestTextureUpdate();
        break;
      case 2:
      case 3:
      case 6:
      case 9:
        super.requestRender();
    }
  }

  // Hit-tests the first touch point. It maps the point by the inverse of the sticker's own matrix
  // into sticker-local space, where the crop bounds are centred at the origin, and checks it
  // against those bounds grown by 10 dp, so touches just outside the edge still count.
  @Override
  public boolean handleTouch(MotionTracker tracker) {
    PooledRect cr = this.getCropBounds();
    cr.expand(this.displayMetrics.density * 10.0F);
    float[] point = tracker.getTransformedPoint(0);
    applyMatrix(this.touchMatrix, this.cropRect);
    PooledMatrix invTransform = touchMatrix.invertedCopy();
    invTransform.mapPoints(point);
    invTransform.recycle();
    boolean result = cr.contains(point[0], point[1]);
    cr.recycle();
    return result;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  // Creates the GL pass, a 1x1 texture that RenderTask later resizes, and the shader; posting
  // renderAction starts the sizing loop.
  @Override
  public void initRender() {
    this.renderPass = new RenderPass();
    this.stickerTexture = new StickerTexture(1, 1);
    this.stickerTexture.setParameters(9729, 9729, 33071, 33071);
    this.stickerShader = new StickerFilter();
    this.stickerShader.setEnabled(true);
    TaskExecutor.mainHandler.post(renderAction);
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public boolean isEditing() {
    return true;
  }

  @Override
  public void requestRender() {
    super.requestRender();
  }

  // Draws the sticker texture with the GL pass, then posts renderAction so the texture size is
  // rechecked after every frame.
  @Override
  public void updateContent() {
    // Sticker placement comes first, then the view transform, so the centred crop rect lands in
    // view coordinates.
    applyMatrix(this.layerMatrix, cropRect);
    this.layerMatrix.postConcat(this.transform);
    PooledRect cropRect = this.getCropRectMatrix(this.cropRect);
    this.renderPass.prepare(cropRect, this.layerMatrix, this.viewRect.width(), this.viewRect.height());
    PooledRect cropTrans = PooledRect.obtainPooled();
    this.showState.applyTransform(this.transform, cropTrans);
    this.renderPass.prepare(cropRect, this.layerMatrix, cropTrans);
    // The range rect is the transformed showState rect's centre and size as fractions of the view.
    // For example, a 1000x500 view with an 800x400 rect centred at (500, 250) gives 0.5, 0.5, 0.8,
    // 0.8 and a line aspect of 2.
    float rangeLeft = cropTrans.centerX() / (float)this.viewRect.width();
    float rangeTop = cropTrans.centerY() / (float)this.viewRect.height();
    float rangeWidth = cropTrans.width() / (float)this.viewRect.width();
    float rangeHeight = cropTrans.height() / (float)this.viewRect.height();
    float lineAspect = (float)this.viewRect.width() / (float)this.viewRect.height();
    // Both rects go back to the pool here; only the floats derived from them are used afterwards.
    cropRect.recycle();
    cropTrans.recycle();
    this.renderPass.setFilter(this.stickerShader);
    this.stickerShader.bindImage(this.stickerTexture);
    this.stickerShader.setColorMatrix(this.stickerSettings.n1);
    this.stickerShader.setOutsideLineColor(OUTSIDE_LINE_COLOR);
    this.stickerShader.setOutsideLineAspect(lineAspect);
    this.stickerShader.setOutsideRangeRect(rangeLeft, rangeTop, rangeWidth, rangeHeight);
    this.renderPass.render();
    this.renderPass.release();
    TaskExecutor.mainHandler.post(renderAction);
  }

  public final PooledRect getCropBounds() {
    return this.getCropRectMatrix(this.cropRect);
  }

  // Picks the texture pixel count from the sticker's area in sticker-local units. The count is
  // clamped to at least minPixelCount, at most the screen's pixel count and at most maxSize, and a
  // RenderTask is enqueued only when the count has moved far enough.
  public void updateTextureSize() {
    if (this.bounds.width() > 0 && this.bounds.height() > 0) {
      PooledRect cr = this.getCropBounds();
      float width = cr.width();
      long future = Math.round(width * cr.height());
      if (future < (long)minPixelCount) {
        future = (long)minPixelCount;
      }

      long maxSize = (long)(this.screenHeight * this.screenWidth);
      if (future > maxSize) {
        future = maxSize;
      }

      if (future > this.maxSize) {
        future = this.maxSize;
      }

      if (!this.renderPending) {
        // re-render only when the size changed by more than a one pixel border of the texture
        int edgePixelCount = 0;
        if (this.stickerTexture != null) {
          int currentPixelCount = this.stickerTexture.width * this.stickerTexture.height;
          edgePixelCount = (this.stickerTexture.width + 2) * (this.stickerTexture.height + 2) - currentPixelCount;
        }
        // The ring is 2w+2h+4 pixels, e.g. 504 for a 300x200 texture, so the floor of 16384
        // usually decides. A change from 70000 to 80000 pixels therefore does not re-render, while
        // a lastSize of -1 always does.
        if (edgePixelCount < minPixelCount) {
          edgePixelCount = minPixelCount;
        }
        if (this.lastSize < 0L || Math.abs(future - this.lastSize) >= (long)edgePixelCount) {
          // Set before enqueueing, so the following frames see a render in flight and skip.
          this.renderPending = true;
          this.pendingSize = future;
          this.lastSize = future;
          TaskExecutor.getInstance().enqueue(this.renderTask);
        }
      }
      cr.recycle();
    } else {
      // With empty bounds the pending flag is cleared, so the next call with real bounds can
      // enqueue.
      this.renderPending = false;
    }
  }

  // Forces a re-render at the current size, because a lastSize of -1 bypasses the size-change
  // threshold. While a render is in flight the request is only flagged, and updateAction calls
  // this again afterwards.
  public void requestTextureUpdate() {
    if (this.renderPending) {
      this.updatePending = true;
    } else {
      this.lastSize = -1L;
      this.renderPending = false;
      this.updateTextureSize();
    }

  }

  // Runs its body at most once, and only after setClipRect has given bounds a width.
  // StickerUpdateTask, updateAction and drawTo all call it, so whichever comes first once bounds
  // exist does the placement.
  public void applySettings() {
    if (this.bounds.width() != 0 && !this.settingsApplied) {
      this.settingsApplied = true;
      // When stickerSettings.w1 is false, the sticker goes to the centre of the transformed
      // showState rect. Its rotation becomes the negated view rotation and its size three quarters
      // of the rect's shorter side, e.g. 450 for an 800x600 rect.
      if (!this.stickerSettings.w1) {
        ImageStickerLayerSettings.c cr = this.cropRect;
        PooledRect cropRect = PooledRect.obtainPooled();
        this.showState.applyTransform(this.lastTransform, cropRect);
        PooledMatrix magicOrigin = lastTransform.invertedCopy();
        magicOrigin.fitToRect(cropRect, true);
        magicOrigin.recycle();
        cr.updateFromScreen(cropRect.centerX(), cropRect.centerY(), -this.lastTransform.getRotation(), Math.min(cropRect.width(), cropRect.height()) * 0.75F);
        cropRect.recycle();
        // A horizontally flipped image flips the newly placed sticker too.
        if (this.host.getState(TransformSettings.class).horizontalFlip) {
          this.stickerSettings.flip();
        }
      }

      super.requestRender();
    }

  }

  @Override
  public void onAttachedToUI(StateHandler owner) {
    super.onAttachedToUI(owner);
    this.stickerSettings.addEventListener(this);
  }

  @Override
  public void onDetachedFromUI(StateHandler owner) {
    super.onDetachedFromUI(owner);
    EventSource settings = this.stickerSettings;
    if (settings != null) {
      settings.removeEventListener(this);
    }

  }

  // Stores the source dimensions and writes width/height as a double into stickerSettings.x1, so
  // 400x200 gives 2.0. A height of 0 gives infinity or NaN rather than an exception.
  public static void setImageSize(StickerRenderer overlayRender, int width, int height) {
    overlayRender.imageWidth = width;
    overlayRender.imageHeight = height;
    overlayRender.stickerSettings.x1 = (double)width / (double)height;
    overlayRender.requestRender();
  }

  // Draws the four corner handles and the four border lines, only while the sticker is focused.
  // Drawing happens in screen space through the sticker matrix followed by lastTransform.
  @Override
  public void drawOverlay(Canvas canvas) {
    if (this.stickerSettings.isFocused()) {
      PooledRect cropRect = this.getCropRectMatrix(this.cropRect);
      PooledMatrix magicOrigin = lastTransform.invertedCopy();
      // A 10 dp screen margin, converted into sticker-local units through the inverse view
      // transform.
      cropRect.expand(magicOrigin.mapRadius(this.displayMetrics.density * 10.0F));
      magicOrigin.recycle();
      float scale = this.lastTransform.getScale();
      // Keeps the frame at least 2.1 handle arm lengths wide so opposite handles don't overlap;
      // with density 2, thumbOffset 14 and scale 1 the minimum is 58.8.
      float min = this.uiDensity * thumbOffset * 2.1F / scale;
      cropRect.setMinSize(min);
      PooledMatrix totalMatrix = this.touchMatrix;
      this.applyMatrix(totalMatrix, this.cropRect);
      totalMatrix.postConcat(this.lastTransform);
      this.drawCornerHandle(canvas, cropRect, totalMatrix, AnchorPosition.TOP_LEFT);
      this.drawCornerHandle(canvas, cropRect, totalMatrix, AnchorPosition.TOP_RIGHT);
      this.drawCornerHandle(canvas, cropRect, totalMatrix, AnchorPosition.BOTTOM_RIGHT);
      this.drawCornerHandle(canvas, cropRect, totalMatrix, AnchorPosition.BOTTOM_LEFT);
      this.strokePaint.setColor(handleLineColor);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(this.uiDensity * lineStrokeWidth);
      scale = totalMatrix.getScale();
      // Dividing by the matrix scale keeps the insets a fixed screen distance; at density 2 and
      // scale 1 both are 32, since lineInset and lineInsetOffset are each 16.
      float lineInsetLowX = lineInset * this.uiDensity / scale;
      float lineInsetLowY = this.uiDensity * lineInsetOffset / scale;
      // the four border lines, shortened at the corners to leave room for the handles
      float[] ders = new float[]{cropRect.left + lineInsetLowX, cropRect.top, cropRect.right - lineInsetLowX, cropRect.top, cropRect.left, cropRect.top + lineInsetLowY, cropRect.left, cropRect.bottom - lineInsetLowY, cropRect.right, cropRect.top + lineInsetLowY, cropRect.right, cropRect.bottom - lineInsetLowY, cropRect.left + lineInsetLowX, cropRect.bottom, cropRect.right - lineInsetLowX, cropRect.bottom};
      // drawLines reads the array as four start/end point pairs.
      totalMatrix.mapPoints(ders);
      this.strokePaint.setAlpha(Math.round((float)Color.alpha(handleLineColor)));
      canvas.drawLines(ders, this.strokePaint);
      cropRect.recycle();
    }

  }

  // For example, a 400x200 image with getSizePx() 300 gives a 300x150 rect spanning (-150, -75) to
  // (150, 75).
  public PooledRect getCropRectMatrix(ImageStickerLayerSettings.c cropRectMatrix) {
    // Fits the image aspect into a square whose side is the crop rect's getSizePx() value, then centers it
    // at the origin so applyMatrix alone positions it.
    PooledRect toRender = PooledRect.obtainFit((double)this.imageWidth, (double)this.imageHeight, (double)cropRectMatrix.getSizePx(), (double)cropRectMatrix.getSizePx());
    toRender.offset(-toRender.centerX(), -toRender.centerY());
    return toRender;
  }

  // Builds the matrix from sticker-local to layer space: translate to the stored position, then
  // mirror and rotate about that same point by stickerSettings.h1, so content centred at the
  // origin flips and turns around its own centre. The matrix is reset first because callers pass
  // reused matrices.
  public void applyMatrix(PooledMatrix outMatrix, ImageStickerLayerSettings.c cropRect) {
    outMatrix.reset();
    outMatrix.postTranslate(cropRect.getPositionX(), cropRect.getPositionY());
    // every crop rect used here is created from stickerSettings
    if (this.stickerSettings.l1) {
      outMatrix.postScale(-1.0F, 1.0F, cropRect.getPositionX(), cropRect.getPositionY());
    }

    outMatrix.postRotate(this.stickerSettings.h1, cropRect.getPositionX(), cropRect.getPositionY());
  }

  // Builds an L of two arms at the origin. The arm lengths are divided by the matrix scale so they
  // stay thumbOffset and thumbLength dp on screen. handleIndex picks the signs: 0 points toward +x
  // and +y, 5 toward -x and +y, 6 toward -x and -y, 7 toward +x and -y, and any other index
  // throws. The L is then moved to the anchor's point on cropRect and transformed.
  public final void drawCornerHandle(Canvas canvas, PooledRect cropRect, PooledMatrix totalMatrix, AnchorPosition pos) {
    this.strokePaint.setColor(handleThumbColor);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setStrokeWidth(this.uiDensity * thumbStrokeWidth);
    float scale = totalMatrix.getScale();
    // edgePath is shared across calls, so it is reset each time.
    this.edgePath.reset();
    switch(pos.handleIndex()) {
      case 0:
        this.edgePath.moveTo(0.0F, this.uiDensity * thumbOffset / scale);
        this.edgePath.lineTo(0.0F, 0.0F);
        this.edgePath.lineTo(this.uiDensity * thumbLength / scale, 0.0F);
        break;
      case 1:
      case 2:
      case 3:
      case 4:
      default:
        throw new RuntimeException("EDGE unknown");
      case 5:
        this.edgePath.moveTo(0.0F, this.uiDensity * thumbOffset / scale);
        this.edgePath.lineTo(0.0F, 0.0F);
        this.edgePath.lineTo(this.uiDensity * -thumbLength / scale, 0.0F);
        break;
      case 6:
        this.edgePath.moveTo(0.0F, this.uiDensity * -thumbOffset / scale);
        this.edgePath.lineTo(0.0F, 0.0F);
        this.edgePath.lineTo(this.uiDensity * -thumbLength / scale, 0.0F);
        break;
      case 7:
        this.edgePath.moveTo(0.0F, this.uiDensity * -thumbOffset / scale);
        this.edgePath.lineTo(0.0F, 0.0F);
        this.edgePath.lineTo(this.uiDensity * thumbLength / scale, 0.0F);
    }
    float[] drawOffset = pos.getPoints(cropRect);
    this.edgePath.offset(drawOffset[0], drawOffset[1]);
    this.edgePath.transform(totalMatrix);
    this.strokePaint.setAlpha(Math.round((float)Color.alpha(handleThumbColor)));
    canvas.drawPath(this.edgePath, this.strokePaint);
  }

  // Applies a gesture to the focused sticker. The tracker's first dirty update records the start
  // state, the handle hit and the snap tolerance; later updates add the tracker's deltas to that
  // start state.
  @Override
  public void setEffect(MotionTracker tracker) {
    if (this.stickerSettings.isFocused()) {
      ImageStickerLayerSettings.c cr = this.cropRect;
      if (tracker.dirty) {
        this.dragX = cr.getPositionX();
        this.dragY = cr.getPositionY();
        float rotation = this.stickerSettings.h1;
        this.dragScale = cr.getSizePx();
        float[] point = tracker.origin.getTransformedPoint(0);
        PooledRect cropRect = this.getCropBounds();
        PooledMatrix magicOrigin = lastTransform.invertedCopy();
        cropRect.expand(magicOrigin.mapRadius(this.displayMetrics.density * 10.0F));
        magicOrigin.recycle();
        this.applyMatrix(this.touchMatrix, this.cropRect);
        this.touchMatrix.postConcat(this.lastTransform);
        PooledMatrix totalMatrix = this.touchMatrix.invertedCopy();
        totalMatrix.mapPoints(point);
        // The 20 dp snap distance in sticker-local units; the loop shrinks it whenever it finds a
        // closer handle, so it ends with the nearest one.
        float snapRadius = totalMatrix.mapRadius(snapDistance * this.uiDensity);
        totalMatrix.recycle();
        AnchorPosition changeEdge = null;

        // find the nearest handle within the snap radius
        for (AnchorPosition pos : AnchorPosition.HANDLE_POSITIONS) {
          float[] lengthList = pos.getPoints(cropRect);
          float dx = point[0] - lengthList[0];
          float dy = point[1] - lengthList[1];
          float len = (float)Math.sqrt((double)(dy * dy + dx * dx));
          if (len < snapRadius) {
            snapRadius = len;
            changeEdge = pos;
          }
        }

        cropRect.recycle();
        this.hasSnapTarget = changeEdge != null;
        if (this.hasSnapTarget) {
          tracker.mapTouchPoint(this.dragX, this.dragY);
        }

        MotionTracker.TransformDiff magicOriginx = tracker.computeTransformDiff();
        float transformLength = magicOriginx.distance;
        magicOriginx.recycle();
        // Rotation snap tolerance in degrees, capped at 20, from computeSnapRange on the gesture
        // distance.
        float angle = Math.min(20.0F, MotionTracker.computeSnapRange(transformLength, minThumbSize, this.uiDensity));
        this.dragRotation = MotionTracker.snapToEdges(rotation, rotationSteps, angle);
      } else {
        if (this.hasSnapTarget) {
          tracker.mapTouchPoint(this.dragX, this.dragY);
        }

        MotionTracker.TransformDiff magicOrigin = tracker.computeTransformDiff();
        float centerX = this.dragX + magicOrigin.xDiff;
        float centerY = this.dragY + magicOrigin.yDiff;
        float angle = MathUtils.normalizeAngle(this.dragRotation + magicOrigin.angleDiff);
        float scale = this.dragScale * magicOrigin.scale;
        float transformLength = magicOrigin.distance;
        magicOrigin.recycle();
        float angle2 = Math.min(20.0F, MotionTracker.computeSnapRange(transformLength, minThumbSize, this.uiDensity));
        angle2 = MotionTracker.snapToSegments(angle, rotationSteps, angle2);
        // Clamps the centre to viewRect and moves the start point by the same amount, so dragging
        // back takes effect at once instead of first undoing the overshoot. With left 0 and
        // centerX -30, dragX shifts by +30 and centerX becomes 0.
        if (this.viewRect.left > centerX) {
          this.dragX += this.viewRect.left - centerX;
          centerX = this.viewRect.left;
        }

        if (this.viewRect.right < centerX) {
          this.dragX += this.viewRect.right - centerX;
          centerX = this.viewRect.right;
        }

        if (this.viewRect.top > centerY) {
          this.dragY += this.viewRect.top - centerY;
          centerY = this.viewRect.top;
        }

        if (this.viewRect.bottom < centerY) {
          this.dragY += this.viewRect.bottom - centerY;
          centerY = this.viewRect.bottom;
        }

        cr.updateFromScreen(centerX, centerY, angle2, scale);
      }

      super.requestRender();
    }

  }

  // Stores the clip bounds and creates a new cropRect from them, replacing any earlier one.
  @Override
  public void setClipRect(Rect clipRect) {
    this.bounds.set(clipRect);
    this.cropRect = this.stickerSettings.new c(this.bounds);
  }

  // Paints the sticker with a Bitmap on a Canvas instead of the GL pass, placing it with a crop
  // object built for rect and then totalMatrix.
  @Override
  public void drawTo(Canvas canvas, Rect rect, Rect subRect, PooledMatrix totalMatrix) {
    this.applySettings();
    // The image size is unknown until a RenderTask has run, so it is read straight from the source
    // here.
    if (this.imageWidth < 1) {
      ImageSize imageSize = this.stickerSettings.sticker.source.getSize();
      this.imageWidth = imageSize.width;
      this.imageHeight = imageSize.height;
      this.stickerSettings.x1 = (double)this.imageWidth / (double)this.imageHeight;
      super.requestRender();
    }

    ImageStickerLayerSettings.c cropRect = this.stickerSettings.new c(rect);
    PooledMatrix m = PooledMatrix.obtain();
    this.applyMatrix(m, cropRect);
    m.postConcat(totalMatrix);
    PooledRect subPooledRect = PooledRect.obtainCopy(subRect);
    PooledRect cropPooledRect = this.getCropRectMatrix(cropRect);
    PooledRect cropPooledRectTotal = PooledRect.obtainCopy(cropPooledRect);
    m.mapRect(cropPooledRectTotal);
    // Draws only when the sticker's mapped bounds meet subRect; the overlap is mapped back into
    // sticker space just to test its size.
    if (RectF.intersects(subPooledRect, cropPooledRectTotal)) {
      subPooledRect.intersect(cropPooledRectTotal);
      PooledMatrix toTotalMatrix = m.invertedCopy();
      toTotalMatrix.mapRect(subPooledRect);
      toTotalMatrix.recycle();
      this.bitmapPaint.setAntiAlias(true);
      this.bitmapPaint.setFilterBitmap(true);
      // The color filter follows the sticker's colour matrix as it is at this draw.
      this.bitmapPaint.setColorFilter(new ColorMatrixColorFilter(this.stickerSettings.n1));

      canvas.save();
      canvas.concat(m);
      // Skips overlaps thinner than one sticker-local unit.
      if (!(subPooledRect.width() < 1.0F) && !(subPooledRect.height() < 1.0F)) {
        // Requests the bitmap at the rect's size with each side capped at 2048, so 3000x1500 asks
        // for 2048x1500; drawBitmap stretches it back over cropPooledRect.
        Bitmap bitmap = this.stickerSettings.sticker.source.getBitmap(Math.min(2048, Math.round(cropPooledRect.width())), Math.min(2048, Math.round(cropPooledRect.height())), true);
        if (bitmap != null) {
          canvas.drawBitmap(bitmap, null, cropPooledRect, this.bitmapPaint);
          bitmap.recycle();
        }
      }

      canvas.restore();
    }

    subPooledRect.recycle();
    cropPooledRect.recycle();
    cropPooledRectTotal.recycle();
    m.recycle();
  }

  static {
    // Handle sizes are in dp and are multiplied by uiDensity when drawn; the constructor replaces
    // both colours from the theme.
    handleLineColor = -1711276033;
    handleThumbColor = -1;
    // 16384 pixels.
    minPixelCount = 128 * 128;

    thumbStrokeWidth = 2.0f;
    lineStrokeWidth = 2.0f;
    thumbLength = 14f;
    thumbOffset = 14f;
    // Both insets come to 16, two more than the handle arm.
    lineInset = thumbOffset + 2.0f;
    lineInsetOffset = thumbOffset + lineStrokeWidth;
    snapDistance = 20f;
    minThumbSize = thumbOffset;
    // Both 0 and 360 are listed, so angles near either end of the range snap.
    rotationSteps = new float[]{0.0F, 90.0F, 180.0F, 270.0F, 360.0F};

  }
}
