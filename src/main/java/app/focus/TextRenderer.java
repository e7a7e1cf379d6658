/*
 * Renders a text layer in two ways: as a texture drawn through a GL render pass, and directly onto
 * a Canvas in drawTo. It also draws selection handles and turns touch gestures into position,
 * rotation, size and wrap-width changes on TextLayerSettings. setClipRect must run first, because
 * it creates textLayout, textTransform, displayMetrics and strokePaint, which most other methods
 * read. initRender then creates the GL objects. The layout always works at a 1000 px text size,
 * and every scene size is that layout size times the font size / 1000. render() rebuilds the
 * layout and queues TextRenderTask, which rasterizes the text into textureBitmap on another
 * thread. The volatile flags renderQueued and renderPending merge requests that arrive while a
 * rasterization is in flight, and renderRunnable replays them once it ends.
 */
package app.focus;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import common.text.builder.util.StringBuilderHelper;
import com.evterex.R;
import brivatix.core.SdkHelper;
import app.filter.shader.StickerFilter;
import app.layer.render.CanvasRenderer;
import app.layer.render.VisibilityLayer;
import app.render.blend.AnchorPosition;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.state.events.StateEventListener;
import app.state.events.StateHandler;
import editor.sdk.core.engine.backend.model.config.TextConfig;
import app.text.layout2.StaticTextLayout;
import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import ui.camera.ThemeAwareActivity;
import app.render.gl.RenderPass;
import app.render.gl.StickerTexture;
import common.util.math.MathUtils;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;

@SuppressLint("ViewConstructor")
public class TextRenderer extends VisibilityLayer implements CanvasRenderer, StateEventListener {
  /**
   * Static and shared by all instances; each constructor overwrites it from the current theme, as
   * it does handleLineColor.
   */
  public static int handleThumbColor = 0xFFFFFFFF;

  /**
   * Multiplies the alpha of the handles and lines in drawOverlay and drawHandle; setEffect
   * hit-tests handles only while it is above 0.2.
   */
  public float scale = 1;
  /**
   * Multiplies pendingBitmapArea when renderBitmap picks the texture size.
   */
  public float pixelScale = 1f;
  /**
   * touchX, touchY and touchScale hold the text centre and font size captured at gesture start;
   * later move events add the tracker's diffs to them.
   */
  public float touchX = 0;
  public float touchY = 0;
  public float touchScale = 1;
  public float rotation = 0;
  /**
   * At gesture start this holds the wrap width in scene px for a side-handle drag, and otherwise
   * the bounding box height.
   */
  public float radius = 0;
  /**
   * -1 means no area is recorded, so the next updateBitmapSize always queues a rasterization;
   * render() resets it to -1.
   */
  public long lastBitmapArea = -1;

  public Rect bounds;
  public TextLayerSettings.TextBounds textTransform;
  public DisplayMetrics displayMetrics;
  public boolean isEdgeDrag;
  public boolean hasTouchEdge;
  public boolean isInitialized;
  public boolean isBitmapRendered;
  /**
   * Both flags are volatile because the render task thread and the main thread each write them.
   */
  public volatile boolean renderPending;
  public volatile boolean renderQueued;
  public TextLayerSettings settings;
  public TextRenderTask renderTask;
  public AnchorPosition selectedEdge;

  public Path edgePath;
  public Paint fillPaint;

  public StaticTextLayout textLayout;
  public StickerFilter blurShader;
  public StickerTexture textureBitmap;
  public RenderPass renderer;
  public Paint strokePaint;

  public int screenWidth;
  public int screenHeight;

  /**
   * Target pixel area for the next texture, set on the main thread and read by TextRenderTask.
   */
  public long pendingBitmapArea;
  /**
   * Posted after a rasterization ends or fails. applyInitialTransform does nothing once
   * initialized, and a render request that came in while one was queued is run here.
   */
  public TaskExecutor.RunnableTask renderRunnable = new TaskExecutor.RunnableTask() {
    @Override
    public void run() {
      TextRenderer.this.applyInitialTransform();
      if(TextRenderer.this.renderPending) {
        TextRenderer.this.renderPending = false;
        TextRenderer.this.render();
      }
    }
  };
  /**
   * Posted from initRender and after each updateContent. Until the first bitmap is rendered it
   * re-posts itself, so the bitmap size is checked again on every main-loop turn.
   */
  public TaskExecutor.RunnableTask renderRunnable2 = new TaskExecutor.RunnableTask() {
    @Override
    public void run() {
      TextRenderer.this.updateBitmapSize();
      if(!TextRenderer.this.isBitmapRendered) {
        TaskExecutor.mainHandler.post(TextRenderer.this.renderRunnable2);
        TextRenderer.this.requestRender();
      }
    }
  };

  public static int handleLineColor = -1711276033;
  public static float touchRadius = 20.0F;
  public static float thumbStrokeWidth = 2.0F;
  public static float lineStrokeWidth = 2.0F;
  /**
   * Handle sizes are in dp; they are multiplied by density and divided by the draw matrix scale so
   * they keep a fixed size on screen.
   */
  public static float handleSize = 2.0F * 7.0F;
  public static float handleOffset = 2.0F * 7.0F;
  public static float handleInset = 2.0F * 7.0F + 2.0F;
  public static float handleOutset = 2.0F * 7.0F + 2.0F;
  public static float minHandleSize = 2.0F * 7.0F;
  /**
   * RGBA floats passed to the shader as the outside-line color.
   */
  public static final float BACKGROUND_COLOR[] = {0.09411765F, 0.09411765F, 0.09411765F, 1.0F};

  /**
   * identityHashCode makes the key differ per instance; it is passed to each TextRenderTask's
   * super constructor.
   */
  public final String cacheKey;
  /**
   * Snap targets in degrees; 360 is included so angles just under a full turn also snap.
   */
  public final float[] rotationSteps;
  /**
   * The three matrices are obtained once and never recycled. baseMatrix is scratch for
   * getTransformMatrix and drawOverlay, drawMatrix holds placement times view, and stateMatrix is
   * used by updateContent.
   */
  public final PooledMatrix baseMatrix;
  public final PooledMatrix drawMatrix;
  public PooledMatrix stateMatrix;

  public static Paint maskPaint;

  static {
    Xfermode roundedCornerMaker = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    LinearGradient shader = new LinearGradient(0.0F, 32.0F,32.0F,  0.0F, new int[]{-14540254, -14540254, 0, 0, -14540254, -14540254}, new float[]{0.0F, 0.4375F, 0.4375F, 0.5625F, 0.5625F, 1.0F}, Shader.TileMode.REPEAT);
    maskPaint = new Paint();
    maskPaint.setXfermode(roundedCornerMaker);
    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setShader(shader);
  }

  /**
   * Field values are set again here, so these defaults do not depend on field initializer order.
   */
  public TextRenderer(StateHandler stateHandler, TextLayerSettings settings) {
    super(stateHandler);
    this.edgePath = new Path();
    this.fillPaint = new Paint();
    this.pixelScale = 1.0F;
    this.touchX = 0.0F;
    this.touchY = 0.0F;
    this.touchScale = 1.0F;
    this.rotation = 0.0F;
    this.radius = 0.0F;
    this.lastBitmapArea = -1L;
    this.pendingBitmapArea = -1L;
    this.bounds = new Rect();
    this.renderPending = false;
    this.renderQueued = false;
    this.isEdgeDrag = false;
    this.hasTouchEdge = false;
    this.isInitialized = false;
    this.isBitmapRendered = false;
    this.rotationSteps = new float[]{0.0F, 90.0F, 180.0F, 270.0F, 360.0F};
    this.baseMatrix = PooledMatrix.obtainPermanent();
    this.drawMatrix = PooledMatrix.obtainPermanent();
    this.stateMatrix = PooledMatrix.obtainPermanent();
    this.cacheKey = StringBuilderHelper.create("TextRenderer").append(System.identityHashCode(this)).toString();
    this.renderTask = new TextRenderTask();
    this.settings = settings;
    // Each TypedArray is read once and recycled right after; the default -1 applies when the theme
    // lacks the attribute.
    TypedArray lineArray = SdkHelper.getContext().obtainStyledAttributes(ThemeAwareActivity.currentTheme, new int[]{R.attr.brivatix_sprite_handle_line_color});
    handleLineColor = lineArray.getColor(0, -1);
    lineArray.recycle();
    TypedArray array = SdkHelper.getContext().obtainStyledAttributes(ThemeAwareActivity.currentTheme, new int[]{R.attr.brivatix_sprite_handle_thumb_color});
    handleThumbColor = array.getColor(0, -1);
    array.recycle();
    this.setVisible(true);
  }

  @Override
  public void onEvent(Enum eventEnum) {
    TextLayerSettings.TextLayerEvent event = (TextLayerSettings.TextLayerEvent)eventEnum;
    if(this.isInitialized) {
      switch(event.ordinal()) {
      case 0:
        this.render();
        super.requestRender();
        break;
      case 1:
        this.render();
        break;
      case 2:
      case 4:
        super.requestRender();
        break;
      case 5:
        // Clearing the filter makes drawTo build a new ColorMatrixColorFilter from the current
        // color matrix.
        this.fillPaint.setColorFilter(null);
        super.requestRender();
        break;
      case 8:
        super.requestRender();
        break;
      case 9:
        this.render();
        this.render();
        super.requestRender();
        break;
      default:
        break;
      }
    }

  }

  @Override
  public boolean handleTouch(MotionTracker motionTracker) {
    PooledRect textBounds = this.getTextBounds();
    textBounds.expand(10.0F * this.displayMetrics.density);
    Matrix inv = new Matrix();
    this.getTransformMatrix().invert(inv);
    float[] pointPos = motionTracker.getTransformedPoint(0);
    inv.mapPoints(pointPos);
    boolean contains = textBounds.contains(pointPos[0], pointPos[1]);
    textBounds.recycle();
    return contains;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void initRender() {
    this.renderer = new RenderPass();
    this.textureBitmap = new StickerTexture(1, 1);
    this.textureBitmap.setParameters(9729, 9729, 33071, 33071);
    this.blurShader = new StickerFilter();
    this.blurShader.setEnabled(true);
    TaskExecutor.mainHandler.post(this.renderRunnable2);
  }

  @Override
  public void requestRender() {
    super.requestRender();
  }

  @Override
  public void updateContent() {
    if(!this.isInitialized) return;

    this.computeTransform(this.textTransform, this.stateMatrix);
    this.drawMatrix.set(this.stateMatrix);
    this.drawMatrix.postConcat(this.transform);

    // Text bounds centered on the origin, padded by a fifth of the line height
    TextLayerSettings.TextBounds textPlacement = this.textTransform;
    StaticTextLayout.LayoutState state = this.textLayout.state;
    PooledRect renderBounds = PooledRect.obtainPooled();
    renderBounds.set(state.bounds);
    float computedScale = textPlacement.getFontSizePx() / 1000.0F;
    // This centres the rect on the origin only because the layout bounds start at (0,0).
    renderBounds.offset(-renderBounds.right / 2.0F, -renderBounds.bottom / 2.0F);
    Paint.FontMetrics fontMetrics = state.drawPaint.getFontMetrics();
    renderBounds.expand((fontMetrics.bottom - fontMetrics.top) / 5.0F);
    renderBounds.scale(computedScale);

    this.renderer.configure(renderBounds, this.drawMatrix, this.viewRect.width(), this.viewRect.height());

    PooledRect colorFadeRect = PooledRect.obtainPooled();
    PooledMatrix colorFadeMatrix = this.transform;
    this.showState.applyTransform(colorFadeMatrix, colorFadeRect);
    this.renderer.configure(renderBounds, this.drawMatrix, colorFadeRect);

    // The visible area under the view transform is passed to the shader as centre and size
    // fractions of viewRect. For example, a 540 px wide rect centred at 540 in a 1080 px view
    // gives x 0.5 and width 0.5.
    float rectX = colorFadeRect.centerX() / this.viewRect.width();
    float rectY = colorFadeRect.centerY() / this.viewRect.height();
    float rectWidth = colorFadeRect.width() / this.viewRect.width();
    float rectHeight = colorFadeRect.height() / this.viewRect.height();
    float viewAspectRatio = (float)this.viewRect.width() / (float)this.viewRect.height();
    renderBounds.recycle();
    colorFadeRect.recycle();
    this.renderer.configure(this.blurShader);
    this.blurShader.bindImage(this.textureBitmap);
    this.blurShader.setColorMatrix(this.settings.getColorMatrix());
    this.blurShader.setOutsideLineColor(BACKGROUND_COLOR);
    this.blurShader.setOutsideLineAspect(viewAspectRatio);
    this.blurShader.setOutsideRangeRect(rectX, rectY, rectWidth, rectHeight);
    this.renderer.render();
    this.renderer.release();
    // Each draw schedules another size check, so zooming in or out can trigger a sharper or
    // smaller rasterization.
    TaskExecutor.mainHandler.post(this.renderRunnable2);
  }

  /**
   * Returns a pooled rect; the caller must recycle it.
   */
  public final PooledRect getTextBounds() {
    return this.computeTextRect(this.textTransform);
  }

  /**
   * Returns the shared baseMatrix, which the next call or drawOverlay overwrites.
   */
  public PooledMatrix getTransformMatrix() {
    this.computeTransform(this.textTransform, this.baseMatrix);
    return this.baseMatrix;
  }

  /**
   * The wanted area is the text rect area in scene px, clamped to between 128*128 and the screen
   * area. A new rasterization is queued unless a bitmap exists and the area differs from
   * lastBitmapArea by less than the threshold.
   */
  public void updateBitmapSize() {
    if(this.bounds.width() > 0) {
      PooledRect rect = this.getTextBounds();
      float area = rect.width();
      float threshold = area * rect.height();
      long neededArea = Math.round(threshold);
      if(neededArea < 128 * 128) {
        neededArea = 128 * 128;
      }
      long maxArea = screenHeight * screenWidth;
      if(neededArea > maxArea) {
        neededArea = maxArea;
      }

      long currentArea = 0;
      if(this.textureBitmap != null) {
        int curWidth = this.textureBitmap.width;
        int curHeight = this.textureBitmap.height;
        currentArea = curWidth * curHeight;
        // The threshold is (w+2)(h+2) - w*h = 2w + 2h + 4, raised to at least 16384. For a 200x150
        // texture that gives 704, raised to 16384, so a change from 30000 to 40000 (diff 10000) is
        // skipped.
        currentArea = (curWidth + 2) * (curHeight + 2) - currentArea;
      }
      if(currentArea < 128 * 128) {
        currentArea = 128 * 128;
      }

      if(this.isBitmapRendered && this.lastBitmapArea >= 0L && Math.abs(neededArea - this.lastBitmapArea) < currentArea) {
        // No task will run to clear the flag, so it is cleared here.
        this.renderQueued = false;
      } else {
        this.pendingBitmapArea = neededArea;
        this.lastBitmapArea = neededArea;
        // The layout is committed before the task is queued so the task draws its current state.
        this.textLayout.commit();
        TaskExecutor.getInstance().enqueue(this.renderTask);
      }

      rect.recycle();
    } else {
      // With zero-width bounds nothing is queued, and the flag is cleared so later render() calls
      // are not held back.
      this.renderQueued = false;
    }

  }

  public void render() {
    // While a rasterization is queued, a new request only sets renderPending; renderRunnable runs
    // it after the task ends.
    if(this.renderQueued) {
      this.renderPending = true;
    } else {
      this.renderQueued = true;
      // Clearing the last area forces updateBitmapSize to queue a task.
      this.lastBitmapArea = -1L;
      TextPaint paint = this.textLayout.paint;
      paint.setTextAlign(this.settings.textConfig.align);
      boolean reflow = !paint.getTypeface().equals(this.settings.textConfig.getTypeface());
      reflow = reflow || !this.textLayout.text.equals(this.settings.textConfig.text);
      // A changed typeface or text needs the lines split again and the size derived anew.
      // Otherwise the stored textScale is kept, unless it is negative.
      if(reflow) {
        this.textLayout.fontMetrics = null;
        this.textLayout.splitLines(true);
        paint.setTypeface(this.settings.textConfig.getTypeface());
        paint.setTextAlign(this.settings.textConfig.align);
        this.textLayout.text = this.settings.textConfig.text;
        this.textLayout.splitLines(true);
        this.updateFontSize();
      } else if(this.settings.textScale < 0.0D) {
        this.updateFontSize();
      } else {
        this.updateFontSizeFromHeight();
      }

      this.updateBitmapSize();
      super.requestRender();
    }

  }

  /**
   * Derives textScale from the layout's widest line scaled by the font size / 1000, as a fraction of the
   * placement rect's shorter side. Nothing is stored while that rect has zero width or height.
   */
  public final void updateFontSize() {
    TextLayerSettings.TextBounds textPlacement = this.textTransform;
    StaticTextLayout textLayout = this.textLayout;
    // Besides reading the widest line, this stores it as the layout width.
    float width = textLayout.width = textLayout.getMaxWidth();
    float height = width * textPlacement.getFontSizePx() / 1000.0F;
    if(textPlacement.bounds.width() != 0 && textPlacement.bounds.height() != 0) {
      double size = height / Math.min(textPlacement.bounds.width(), textPlacement.bounds.height());
      TextLayerSettings owner = settings;
      owner.textScale = size;
      // Both events fire only after textScale is stored, so listeners see the new value.
      owner.dispatchEvent(TextLayerSettings.TextLayerEvent.BOUNDING_BOX);
      owner.dispatchEvent(TextLayerSettings.TextLayerEvent.PLACEMENT_INVALID);
    }

  }

  @Override
  public void onAttachedToUI(StateHandler stateHandler) {
    super.onAttachedToUI(stateHandler);
    // Listens to its settings while attached; onEvent drives re-rendering.
    this.settings.addEventListener(this);
  }

  @Override
  public void onDetachedFromUI(StateHandler stateHandler) {
    super.onDetachedFromUI(stateHandler);
    if(this.settings != null) {
      this.settings.removeEventListener(this);
    }

  }

  /**
   * Runs its body only once, after non-empty bounds are set. Text that has never been placed (positionSet
   * false) is centered in the visible area. It is turned against the view rotation and sized to a
   * tenth of the visible area's shorter side.
   */
  public void applyInitialTransform() {
    if(this.bounds.width() != 0 && !this.isInitialized) {
      this.isInitialized = true;
      if(!this.settings.positionSet) {
        PooledRect btmRect = PooledRect.obtainPooled();
        // Fills btmRect with the visible area under lastTransform.
        this.showState.applyTransform(lastTransform, btmRect);
        PooledMatrix inv = this.lastTransform.invertedCopy();
        inv.fitToRect(btmRect, true);
        inv.recycle();

        TextLayerSettings.TextBounds textPlacement = this.textTransform;
        float x = btmRect.centerX();
        float y = btmRect.centerY();
        float rotation = -this.lastTransform.getRotation();
        float posX = Math.min(btmRect.width(), btmRect.height());
        posX *= 0.1F;
        if(textPlacement.bounds.width() != 0 && textPlacement.bounds.height() != 0) {
          // Position is stored as a fraction of the placement bounds. For example, x 540 with left
          // 0 and width 1080 gives 0.5. With a 1080x1920 visible area the size is 108 / 1080 =
          // 0.1.
          double posX2 = (x - textPlacement.bounds.left) / textPlacement.bounds.width();
          double posY = (y - textPlacement.bounds.top) / textPlacement.bounds.height();
          double size = posX / Math.min(textPlacement.bounds.width(), textPlacement.bounds.height());
          TextLayerSettings owner = settings;
          owner.positionSet = true;
          owner.positionX = posX2;
          owner.positionY = posY;
          owner.rotation = rotation;
          if(owner.textSize != size) {
            // The size is clamped to [0.002, 1.5] and TEXT_SIZE fires only when it differs from
            // the stored value.
            owner.textSize = MathUtils.clamp(size, 0.002D, 1.5D);
            owner.dispatchEvent(TextLayerSettings.TextLayerEvent.TEXT_SIZE);
          }

          // When the clamp changed the size, textScale is scaled by the same ratio so the stored size
          // stays proportional.
          double scaleFactor = owner.textSize / size;
          owner.textScale *= scaleFactor;
          owner.dispatchEvent(TextLayerSettings.TextLayerEvent.POSITION);
          owner.dispatchEvent(TextLayerSettings.TextLayerEvent.PLACEMENT_INVALID);
        }

        btmRect.recycle();
        // New text on a horizontally flipped image is mirrored as well.
        if(this.host.getState(TransformSettings.class).horizontalFlip) {
          this.settings.flip();
        }
      }
    }
    // Called on every invocation, even when the body above is skipped.
    super.requestRender();
  }

  /**
   * Converts the scene-space width (the bounding box size) back into layout units at text size
   * 1000. For example, a box of 200 and a font size of 50 give a wrap width of 4000.
   */
  public final void updateFontSizeFromHeight() {
    TextLayerSettings.TextBounds placement = this.textTransform;
    StaticTextLayout textLayout = this.textLayout;
    textLayout.width = (int)Math.ceil(placement.getBoundingBoxHeightPx() * 1000.0F / placement.getFontSizePx());
    textLayout.wrapLines();
  }

  /**
   * Handles are drawn only while isFocused() holds and scale is positive. scale also fades their
   * alpha.
   */
  @Override
  public void drawOverlay(Canvas canvas) {
    // The 10 dp padding is given in screen px, so it is mapped through the inverse view transform
    // into scene units.
    if(this.settings.isFocused() && this.scale > 0f) {
      PooledRect rect = this.getTextBounds();

      PooledMatrix inverse = this.lastTransform.invertedCopy();
      float mapRadius = 10f * this.displayMetrics.density;
      rect.expand(inverse.mapRadius(mapRadius));
      inverse.recycle();

      float view = this.lastTransform.getScale();
      // Minimum rect size so the handles don't overlap. For example, density 2 gives 14*2*3.1 =
      // 86.8 screen px, and a view scale of 0.5 makes that 173.6 scene units.
      float maxWidth = handleOffset * this.density * 3.1f / view;
      rect.setMinSize(maxWidth);

      this.computeTransform(this.textTransform, this.baseMatrix);
      this.drawMatrix.set(this.baseMatrix);
      this.drawMatrix.postConcat(this.lastTransform);
      // Handles are drawn in text-local space; drawMatrix applies the placement first and then the
      // view transform.
      this.drawHandle(canvas, rect, this.drawMatrix, AnchorPosition.TOP_LEFT);
      this.drawHandle(canvas, rect, this.drawMatrix, AnchorPosition.TOP_RIGHT);
      this.drawHandle(canvas, rect, this.drawMatrix, AnchorPosition.BOTTOM_RIGHT);
      this.drawHandle(canvas, rect, this.drawMatrix, AnchorPosition.BOTTOM_LEFT);
      this.drawHandle(canvas, rect, this.drawMatrix, AnchorPosition.LEFT);
      this.drawHandle(canvas, rect, this.drawMatrix, AnchorPosition.RIGHT);
      PooledMatrix matrix = this.drawMatrix;
      Paint paint = this.strokePaint;
      paint.setColor(handleLineColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(this.density * lineStrokeWidth);
      float scale = matrix.getScale();
      // Inset and outset are divided by the matrix scale, so the gaps left for the corner handles
      // keep a fixed screen size.
      float inset = handleInset * this.density / scale;
      float outset = handleOutset * this.density / scale;
      // Four segments (top, left, right, bottom), each stopping short of the corners where the
      // handles sit.
      float[] points = new float[]{rect.left + inset, rect.top, rect.right - inset, rect.top, rect.left, rect.top + outset, rect.left, rect.bottom - outset, rect.right, rect.top + outset, rect.right, rect.bottom - outset, rect.left + inset, rect.bottom, rect.right - inset, rect.bottom};
      matrix.mapPoints(points);
      // The line's own theme alpha is scaled by scale, so lines and handles fade together.
      int lineColor = Math.round((float)Color.alpha(handleLineColor) * this.scale);
      paint.setAlpha(lineColor);
      canvas.drawLines(points, paint);
      rect.recycle();
    }
  }

  public PooledMatrix computeTransform(TextLayerSettings.TextBounds dest, PooledMatrix matrix) {
    // Translates to the position, then mirrors and rotates around that same point, so a mirror is
    // applied before rotation. The given matrix is overwritten and returned.
    matrix.reset();
    matrix.postTranslate(dest.getPositionX(), dest.getPositionY());
    if(settings.flipped) {
      matrix.postScale(-1.0F, 1.0F, dest.getPositionX(), dest.getPositionY());
    }

    matrix.postRotate(settings.rotation, dest.getPositionX(), dest.getPositionY());
    return matrix;
  }

  public final void drawHandle(Canvas canvas, PooledRect rect, PooledMatrix matrix, AnchorPosition edge) {
    // The path is built around the origin, offset to the anchor's point on rect, then mapped by
    // matrix. Dividing lengths by the matrix scale cancels it, so handles keep a fixed screen
    // size.
    Paint paint = this.strokePaint;
    paint.setColor(handleThumbColor);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(this.density * thumbStrokeWidth);
    float scaleFactor = matrix.getScale();
    this.edgePath.reset();
    switch(edge.ordinal()) {
    // Ordinal 0 draws a corner with arms along +y and +x. Ordinals 2 and 3 draw a vertical bar
    // twice as thick. Ordinals 5, 6 and 7 draw corners with the other arm directions. Any other
    // ordinal throws.
    case 0:
      this.edgePath.moveTo(0.0F, handleOffset * this.density / scaleFactor);
      this.edgePath.lineTo(0.0F, 0.0F);
      this.edgePath.lineTo(handleSize * this.density / scaleFactor, 0.0F);
      break;
    case 2:
    case 3:
      paint.setStrokeWidth(this.density * thumbStrokeWidth * 2.0F);
      this.edgePath.moveTo(0.0F, -handleOffset * this.density / scaleFactor);
      this.edgePath.lineTo(0.0F, handleOffset * this.density / scaleFactor);
      break;
    case 5:
      this.edgePath.moveTo(0.0F, handleOffset * this.density / scaleFactor);
      this.edgePath.lineTo(0.0F, 0.0F);
      this.edgePath.lineTo(-handleSize * this.density / scaleFactor, 0.0F);
      break;
    case 6:
      this.edgePath.moveTo(0.0F, -handleOffset * this.density / scaleFactor);
      this.edgePath.lineTo(0.0F, 0.0F);
      this.edgePath.lineTo(-handleSize * this.density / scaleFactor, 0.0F);
      break;
    case 7:
      this.edgePath.moveTo(0.0F, -handleOffset * this.density / scaleFactor);
      this.edgePath.lineTo(0.0F, 0.0F);
      this.edgePath.lineTo(handleSize * this.density / scaleFactor, 0.0F);
      break;
    default:
      throw new RuntimeException("EDGE unknown");
    }

    float[] point = edge.pointOn(rect);
    this.edgePath.offset(point[0], point[1]);
    this.edgePath.transform(matrix);
    // Full opacity at scale 1, fading linearly to transparent at 0.
    int thumbColor = Math.round(255.0F * this.scale);
    paint.setAlpha(thumbColor);
    canvas.drawPath(this.edgePath, paint);
  }

  /**
   * Text rect centered on the origin, padded by a fifth of the line height and scaled by the font
   * size / 1000, because the layout uses a 1000 px text size. For example, layout 4000 x 1200 with
   * font size 50 gives (-112, -42, 112, 42).
   */
  public PooledRect computeTextRect(TextLayerSettings.TextBounds info) {
    // Returns a pooled rect; the caller must recycle it.
    PooledRect rect = PooledRect.obtainPooled();
    this.textLayout.getBounds(rect);
    float computedScale = info.getFontSizePx() / 1000.0F;
    rect.offset(-rect.right / 2.0F, -rect.bottom / 2.0F);
    float coverage = this.textLayout.getLineHeight();
    rect.expand(coverage / 5.0F);
    rect.scale(computedScale);
    return rect;
  }

  @Override
  public void setClipRect(Rect bounds) {
    // The layout uses a 1000 px text size. All scene sizes come from the font size / 1000. A positive stored
    // size keeps its width, and otherwise the size is derived from the layout.
    this.bounds = bounds;
    // A new TextBounds is made from these bounds each time, so later placements use the new clip
    // rect.
    this.textTransform = this.settings.new TextBounds(bounds);
    this.displayMetrics = SdkHelper.getResources().getDisplayMetrics();
    TextConfig layout = this.settings.textConfig;
    TextPaint paint = (this.textLayout = new StaticTextLayout()).paint;
    paint.setTypeface(layout.getTypeface());
    paint.setTextSize(1000.0F);
    paint.setAntiAlias(true);
    paint.setTextAlign(layout.align);
    paint.setSubpixelText(true);
    paint.setHinting(1);
    // The typeface, alignment and 1000 px size must be on the paint before the text is set, since
    // the layout is measured with it.
    this.textLayout.setText(layout.text, false, paint);
    this.strokePaint = new Paint();
    this.strokePaint.setAlpha(255);
    this.strokePaint.setFilterBitmap(true);
    this.strokePaint.setAntiAlias(true);
    this.screenWidth = this.displayMetrics.widthPixels;
    this.screenHeight = this.displayMetrics.heightPixels;
    // Runs before sizing, so text never placed before is centred and given a size first.
    this.applyInitialTransform();
    if(this.settings.textScale > 0.0D) {
      this.updateFontSizeFromHeight();
    } else {
      this.updateFontSize();
    }

    // Queues the first rasterization, then commits the layout.
    this.render();
    this.textLayout.commit();
  }

  @Override
  public void setEffect(MotionTracker tracker) {
    // A dirty tracker marks a gesture start: the nearest handle is picked, and the centre,
    // rotation and size are captured as the base for later events.
    if(this.settings.isFocused() && this.textLayout != null) {
      if(tracker.dirty) {
        AnchorPosition nearestEdge = null;
        // Handles are hit-tested only while they are visible enough.
        if((double)this.scale > 0.2D) {
          float[] touchPoints = tracker.origin.getTransformedPoint(0);
          PooledRect textBounds = this.getTextBounds();

          PooledMatrix inv = this.lastTransform.invertedCopy();
          float mapRadius = 10.0f * this.displayMetrics.density;
          textBounds.expand(inv.mapRadius(mapRadius));
          inv.recycle();

          PooledMatrix matrix = PooledMatrix.obtain();
          matrix.set(this.getTransformMatrix());
          matrix.postConcat(this.lastTransform);
          inv = matrix.invertedCopy();
          inv.mapPoints(touchPoints);

          // The 20 dp touch radius is mapped into text-local units. Each hit closer than the
          // current radius shrinks it, so the loop keeps the nearest handle.
          float radius = inv.mapRadius(touchRadius * this.density);
          inv.recycle();

          for(AnchorPosition edge : AnchorPosition.HANDLES) {
            float[] target = edge.pointOn(textBounds);
            float x = touchPoints[0] - target[0];
            float y = touchPoints[1] - target[1];
            x = (float)Math.sqrt(x * x + y * y);
            if(x < radius) {
              radius = x;
              nearestEdge = edge;
            }
          }

          textBounds.recycle();
          matrix.recycle();
        }

        this.selectedEdge = nearestEdge;
        // Only the side handles change the wrap width; every other handle, or no handle, moves,
        // rotates and scales.
        this.isEdgeDrag = nearestEdge == AnchorPosition.LEFT || nearestEdge == AnchorPosition.RIGHT;
        float rotation;
        if(this.isEdgeDrag) {
          this.touchX = this.textTransform.getPositionX();
          this.touchY = this.textTransform.getPositionY();
          rotation = settings.rotation;
          // Current wrap width in scene px.
          float width = this.textLayout.width * this.textTransform.getFontSizePx() / 1000.0F;
          this.radius = width;
          this.hasTouchEdge = false;
        } else {
          this.touchX = this.textTransform.getPositionX();
          this.touchY = this.textTransform.getPositionY();
          rotation = settings.rotation;
          this.radius = this.textTransform.getBoundingBoxHeightPx();
          this.touchScale = this.textTransform.getFontSizePx();
          this.hasTouchEdge = this.selectedEdge != null;
        }

        // For a corner handle the tracker is given the text centre as its reference point.
        if(this.hasTouchEdge) {
          tracker.mapTouchPoint(this.touchX, this.touchY);
        }

        MotionTracker.TransformDiff computeDiff = tracker.computeTransformDiff();
        float distance = computeDiff.distance;
        computeDiff.recycle();
        // The snap tolerance grows with the touch distance up to 20 degrees; the start rotation is
        // snapped once here.
        float maxRotationDiff = MotionTracker.arcDegrees(distance, minHandleSize, this.density);
        float snapRotation = Math.min(20.0F, maxRotationDiff);
        this.rotation = MotionTracker.snapToEdges(rotation, this.rotationSteps, snapRotation);
      } else {
        if(this.hasTouchEdge) {
          tracker.mapTouchPoint(this.touchX, this.touchY);
        }

        if(this.isEdgeDrag) {
          // The touch delta is rotated into text-local axes, and mirrored when flipped, so
          // delta[0] runs along the text line.
          MotionTracker.TransformDiff computeDiff = tracker.computeTransformDiff();
          float[] point = new float[]{this.touchX, this.touchY};
          PooledMatrix matrix = this.getTransformMatrix();
          PooledMatrix inv = matrix.invertedCopy();
          inv.mapPoints(point);
          inv.recycle();

          float[] delta = new float[]{computeDiff.xDiff, computeDiff.yDiff};
          computeDiff.recycle();
          PooledMatrix rotation = PooledMatrix.obtain();
          rotation.setRotate(-this.rotation);
          if(settings.flipped) {
            rotation.postScale(-1.0F, 1.0F);
          }

          rotation.mapPoints(delta);
          rotation.recycle();
          float roundedX;
          if(this.selectedEdge == AnchorPosition.LEFT) {
            roundedX = this.textLayout.getLineHeight();
            float width = roundedX * this.textTransform.getFontSizePx() / 1000.0F;
            // Dragging LEFT by -100 with radius 400 gives width 500, and the centre shifts by
            // (400-500)/2 = -50, so the right edge stays put. The width never drops below half the
            // scaled line height.
            roundedX = Math.max(width / 2.0F, (float)Math.round(this.radius - delta[0]));
            point[0] += (this.radius - roundedX) / 2.0F;
          } else {
            roundedX = this.textLayout.getLineHeight();
            float width = roundedX * this.textTransform.getFontSizePx() / 1000.0F;
            roundedX = Math.max(width / 2.0F, (float)Math.round(this.radius + delta[0]));
            point[0] -= (this.radius - roundedX) / 2.0F;
          }

          matrix.mapPoints(point);
          TextLayerSettings.TextBounds placement = this.textTransform;
          // Only the centre and width change here; updateFontSizeFromHeight then rewraps the
          // layout to the new width.
          placement.updateFromScreen(point[0], point[1], settings.rotation, placement.getFontSizePx(), roundedX);
          this.updateFontSizeFromHeight();
        } else {
          MotionTracker.TransformDiff computeDiff = tracker.computeTransformDiff();
          // New values are the captured start values plus the tracker's diffs. Rotation is snapped
          // to the nearest step within the tolerance.
          float newX = this.touchX + computeDiff.xDiff;
          float newY = this.touchY + computeDiff.yDiff;
          float newRotation = MathUtils.normalizeAngle(this.rotation + computeDiff.angleDiff);
          float newScale = this.touchScale * computeDiff.scale;
          float distance = computeDiff.distance;
          computeDiff.recycle();
          float maxRotationDiff = MotionTracker.arcDegrees(distance, minHandleSize, this.density);
          float snapRotation = Math.min(20.0F, maxRotationDiff);
          newRotation = MotionTracker.snapToSegments(newRotation, this.rotationSteps, snapRotation);
          // The centre is kept inside viewRect, and the base is shifted by the same overshoot so a
          // reversed drag responds at once. For example, left 0 and newX -30 make touchX += 30 and
          // newX 0.
          if(this.viewRect.left > newX) {
            this.touchX += (this.viewRect.left - newX);
            newX = this.viewRect.left;
          }

          if(this.viewRect.right < newX) {
            this.touchX += (this.viewRect.right - newX);
            newX = this.viewRect.right;
          }

          if(this.viewRect.top > newY) {
            this.touchY += (this.viewRect.top - newY);
            newY = this.viewRect.top;
          }

          if(this.viewRect.bottom < newY) {
            this.touchY += (this.viewRect.bottom - newY);
            newY = this.viewRect.bottom;
          }

          // The wrap width in layout units stays the same, so scaling changes the scene width in
          // proportion.
          float width = this.textLayout.width * newScale / 1000.0F;
          this.textTransform.updateFromScreen(newX, newY, newRotation, newScale, width);
        }
      }

      // The side-handle mode ends when the finger lifts.
      if(tracker.isActionUp()) {
        this.isEdgeDrag = false;
      }

      super.requestRender();
    }

  }

  @Override
  public boolean isReady() {
    // These two return constants and read no state.
    return false;
  }

  @Override
  public boolean isEditing() {
    return true;
  }

  @Override
  public void drawTo(Canvas canvas, Rect clipRect, Rect biggestRect, PooledMatrix parent) {
    TextLayerSettings.TextBounds curPlacement = this.settings.new TextBounds(clipRect);

    PooledMatrix transform = PooledMatrix.obtain();
    computeTransform(curPlacement, transform);
    transform.postConcat(parent);
    PooledRect biggestBounds = PooledRect.obtain(biggestRect);
    PooledRect textBounds = computeTextRect(curPlacement);
    PooledRect transBounds = PooledRect.obtainCopy(textBounds);
    transform.mapRect(transBounds);
    if(RectF.intersects(biggestBounds, transBounds)) {
      biggestBounds.intersect(transBounds);
      PooledMatrix inverseT = transform.invertedCopy();
      // The intersection is mapped back into text-local space, where the layer is created.
      inverseT.mapRect(biggestBounds);
      inverseT.recycle();
      fillPaint.setAntiAlias(true);
      fillPaint.setFilterBitmap(true);
      if(fillPaint.getColorFilter() == null) {
        fillPaint.setColorFilter(new ColorMatrixColorFilter(settings.getColorMatrix()));
      }
      canvas.save();
      canvas.concat(transform);
      // Skipped when the visible part is under 1 unit wide or high.
      if(!(biggestBounds.width() < 1 || biggestBounds.height() < 1)) {
        StaticTextLayout.LayoutState state = textLayout.state;
        state.apply();
        TextConfig textConfig = settings.textConfig;

        RectF rect = state.measureBounds();
        int[] size = new int[]{(int)Math.ceil(rect.width()), (int)(Math.ceil(rect.height()))};
        int targetWidth = size[0];
        // The layout is measured at the 1000 px size, so scaling by 1/ratio fits it into
        // textBounds. For example, a measured width of 4224 with a 211.2-wide rect gives ratio 20
        // and scale 0.05.
        float ratio = (float)targetWidth / textBounds.width();

        // The layer is composited with fillPaint, so the color matrix filter applies to background
        // and text together.
        canvas.saveLayer(biggestBounds, fillPaint);
        canvas.translate(textBounds.left, textBounds.top);
        Matrix matrix = new Matrix();
        matrix.setScale(1 / ratio, 1 / ratio);
        canvas.concat(matrix);
        drawText(canvas, textConfig, state);
        canvas.restore();
      }

      canvas.restore();
    }

    biggestBounds.recycle();
    textBounds.recycle();
    transBounds.recycle();
    transform.recycle();
  }

  /**
   * Synchronized because the render task thread and drawTo both use the shared layout state. It
   * fills the measured bounds with the background color, then draws the text, with the bounds'
   * top-left moved to the origin.
   */
  public synchronized void drawText(Canvas canvas, TextConfig textConfig, StaticTextLayout.LayoutState state) {
    Paint paint = new Paint();
    final int textColor = textConfig.color;
    state.drawPaint.setColor(textColor);
    final int backgroundColor = textConfig.backgroundColor;
    paint.setColor(backgroundColor);

    PooledRect bounds = state.measureBounds();
    canvas.save();
    canvas.translate(-bounds.left, -bounds.top);
    canvas.drawRect(bounds, paint);
    bounds.recycle();

    state.draw(canvas);
    canvas.restore();
  }

  /**
   * Rasterizes the layout into textureBitmap off the main thread. Both the synchronized run and
   * renderLock serialize runs.
   */
  public class TextRenderTask extends TaskExecutor.ReplaceableTask {
    public TextConfig textConfig;
    public Lock renderLock;

    public TextRenderTask() {
      super(cacheKey);
      this.renderLock = new ReentrantLock();
    }

    @Override
    public synchronized void run() {
      this.renderLock.lock();

      try {
        this.textConfig = settings.textConfig;
        this.renderBitmap();
        this.onRenderFinished();
      } catch(Exception exception) {
        // On failure the queued flag is still cleared and renderRunnable posted, so a pending
        // render request is not lost.
        TextRenderer.this.renderQueued = false;
        TaskExecutor.mainHandler.post(TextRenderer.this.renderRunnable);
        TextRenderer.this.requestRender();
      }

      this.renderLock.unlock();
    }

    /**
     * Picks width and height with width*height near the target area and the text's aspect ratio.
     * For example, area 40000 and aspect 4 give 400 x 100.
     */
    public final void renderBitmap() {
      double compute = (double)Math.round((float)pendingBitmapArea * pixelScale);
      StaticTextLayout.LayoutState state = textLayout.state;
      state.apply();
      PooledRect rect = state.measureBounds();
      double aspectRatio = rect.aspectRatio();
      int width = Math.max((int)Math.sqrt(compute * aspectRatio), 1);
      int height = Math.max((int)Math.sqrt(compute / aspectRatio), 1);
      // Keep both texture sides at most 2048 while preserving the aspect ratio
      if(width > 2048) {
        width = 2048;
        height = (int)Math.round(width / aspectRatio);
      }

      if(height > 2048) {
        height = 2048;
        width = (int)Math.round(height * aspectRatio);
      }

      if(width >= 1 && height >= 1) {
        textureBitmap.resize(width, height);
        Canvas canvas = null;

        try {
          canvas = textureBitmap.lockCanvas();
          // Returns without marking the bitmap rendered; the finally block still unlocks the
          // canvas.
          if(canvas == null) {
            return;
          }

          // Clears the previous contents so no old text shows through transparent pixels.
          canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          Matrix matrix = new Matrix();
          // Maps the measured layout bounds onto the whole texture.
          matrix.setScale((float)width / rect.width(), (float)height / rect.height());
          canvas.setMatrix(matrix);
          drawText(canvas, textConfig, state);
        } finally {
          textureBitmap.unlockCanvas();
        }

        rect.recycle();
        // Set only after a successful draw; updateBitmapSize and renderRunnable2 read it.
        isBitmapRendered = true;
      }
    }

    public void onRenderFinished() {
      // Clears the queued flag before posting renderRunnable, so a pending request replayed there
      // can queue a new task.
      renderQueued = false;
      TaskExecutor.mainHandler.post(renderRunnable);
      requestRender();
    }
  }
}
