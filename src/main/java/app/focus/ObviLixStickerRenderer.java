/*
 * Renders a text sticker layer in two ways and lets the user edit it by touch.
 * requestTextureUpdate picks a pixel area from the layer's size and queues RenderTask. On a
 * background thread the task draws the text into a StickerTexture, then posts renderCallback back
 * to the main handler. updateContent draws that texture, plus an optional background fill, through
 * GL render passes. drawTo draws the same content straight onto a Canvas. drawOverlay and
 * setEffect handle the focused state: they draw the corner brackets, edge lines and rotate
 * handles, and turn gestures into changes of position, size, angle or padding. setClipRect must
 * run first, because it creates the layout that almost every other method reads.
 */
package app.focus;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.evterex.R;
import brivatix.core.SdkHelper;
import t0.a.a.a.a.a.layout.TextRenderer;
import ly.img.text.design.TextLayout;
import app.filter.shader.RectColorCutFilter;
import app.filter.shader.StickerFilter;
import app.image.transform.BitmapUtils;
import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import app.layer.render.CanvasRenderer;
import app.layer.render.VisibilityLayer;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.render.gl.BlendState;
import app.render.gl.RenderPass;
import app.render.gl.StickerTexture;
import app.operation.image.TiledRenderer;
import app.render.blend.AnchorPosition;
import app.state.events.StateEventListener;
import app.state.events.StateHandler;
import ui.camera.ThemeAwareActivity;
import common.math.MathUtils;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings;

@SuppressLint("ViewConstructor")
public class ObviLixStickerRenderer extends VisibilityLayer implements CanvasRenderer, StateEventListener {

   /**
    * Replaced in setClipRect by twice the longer side of viewBounds over the shorter side, using
    * integer division. For example, 1080x1920 gives 3840 / 1080 = 3. getHandleRadius divides the
    * padding by this value, and the padding drag in setEffect multiplies by it, so the two stay
    * inverse.
    */
   public float radiusScale = 2.0F;

   /**
    * GL pass that draws renderTarget through shader in updateContent. Created in initRender, so it
    * is null before that runs.
    */
   public RenderPass layerPass;

   public StickerFilter shader;

   /**
    * Wrapped around the background pass only, and only when settings.inverted is set.
    */
   public BlendState blendState;

   /**
    * Rebuilt on every updateContent call: first the layout transform, then the view transform is
    * appended.
    */
   public final PooledMatrix layerMatrix = PooledMatrix.obtainPermanent();

   /**
    * Scratch matrix shared by handleTouch, drawOverlay and setEffect. Each one resets it through
    * applyTransform before use, so no value carries over between calls.
    */
   public final PooledMatrix drawMatrix = PooledMatrix.obtainPermanent();

   public ObviLixLayerSettings settings;

   /**
    * Identity-hash suffix gives each instance its own task name, which RenderTask passes to its
    * superclass constructor.
    */
   public final String name = "StickerRenderer" + System.identityHashCode(this);

   /**
    * Multiplies requestedArea in renderBitmap. At 1.0 the texture gets exactly the requested pixel
    * area.
    */
   public float scale = 1.0F;

   /**
    * Layer position captured when a gesture starts. The clamping in setEffect shifts it so that a
    * move continues from the clamped spot.
    */
   public float offsetX = 0.0F;

   public float offsetY = 0.0F;

   /**
    * Layout size at gesture start; pinch scale multiplies it.
    */
   public float sizeScale = 1.0F;

   /**
    * Start angle after snapping. The rotation delta of the gesture is added to it.
    */
   public float rotation = 0.0F;

   /**
    * Handle radius at gesture start. The padding drag scales it by the pinch factor.
    */
   public float radius = 0.0F;

   /**
    * Posted after every render pass, whether it succeeded or failed. It retries the one-time
    * placement, then replays any invalidateRender call that arrived while rendering was true.
    */
   public TaskExecutor.RunnableTask renderCallback = new TaskExecutor.RunnableTask() {
      @Override
      public void run() {
         initPosition();
         if (redrawPending) {
            redrawPending = false;
            invalidateRender();
         }
      }
   };

   /**
    * RGBA components handed to shader as its outside-line color.
    */
   public static final float[] backgroundColor = new float[]{0.09411765F, 0.09411765F, 0.09411765F, 1.0F};

   /**
    * Icon drawn by drawRotateHandle; its pixel width and height set the size of the handle
    * rectangle.
    */
   public Bitmap rotateIcon = BitmapUtils.loadBitmap(SdkHelper.getResources(), app.backend.R.drawable.brivatix_icon_text_design_padding_thumb);

   /**
    * Used both as the lower bound of the requested area and as the smallest area change that
    * triggers a new render. 16384 equals a 128x128 texture.
    */
   public static int minRenderArea;

   /**
    * -1 means nothing has been requested yet, so the next request always renders. invalidateRender
    * resets it to force that.
    */
   public long lastRequestedArea = -1L;

   /**
    * Written on the main thread before enqueueing, read by RenderTask.renderBitmap.
    */
   public long requestedArea = -1L;

   /**
    * Built in the constructor from handleThumbColor. drawOverlay applies it to the rotate icon.
    */
   public ColorFilter invertFilter;

   public volatile boolean bitmapReady;

   /**
    * Fills the padding around the text in drawTo, using the color in settings.w1.
    */
   public Paint borderPaint = new Paint();

   /**
    * Scratch path shared by drawCornerBracket and drawTo; it is reset before each shape.
    */
   public Path path = new Path();

   /**
    * Third cap on the requested area after the minimum and the screen area. At Long.MAX_VALUE only
    * the screen cap has an effect.
    */
   public long maxArea = Long.MAX_VALUE;

   public DisplayMetrics displayMetrics;

   /**
    * Static, so it is shared by every instance. The static block sets a default, and each
    * constructor overwrites it from the current theme.
    */
   public static int handleLineColor;

   /**
    * In dp, like the other handle sizes below; each use multiplies it by density.
    */
   public static float thumbStrokeWidth;

   public static float borderStrokeWidth;

   public static float thumbWidth;

   public static float thumbHeight;

   /**
    * Thumb length plus stroke width (14 + 2 = 16 dp), so the edge lines begin where the corner
    * brackets end.
    */
   public static float borderInsetX;

   public static float borderInsetY;

   /**
    * Hit radius in dp for rotate handles and corners in setEffect.
    */
   public static float touchRadius;

   /**
    * Extra dp between the padded layer edge and a rotate handle.
    */
   public static float rotateHandleOffset;

   /**
    * Angles that gesture rotation snaps to. Both 0 and 360 are listed.
    */
   public static float[] snapAngles;

   public static int handleThumbColor;

   public Paint handlePaint;

   /**
    * One task instance, reused for every render request.
    */
   public RenderTask renderTask = new RenderTask();

   /**
    * Screen width and height, captured once in the constructor, cap the requested area at one
    * screen of pixels.
    */
   public int screenWidth;

   public int screenHeight;

   public RectColorCutFilter backgroundShader;

   public RenderPass backgroundPass;

   /**
    * Created in setClipRect from viewBounds and null until then. getLayerRect, updateContent,
    * drawOverlay and setEffect all read it.
    */
   public ObviLixLayerSettings.c layout;

   /**
    * Set by setViewSize to the size of the last rendered texture. createLayerRect uses viewWidth
    * and viewHeight as the box it fits, so the layer rect follows the texture's proportions.
    */
   public int viewWidth;

   public int viewHeight;

   /**
    * Forces renderBitmap to prepare the text layout again instead of reusing the previous result.
    */
   public volatile boolean renderDirty = false;

   /**
    * Set when an invalidation arrives mid-render; renderCallback clears it and replays
    * invalidateRender.
    */
   public volatile boolean redrawPending = false;

   /**
    * Whether the gesture began on a rotate handle or a corner. If so, every move passes the layer
    * position to the tracker.
    */
   public boolean cornerHit = false;

   /**
    * True from enqueue until RenderTask finishes or fails. While it is set, requestTextureUpdate
    * queues nothing.
    */
   public volatile boolean rendering = false;

   public Rect viewBounds = new Rect();

   /**
    * Makes the placement in initPosition happen only once, and only after viewBounds has a nonzero
    * width.
    */
   public boolean initialized = false;

   /**
    * True when the gesture began on a rotate handle, which makes the drag change padding instead
    * of moving the layer.
    */
   public boolean nearEdge = false;

   public TextRenderer textRenderer = new TextRenderer(host);

   /**
    * Starts at 1x1 in initRender; renderBitmap resizes it before each draw.
    */
   public StickerTexture renderTarget;

   /**
    * Reads the theme's thumb and line colors into the static fields, so the most recently
    * constructed instance decides them for all. Then it builds the icon tint and records the
    * screen size. Finally it posts LayerUpdateTask to the main handler and requests a first
    * render.
    */
   public ObviLixStickerRenderer(StateHandler stateHandler, ObviLixLayerSettings layerSettings) {
      super(stateHandler);
      this.settings = layerSettings;
      this.setVisible(true);
      this.displayMetrics = SdkHelper.getResources().getDisplayMetrics();
      // When the theme lacks the attribute, getColor returns the -1 default passed here.
      TypedArray thumbAttributes = SdkHelper.getContext().obtainStyledAttributes(ThemeAwareActivity.currentTheme, new int[]{R.attr.brivatix_sprite_handle_thumb_color});
      handleThumbColor = thumbAttributes.getColor(0, -1);
      thumbAttributes.recycle();
      TypedArray attributes = SdkHelper.getContext().obtainStyledAttributes(ThemeAwareActivity.currentTheme, new int[]{R.attr.brivatix_sprite_handle_line_color});
      handleLineColor = attributes.getColor(0, -1);
      attributes.recycle();
      this.handlePaint = new Paint();
      this.handlePaint.setAlpha(255);
      this.handlePaint.setFilterBitmap(true);
      this.handlePaint.setAntiAlias(true);
      // With saturation 1 and an identity concat, the resulting filter is just the per-channel
      // scale. For example, a thumb color whose red is 128 multiplies red by about 0.5.
      ColorMatrix identity = new ColorMatrix();
      ColorMatrix tint = new ColorMatrix();
      tint.setSaturation(1.0F);
      // Scale every channel by the thumb color
      tint.postConcat(new ColorMatrix(new float[]{(float)Color.red(handleThumbColor) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)Color.green(handleThumbColor) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)Color.blue(handleThumbColor) / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)Color.alpha(handleThumbColor) / 255.0F, 0.0F}));
      tint.postConcat(identity);
      this.invertFilter = new ColorMatrixColorFilter(tint);
      DisplayMetrics metrics = this.displayMetrics;
      this.screenWidth = metrics.widthPixels;
      this.screenHeight = metrics.heightPixels;
      LayerUpdateTask task = new LayerUpdateTask(this);
      TaskExecutor.mainHandler.post(task);
      this.requestRender();
   }

   @Override
   public void onEvent(Enum event) {
      // Dispatch relies on the declaration order of ObviLixLayerSettings.b, so inserting or
      // reordering constants changes which branch an event takes. Ordinals 12, 6 to 8 and 9 only
      // request a render. Ordinals 1 to 5 only rebuild the texture, 0 does both, and every other
      // ordinal is ignored.
      int ordinal = ((ObviLixLayerSettings.b) event).ordinal();
      if (ordinal != 12) {
         switch (ordinal) {
         case 0:
            this.invalidateRender();
            this.requestRender();
            return;
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
            this.invalidateRender();
            return;
         case 6:
         case 7:
         case 8:
            break;
         case 9:
            this.requestRender();
            return;
         default:
            return;
         }
      }

      this.requestRender();
   }

   /**
    * Called from renderBitmap with the texture size, so it runs on the thread executing
    * RenderTask. Because y1 is overwritten with the aspect ratio at the end, the adjustment of k1
    * happens only while y1 is still negative. For example, with k1 = 1.0 and an aspect ratio of
    * 0.5 (taller than wide), k1 is clamped into [0.01, 2.5] and becomes 2.0, and POSITION and
    * PLACEMENT_INVALID are dispatched.
    */
   public static void setViewSize(ObviLixStickerRenderer renderer, int width, int height) {
      renderer.viewWidth = width;
      renderer.viewHeight = height;
      float aspectRatio = renderer.textRenderer.getAspectRatio();
      if (renderer.settings.y1 < 0.0D && aspectRatio < 1.0F) {
         ObviLixLayerSettings layerSettings = renderer.settings;
         layerSettings.k1 = Math.min(Math.max(layerSettings.k1, 0.01D), 2.5D) / aspectRatio;
         layerSettings.dispatchEvent(ObviLixLayerSettings.b.POSITION);
         layerSettings.dispatchEvent(ObviLixLayerSettings.b.PLACEMENT_INVALID);
      }

      renderer.settings.y1 = aspectRatio;
      renderer.requestRender();
   }

   @Override
   public void onAttachedToUI(StateHandler stateHandler) {
      super.onAttachedToUI(stateHandler);
      this.settings.addEventListener(this);
   }

   @Override
   public void onDetachedFromUI(StateHandler stateHandler) {
      super.onDetachedFromUI(stateHandler);
      ObviLixLayerSettings layerSettings = this.settings;
      if (layerSettings != null) {
         layerSettings.removeEventListener(this);
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      this.requestRender();
   }

   @Override
   public void onStop() {
      super.onStop();
      this.requestRender();
   }

   /**
    * Keeps alpha and flips each color channel. For example, RGB (16, 32, 48) becomes (239, 223,
    * 207).
    */
   public final int invertColor(int color) {
      return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
   }

   /**
    * Relative luminance with Rec. 709 weights, scaled to 0 to 1. White gives 1.0 and black gives
    * 0.
    */
   public final float luminance(int color) {
      return (0.2126F * (float)Color.red(color) + 0.7152F * (float)Color.green(color) + 0.0722F * (float)Color.blue(color)) / 255.0F;
   }

   /**
    * Creates the passes, texture, shaders and blend state that updateContent draws with, then asks
    * for the first texture.
    */
   @Override
   public void initRender() {
      this.layerPass = new RenderPass();
      this.backgroundPass = new RenderPass();
      this.renderTarget = new StickerTexture(1, 1);
      this.renderTarget.setParameters(9729, 9729, 33071, 33071);
      this.shader = new StickerFilter();
      this.shader.setEnabled(true);
      this.backgroundShader = new RectColorCutFilter();
      this.blendState = new BlendState();
      this.requestTextureUpdate();
   }

   /**
    * Draws one L-shaped bracket: two arms meeting at the corner of rect. The path is built at the
    * origin, moved to the corner and then transformed by matrix. Dividing the arm length by the
    * matrix scale keeps it at thumbWidth and thumbHeight dp on screen at any zoom.
    */
   public final void drawCornerBracket(Canvas canvas, PooledRect rect, PooledMatrix matrix, AnchorPosition corner) {
      int color = handleThumbColor;
      ObviLixLayerSettings layerSettings = this.settings;
      if (layerSettings.inverted) {
         // Invert the handle color when it lacks contrast to the background
         double contrast = Math.abs(this.luminance(layerSettings.w1) - this.luminance(handleThumbColor));
         color = handleThumbColor;
         if (contrast < 0.4D) {
            color = this.invertColor(color);
         }
      }

      this.handlePaint.setColor(color);
      this.handlePaint.setColorFilter(null);
      this.handlePaint.setStyle(Paint.Style.STROKE);
      this.handlePaint.setStrokeWidth(this.density * thumbStrokeWidth);
      float matrixScale = matrix.getScale();
      this.path.reset();
      switch (corner) {
      // Each case points the arms inward from its corner: the right corners draw toward negative
      // x, the bottom corners toward negative y.
      case TOP_LEFT:
         this.path.moveTo(0.0F, this.density * thumbHeight / matrixScale);
         this.path.lineTo(0.0F, 0.0F);
         this.path.lineTo(this.density * thumbWidth / matrixScale, 0.0F);
         break;
      case TOP_RIGHT:
         this.path.moveTo(0.0F, this.density * thumbHeight / matrixScale);
         this.path.lineTo(0.0F, 0.0F);
         this.path.lineTo(this.density * -thumbWidth / matrixScale, 0.0F);
         break;
      case BOTTOM_RIGHT:
         this.path.moveTo(0.0F, this.density * -thumbHeight / matrixScale);
         this.path.lineTo(0.0F, 0.0F);
         this.path.lineTo(this.density * -thumbWidth / matrixScale, 0.0F);
         break;
      case BOTTOM_LEFT:
         this.path.moveTo(0.0F, this.density * -thumbHeight / matrixScale);
         this.path.lineTo(0.0F, 0.0F);
         this.path.lineTo(this.density * thumbWidth / matrixScale, 0.0F);
         break;
      default:
         throw new RuntimeException("EDGE unknown");
      }

      float[] point = corner.pointFor(rect);
      this.path.offset(point[0], point[1]);
      this.path.transform(matrix);
      this.handlePaint.setAlpha(Math.round((float)Color.alpha(color)));
      canvas.drawPath(this.path, this.handlePaint);
   }

   public final PooledRect getLayerRect() {
      return this.createLayerRect(this.layout);
   }

   /**
    * Replaces layout on every call, so a clip change discards any layout object held elsewhere.
    */
   @Override
   public void setClipRect(Rect rect) {
      this.viewBounds.set(rect);
      ObviLixLayerSettings layerSettings = this.settings;
      Rect bounds = this.viewBounds;
      this.layout = layerSettings.new c(bounds);
      this.radiusScale = (float)(Math.max(this.viewBounds.width(), this.viewBounds.height()) * 2 / Math.min(this.viewBounds.width(), this.viewBounds.height()));
   }

   /**
    * Each frame draws the sticker in layer coordinates with layout plus view transform. When
    * inverted it first draws a background rect grown by the padding; then it draws the text
    * texture. Finally it checks whether zoom changed the needed texture size.
    */
   @Override
   public void updateContent() {
      this.applyTransform(this.layerMatrix, this.layout);
      this.layerMatrix.postConcat(this.transform);
      PooledRect layerRect = this.createLayerRect(this.layout);
      PooledRect innerRect = this.createLayerRect(this.layout);
      // innerRect is the layer rect shrunk by one pixel; the background pass receives it as its
      // inner rect.
      innerRect.expand(-1.0F);
      EditorShowState editorShowState = this.showState;
      PooledMatrix showTransform = this.transform;
      PooledRect visibleRect = PooledRect.obtainPooled();
      editorShowState.applyTransform(showTransform, visibleRect);
      ObviLixLayerSettings.c currentLayout = this.layout;
      PooledRect paddedRect = this.createLayerRect(currentLayout);
      paddedRect.expand(currentLayout.getPaddingPx());
      this.layerPass.configure(layerRect, this.layerMatrix, this.viewRect.width(), this.viewRect.height());
      this.layerPass.configure(layerRect, this.layerMatrix, visibleRect);
      PooledMatrix sourceMatrix = this.layerMatrix;
      PooledMatrix backgroundMatrix = PooledMatrix.obtain();
      backgroundMatrix.set(sourceMatrix);
      this.backgroundPass.configure(paddedRect, backgroundMatrix, this.viewRect.width(), this.viewRect.height());
      this.backgroundPass.configure(paddedRect, null, innerRect);
      backgroundMatrix.recycle();
      // The visible area expressed as a fraction of the view. For example, a rect centered at x =
      // 540 and 1080 wide in a 1080-wide view gives centre 0.5 and width 1.0.
      float rangeCenterX = visibleRect.centerX() / (float)this.viewRect.width();
      float rangeCenterY = visibleRect.centerY() / (float)this.viewRect.height();
      float rangeWidth = visibleRect.width() / (float)this.viewRect.width();
      float rangeHeight = visibleRect.height() / (float)this.viewRect.height();
      float aspectRatio = (float)this.viewRect.width() / (float)this.viewRect.height();
      layerRect.recycle();
      innerRect.recycle();
      paddedRect.recycle();
      if (this.settings.inverted) {
         BlendState blend = this.blendState;
         int width = this.viewRect.width();
         int height = this.viewRect.height();
         blend.rect = visibleRect;
         blend.width = width;
         blend.height = height;
         blend.apply();
         // The background color comes from settings.w1 and is sent as normalized RGBA, for example
         // a red of 255 becomes 1.0.
         int color = this.settings.w1;
         this.backgroundPass.configure(this.backgroundShader);
         RectColorCutFilter filter = this.backgroundShader;
         float green = (float)Color.green(color) / 255.0F;
         float red = (float)Color.red(color) / 255.0F;
         float blue = (float)Color.blue(color) / 255.0F;
         float alpha = (float)Color.alpha(color) / 255.0F;
         // -1 marks a location not yet looked up. The lookup happens once, and later frames reuse
         // the cached value.
         if (filter.backgroundColorLocation == -1) {
            filter.backgroundColorLocation = filter.getUniformLocation("u_background_color");
         }
         GLES20.glUniform4f(filter.backgroundColorLocation, red, green, blue, alpha);
         this.backgroundPass.begin();
         this.backgroundPass.end();
         this.blendState.restore();
      }

      visibleRect.recycle();
      this.layerPass.configure(this.shader);
      this.shader.bindImage(this.renderTarget);
      this.shader.setOutsideLineAspect(this.settings.p1);
      this.shader.setOutsideLineColor(backgroundColor);
      this.shader.setOutsideLineAspect(aspectRatio);
      this.shader.setOutsideRangeRect(rangeCenterX, rangeCenterY, rangeWidth, rangeHeight);
      this.layerPass.begin();
      this.layerPass.end();
      // Called on every frame so that zooming can grow or shrink the texture. The area threshold
      // keeps most calls from queueing work.
      this.requestTextureUpdate();
   }

   /**
    * Distance in layer units from the layer center to a rotate handle: half of layout.getSizePx(), plus
    * layout.getPaddingPx() divided by radiusScale, plus the 5 dp handle offset mapped out of screen space.
    * setEffect inverts this formula to turn a handle drag back into padding.
    */
   public final float getHandleRadius() {
      PooledMatrix inverse = this.lastTransform.invertedCopy();
      float padding = this.layout.getPaddingPx() / this.radiusScale;
      float halfSize = this.layout.getSizePx() / 2.0F + padding;
      float handleRadius = inverse.mapRadius(rotateHandleOffset * this.density) + halfSize;
      inverse.recycle();
      return handleRadius;
   }

   /**
    * Clamps the layer's pixel area into [minRenderArea, screen area, maxArea]. It queues a render
    * only if the clamped area moved far enough from the last request. For example, a 100x100 layer
    * (10000) is raised to 16384, and on a 1080x1920 screen the cap is 2073600.
    */
   public void requestTextureUpdate() {
      if (!this.rendering && this.viewBounds.width() > 0 && this.viewBounds.height() > 0) {
         PooledRect layerRect = this.getLayerRect();
         float width = layerRect.width();
         long area = Math.round(layerRect.height() * width);
         long minArea = minRenderArea;
         if (area < minArea) {
            area = minArea;
         }

         long screenArea = this.screenHeight * this.screenWidth;
         if (area > screenArea) {
            area = screenArea;
         }

         long limit = this.maxArea;
         if (area > limit) {
            area = limit;
         }

         if (!this.rendering) {
            StickerTexture texture = this.renderTarget;
            int borderArea;
            if (texture == null) {
               borderArea = 0;
            } else {
               int textureWidth = texture.width;
               int textureHeight = texture.height;
               // The pixel ring one pixel wide around the current texture. For 512x512 this is 514
               // * 514 - 512 * 512 = 2052.
               borderArea = (textureHeight + 2) * (textureWidth + 2) - textureWidth * textureHeight;
            }

            // Only re-render when the size changed by more than a one pixel border
            int minChange = minRenderArea;
            // With the ring below 16384 for any texture up to 2048 per side, the threshold is
            // 16384 in practice. For example, a change from 100000 to 110000 re-renders, but a
            // change to 110000 from 98000 does not.
            int threshold = borderArea < minChange ? minChange : borderArea;
            long lastArea = this.lastRequestedArea;
            if (lastArea < 0L || Math.abs(area - lastArea) >= threshold) {
               // Set before enqueueing so that further calls in the same frame do not queue the
               // task twice.
               this.rendering = true;
               this.requestedArea = area;
               this.lastRequestedArea = area;
               TaskExecutor.getInstance().enqueue(this.renderTask);
            }
         }

         layerRect.recycle();
      }
   }

   /**
    * While a render runs, only flags are set, and renderCallback replays this call afterwards.
    * Otherwise lastRequestedArea is cleared so the next request skips the area threshold.
    */
   public void invalidateRender() {
      if (this.rendering) {
         this.redrawPending = true;
         this.renderDirty = true;
         return;
      }

      this.renderDirty = true;
      this.lastRequestedArea = -1L;
      this.requestTextureUpdate();
   }

   @Override
   public boolean isReady() {
      return false;
   }

   @Override
   public boolean isEditing() {
      return true;
   }

   /**
    * Places a fresh layer once, when settings.x1 is false: at the center of the visible area,
    * turned opposite to the view rotation, with size 0.75 of the shorter visible side. For
    * example, a 1000x600 visible area gives size 450. The layer is then mirrored if the image is
    * horizontally flipped.
    */
   public void initPosition() {
      if (this.viewBounds.width() != 0 && !this.initialized) {
         this.initialized = true;
         if (!this.settings.x1) {
            ObviLixLayerSettings.c currentLayout = this.layout;
            PooledRect visibleRect = PooledRect.obtainPooled();
            this.showState.applyTransform(this.lastTransform, visibleRect);
            PooledMatrix inverse = this.lastTransform.invertedCopy();
            inverse.fitToRect(visibleRect, true);
            inverse.recycle();
            currentLayout.updateFromScreen(visibleRect.centerX(), visibleRect.centerY(), -this.lastTransform.getRotation(), Math.min(visibleRect.width(), visibleRect.height()) * 0.75F);
            visibleRect.recycle();
            if (this.host.getState(TransformSettings.class).horizontalFlip) {
               this.settings.flip();
            }
         }

         this.requestRender();
      }
   }

   /**
    * Returns a rect in layer-local coordinates, centered on the origin. applyTransform later moves
    * that origin to the layout position.
    */
   public PooledRect createLayerRect(ObviLixLayerSettings.c textLayout) {
      PooledRect rect = PooledRect.obtainFit((double)this.viewWidth, (double)this.viewHeight, (double)textLayout.getSizePx(), (double)textLayout.getSizePx());
      rect.offset(-rect.centerX(), -rect.centerY());
      return rect;
   }

   /**
    * The order is translate, then mirror and rotate about the layout position. The local origin
    * therefore always lands on the position, and mirroring never moves the layer's center.
    */
   public void applyTransform(PooledMatrix matrix, ObviLixLayerSettings.c textLayout) {
      matrix.reset();
      matrix.postTranslate(textLayout.getPositionX(), textLayout.getPositionY());
      if (textLayout.this$0.m1) {
         matrix.postScale(-1.0F, 1.0F, textLayout.getPositionX(), textLayout.getPositionY());
      }

      matrix.postRotate(textLayout.this$0.h1, textLayout.getPositionX(), textLayout.getPositionY());
   }

   @Override
   public boolean handleTouch(MotionTracker event) {
      PooledRect layerRect = this.getLayerRect();
      layerRect.expand(this.displayMetrics.density * 10.0F);
      float[] point = event.getTransformedPoint(0);
      this.applyTransform(this.drawMatrix, this.layout);
      PooledMatrix inverse = this.drawMatrix.invertedCopy();
      inverse.mapPoints(point);
      inverse.recycle();
      boolean contains = layerRect.contains(point[0], point[1]);
      layerRect.recycle();
      return contains;
   }

   /**
    * Rotates the points in place about the pivot and returns the same array.
    */
   public synchronized float[] rotatePoints(float pivotX, float pivotY, float degrees, float[] points) {
      PooledMatrix matrix = PooledMatrix.obtain();
      matrix.preRotate(degrees, pivotX, pivotY);
      matrix.mapPoints(points);
      matrix.recycle();
      return points;
   }

   /**
    * Calls flip only when settings.m1 disagrees with the image's horizontal flip, so repeated
    * calls with the same flip state leave the layer unchanged.
    */
   public void onTransformChanged(TransformSettings transformSettings) {
      ObviLixLayerSettings layerSettings = this.settings;
      if (layerSettings.m1 != transformSettings.horizontalFlip) {
         layerSettings.flip();
      }

   }

   /**
    * Draws the sticker onto a Canvas under transformation without using the GL texture. The layout
    * is built from rect here, not taken from the stored layout. The text is drawn only when its
    * mapped bounds intersect clip; the padding fill follows whenever inverted is set.
    */
   @Override
   public void drawTo(Canvas canvas, Rect rect, Rect clip, PooledMatrix transformation) {
      this.initPosition();
      // Prepares the text on first use here too, because drawTo can run before any RenderTask has
      // finished.
      if (this.textRenderer.layoutResult == null) {
         TextRenderer renderer = this.textRenderer;
         ObviLixLayerSettings layerSettings = this.settings;
         renderer.prepare(layerSettings.textLayout, layerSettings.u1, layerSettings.behaviourHash);
      }

      ObviLixLayerSettings layerSettings = this.settings;
      ObviLixLayerSettings.c textLayout = layerSettings.new c(rect);
      float aspectRatio = this.textRenderer.getAspectRatio();
      // Content width is size times the text aspect ratio, and height is size. Rounding to whole
      // pixels makes the content edges meet the padding fill exactly.
      PooledRect contentRect = PooledRect.obtainFit((double)(textLayout.getSizePx() * aspectRatio), (double)textLayout.getSizePx(), (double)textLayout.getSizePx(), (double)textLayout.getSizePx());
      contentRect.offset(-contentRect.centerX(), -contentRect.centerY());
      contentRect.set(contentRect.roundToRect());
      PooledRect paddedRect = PooledRect.obtainCopy(contentRect);
      paddedRect.expand(textLayout.getPaddingPx());
      paddedRect.set(paddedRect.roundToRect());
      PooledMatrix matrix = PooledMatrix.obtain();
      this.applyTransform(matrix, textLayout);
      matrix.postConcat(transformation);
      PooledRect clipRect = PooledRect.obtainCopy(clip);
      PooledRect mappedRect = PooledRect.obtainCopy(contentRect);
      matrix.mapRect(mappedRect);
      this.borderPaint.setAntiAlias(true);
      this.borderPaint.setFilterBitmap(true);
      this.borderPaint.setColor(this.settings.w1);
      if (RectF.intersects(clipRect, mappedRect)) {
         // The three save calls are each matched by a restore in a finally block, so the canvas is
         // balanced even if text drawing throws.
         canvas.saveLayer(clipRect, null, 31);

         try {
            clipRect.intersect(mappedRect);
            PooledMatrix inverse = matrix.invertedCopy();
            inverse.mapRect(clipRect);
            inverse.recycle();
            canvas.save();

            try {
               canvas.concat(matrix);
               canvas.save();
               canvas.translate(contentRect.left, contentRect.top);
               TextRenderer renderer = this.textRenderer;
               float width = contentRect.width();
               ObviLixLayerSettings currentSettings = this.settings;
               renderer.drawProgress(canvas, width, currentSettings.w1, currentSettings.inverted);
               canvas.restore();
            } finally {
               canvas.restore();
            }
         } finally {
            canvas.restore();
         }

         if (this.settings.inverted) {
            // Fill the padding between content and border with the background color
            float[] outer = TiledRenderer.corners(paddedRect);
            float[] inner = TiledRenderer.corners(contentRect);
            matrix.mapPoints(inner);
            matrix.mapPoints(outer);
            this.path.reset();
            this.path.moveTo(outer[0] - 1.0F, outer[1]);
            this.path.lineTo(outer[2] + 1.0F, outer[3]);
            this.path.lineTo(inner[2] + 1.0F, inner[3]);
            this.path.lineTo(inner[0] - 1.0F, inner[1]);
            this.path.close();
            canvas.drawPath(this.path, this.borderPaint);
            this.path.reset();
            this.path.moveTo(outer[2], outer[3] - 1.0F);
            this.path.lineTo(outer[4], outer[5] + 1.0F);
            this.path.lineTo(inner[4], inner[5] + 1.0F);
            this.path.lineTo(inner[2], inner[3] - 1.0F);
            this.path.close();
            canvas.drawPath(this.path, this.borderPaint);
            this.path.reset();
            this.path.moveTo(outer[4] + 1.0F, outer[5]);
            this.path.lineTo(outer[6] - 1.0F, outer[7]);
            this.path.lineTo(inner[6] - 1.0F, inner[7]);
            this.path.lineTo(inner[4] + 1.0F, inner[5]);
            this.path.close();
            canvas.drawPath(this.path, this.borderPaint);
            this.path.reset();
            this.path.moveTo(outer[6], outer[7] + 1.0F);
            this.path.lineTo(outer[0], outer[1] - 1.0F);
            this.path.lineTo(inner[0], inner[1] - 1.0F);
            this.path.lineTo(inner[6], inner[7] + 1.0F);
            this.path.close();
            canvas.drawPath(this.path, this.borderPaint);
         }
      } else if (this.settings.inverted) {
         // When the content is outside the clip but inverted is set, the whole padded rect is
         // filled in one draw instead.
         canvas.save();
         canvas.concat(matrix);
         canvas.drawRect(paddedRect, this.borderPaint);
         canvas.restore();
      }

      clipRect.recycle();
      contentRect.recycle();
      paddedRect.recycle();
      matrix.recycle();
      mappedRect.recycle();
   }

   @Override
   public void drawOverlay(Canvas canvas) {
      if (this.settings.isFocused()) {
         PooledRect layerRect = this.createLayerRect(this.layout);
         PooledMatrix inverse = this.lastTransform.invertedCopy();
         layerRect.expand(inverse.mapRadius(this.displayMetrics.density * 10.0F));
         inverse.recycle();
         float transformScale = this.lastTransform.getScale();
         layerRect.setMinSize(this.density * thumbHeight * 2.1F / transformScale);
         this.applyTransform(this.drawMatrix, this.layout);
         this.drawMatrix.postConcat(this.lastTransform);
         this.drawCornerBracket(canvas, layerRect, this.drawMatrix, AnchorPosition.TOP_LEFT);
         this.drawCornerBracket(canvas, layerRect, this.drawMatrix, AnchorPosition.TOP_RIGHT);
         this.drawCornerBracket(canvas, layerRect, this.drawMatrix, AnchorPosition.BOTTOM_RIGHT);
         this.drawCornerBracket(canvas, layerRect, this.drawMatrix, AnchorPosition.BOTTOM_LEFT);
         PooledMatrix matrix = this.drawMatrix;
         int color = handleLineColor;
         ObviLixLayerSettings layerSettings = this.settings;
         if (layerSettings.inverted) {
            double contrast = Math.abs(this.luminance(layerSettings.w1) - this.luminance(handleLineColor));
            color = handleLineColor;
            if (contrast < 0.4D) {
               color = this.invertColor(color);
            }
         }

         this.handlePaint.setColor(color);
         this.handlePaint.setColorFilter(null);
         this.handlePaint.setStyle(Paint.Style.STROKE);
         this.handlePaint.setStrokeWidth(this.density * borderStrokeWidth);
         float matrixScale = matrix.getScale();
         float screenDensity = this.density;
         float insetX = borderInsetX * screenDensity / matrixScale;
         float insetY = screenDensity * borderInsetY / matrixScale;
         // Four line segments stored as x0, y0, x1, y1 (top, left, right, bottom). Each is
         // shortened at both ends by the inset so it sits between the brackets.
         float[] lines = new float[16];
         float left = layerRect.left;
         float startX = lines[0] = left + insetX;
         float top = layerRect.top;
         lines[1] = top;
         float right = layerRect.right;
         float endX = lines[2] = right - insetX;
         lines[3] = top;
         lines[4] = left;
         float startY = lines[5] = top + insetY;
         lines[6] = left;
         float bottom = layerRect.bottom;
         float endY = lines[7] = bottom - insetY;
         lines[8] = right;
         lines[9] = startY;
         lines[10] = right;
         lines[11] = endY;
         lines[12] = startX;
         lines[13] = bottom;
         lines[14] = endX;
         lines[15] = bottom;
         matrix.mapPoints(lines);
         this.handlePaint.setAlpha(Math.round((float)Color.alpha(color)));
         canvas.drawLines(lines, this.handlePaint);
         layerRect.recycle();
         float[] center = new float[]{this.layout.getPositionX(), this.layout.getPositionY()};
         this.lastTransform.mapPoints(center);
         float angle = this.lastTransform.rotatedAngle(this.layout.this$0.h1);
         // The handle radius is converted from layer units to screen pixels. Handles are drawn at
         // that distance, at the layer angle and 180 degrees from it, and only when inverted is
         // set.
         float handleRadius = this.lastTransform.mapRadius(this.getHandleRadius());
         this.handlePaint.setColorFilter(this.invertFilter);
         this.handlePaint.setColor(handleThumbColor);
         if (this.settings.inverted) {
            this.drawRotateHandle(canvas, center[0], center[1], angle, handleRadius, Alignment.CENTER);
            this.drawRotateHandle(canvas, center[0], center[1], angle + 180.0F, handleRadius, Alignment.CENTER);
         }

      }
   }

   /**
    * Rotates the canvas about (x, y) by degrees and draws the icon distance pixels above that
    * point. With CENTER the icon is centered there; with BOTTOM its bottom edge sits there. Adding
    * 180 degrees puts the handle below instead.
    */
   public void drawRotateHandle(Canvas canvas, float x, float y, float degrees, float distance, Alignment alignment) {
      PooledMatrix matrix = PooledMatrix.obtain();
      canvas.save();
      matrix.setRotate(degrees, x, y);
      canvas.concat(matrix);
      PooledRect iconRect = PooledRect.obtainPooled();
      switch (alignment) {
      case CENTER:
         iconRect.set(x - (float)this.rotateIcon.getWidth() / 2.0F, y - (float)this.rotateIcon.getHeight() / 2.0F - distance, (float)this.rotateIcon.getWidth() / 2.0F + x, (float)this.rotateIcon.getHeight() / 2.0F + y - distance);
         break;
      case BOTTOM:
         iconRect.set(x - (float)this.rotateIcon.getWidth() / 2.0F, y - (float)this.rotateIcon.getHeight() - distance, (float)this.rotateIcon.getWidth() / 2.0F + x, y - distance);
         break;
      default:
         throw new RuntimeException("Unsupported Alignment");
      }

      canvas.drawBitmap(this.rotateIcon, null, iconRect, this.handlePaint);
      iconRect.recycle();
      matrix.recycle();
      canvas.restore();
   }

   static {
      // Defaults only: the two handle colors are replaced by theme values in the constructor.
      minRenderArea = 16384;
      handleLineColor = -1711276033;
      handleThumbColor = -1;
      thumbStrokeWidth = 2.0F;
      borderStrokeWidth = 2.0F;
      thumbWidth = 14.0F;
      thumbHeight = 14.0F;
      borderInsetX = 14.0F + 2.0F;
      borderInsetY = 14.0F + 2.0F;
      touchRadius = 20.0F;
      rotateHandleOffset = 5.0F;
      snapAngles = new float[]{0.0F, 90.0F, 180.0F, 270.0F, 360.0F};
   }

   @Override
   public void setEffect(MotionTracker event) {
      if (this.settings.isFocused()) {
         ObviLixLayerSettings.c currentLayout = this.layout;
         if (event.dirty) {
            this.offsetX = currentLayout.getPositionX();
            this.offsetY = currentLayout.getPositionY();
            float startAngle = currentLayout.this$0.h1;
            this.sizeScale = currentLayout.getSizePx();
            this.radius = this.getHandleRadius();
            MotionTracker.TransformDiff diff = event.computeTransformDiff();
            // The snap range grows with touch distance but never exceeds 20 degrees.
            float snapRange = Math.min(20.0F, MotionTracker.arcDegrees(diff.distance, 14.0F, this.density));
            this.rotation = MotionTracker.snapToEdges(startAngle, snapAngles, snapRange);
            diff.recycle();
            float[] point = event.origin.getTransformedPoint(0);
            boolean onHandle;
            // Rotate handles are drawn only when inverted is set, so they can only be hit then.
            // Both handle points are placed at getHandleRadius above and below the center, rotated
            // by h1 and mapped to screen space.
            if (this.settings.inverted) {
               ObviLixLayerSettings.c handleLayout = this.layout;
               float centerX = handleLayout.getPositionX();
               float centerY = handleLayout.getPositionY();
               float angle = this.layout.this$0.h1;
               float[] handles = new float[]{centerX, centerY - this.getHandleRadius(), centerX, this.getHandleRadius() + centerY};
               this.rotatePoints(centerX, centerY, angle, handles);
               this.lastTransform.mapPoints(handles);
               float distance = Math.min(MotionTracker.distance(handles[0], handles[1], point[0], point[1]), MotionTracker.distance(handles[2], handles[3], point[0], point[1]));
               onHandle = touchRadius * this.density >= distance;
            } else {
               onHandle = false;
            }

            this.nearEdge = onHandle;
            if (onHandle) {
               this.cornerHit = true;
            } else {
               float[] touchPoint = event.origin.getTransformedPoint(0);
               PooledRect layerRect = this.getLayerRect();
               PooledMatrix inverse = this.lastTransform.invertedCopy();
               layerRect.expand(inverse.mapRadius(this.displayMetrics.density * 10.0F));
               inverse.recycle();
               this.applyTransform(this.drawMatrix, this.layout);
               this.drawMatrix.postConcat(this.lastTransform);
               Matrix inverseDraw = this.drawMatrix.invertedCopy();
               inverseDraw.mapPoints(touchPoint);
               // The search radius starts at the touch radius converted to layer units. Only
               // corners closer than that count, and the nearest one wins.
               float nearestDistance = inverseDraw.mapRadius(touchRadius * this.density);
               AnchorPosition hitCorner = null;
               for (AnchorPosition corner : AnchorPosition.ALL) {
                  float[] cornerPoint = corner.pointFor(layerRect);
                  float dx = touchPoint[0] - cornerPoint[0];
                  float dy = touchPoint[1] - cornerPoint[1];
                  float cornerDistance = (float)Math.sqrt(dy * dy + dx * dx);
                  if (cornerDistance < nearestDistance) {
                     hitCorner = corner;
                     nearestDistance = cornerDistance;
                  }
               }

               layerRect.recycle();
               this.cornerHit = hitCorner != null;
            }

            if (this.cornerHit) {
               event.mapTouchPoint(this.offsetX, this.offsetY);
            }

         } else {
            if (this.cornerHit) {
               event.mapTouchPoint(this.offsetX, this.offsetY);
            }

            if (this.nearEdge) {
               MotionTracker.TransformDiff diff = event.computeTransformDiff();
               // This inverts getHandleRadius: subtract the mapped handle offset and half the
               // size, then multiply by radiusScale. The result is stored in l1 as a ratio to
               // layout.getSizePx(), never below 0.01.
               PooledMatrix inverse = this.lastTransform.invertedCopy();
               // Example: radius 300 pinched by 1.2 gives 360. Subtracting a mapped offset of 10
               // and half a size of 400 gives 150. Times radiusScale 3 gives 450, stored as 450 /
               // 400 = 1.125.
               float padding = (this.radius * diff.scale - inverse.mapRadius(rotateHandleOffset * this.density) - this.layout.getSizePx() / 2.0F) * this.radiusScale;
               inverse.recycle();
               ObviLixLayerSettings.c paddingLayout = this.layout;
               double relativePadding = Math.max(padding / paddingLayout.getSizePx(), 0.01D);
               ObviLixLayerSettings layerSettings = paddingLayout.this$0;
               layerSettings.l1 = relativePadding;
               layerSettings.dispatchEvent(ObviLixLayerSettings.b.PADDING);
               diff.recycle();
            } else {
               MotionTracker.TransformDiff diff = event.computeTransformDiff();
               float x = this.offsetX + diff.xDiff;
               float y = this.offsetY + diff.yDiff;
               // The rotation delta is added to the snapped start angle and normalized before
               // snapping to snapAngles.
               float angle = MathUtils.normalizeDegrees(this.rotation + diff.angleDiff);
               float size = this.sizeScale * diff.scale;
               float distance = diff.distance;
               diff.recycle();
               float snapRange = Math.min(20.0F, MotionTracker.arcDegrees(distance, 14.0F, this.density));
               float snappedAngle = MotionTracker.snapToSegments(angle, snapAngles, snapRange);
               // Keep the layer center inside the view
               int left = this.viewRect.left;
               if (left > x) {
                  // Example: left is 0, x is -30 and offsetX is 100, so offsetX becomes 130 and x
                  // becomes 0. A later move with the same delta stays at the edge, and moving back
                  // responds at once.
                  this.offsetX = left - x + this.offsetX;
                  x = left;
               }

               int right = this.viewRect.right;
               if (right < x) {
                  this.offsetX = right - x + this.offsetX;
                  x = right;
               }

               int top = this.viewRect.top;
               if (top > y) {
                  this.offsetY = top - y + this.offsetY;
                  y = top;
               }

               int bottom = this.viewRect.bottom;
               if (bottom < y) {
                  this.offsetY = bottom - y + this.offsetY;
                  y = bottom;
               }

               // One update applies the clamped position, snapped angle and scaled size together.
               currentLayout.updateFromScreen(x, y, snappedAngle, size);
            }
         }

         this.requestRender();
      }
   }

   public enum Alignment {
      CENTER,
      BOTTOM
   }

   /**
    * Runs on the executor thread. It copies the text and layout from settings, draws them into
    * renderTarget, and then signals the main thread through renderCallback.
    */
   public class RenderTask extends TaskExecutor.ReplaceableTask {

      public TextLayout renderParams;

      public String text;

      public Lock lock = new ReentrantLock();

      public RenderTask() {
         super(ObviLixStickerRenderer.this.name);
      }

      /**
       * Clears rendering before posting the callback, so an invalidateRender replayed by the
       * callback can start a new render right away.
       */
      public void onRenderFinished() {
         ObviLixStickerRenderer.this.rendering = false;
         TaskExecutor.RunnableTask callback = ObviLixStickerRenderer.this.renderCallback;
         TaskExecutor.mainHandler.post(callback);
         ObviLixStickerRenderer.this.requestRender();
      }

      public final void renderBitmap() {
         ObviLixStickerRenderer renderer = ObviLixStickerRenderer.this;
         // Picks a texture with the requested area and the text's aspect ratio. For example, area
         // 160000 and aspect 2 give width round(sqrt(320000)) = 566 and height 283.
         double area = Math.round(renderer.requestedArea * renderer.scale);
         if (renderer.renderDirty || renderer.textRenderer.layoutResult == null) {
            renderer.textRenderer.prepare(this.renderParams, this.text, renderer.settings.behaviourHash);
         }

         double aspectRatio = renderer.textRenderer.getAspectRatio();
         int width = (int)Math.round(Math.max(Math.sqrt(area * aspectRatio), 1.0D));
         int height = (int)Math.round(width / aspectRatio);
         // Limit the texture to 2048 pixels per side
         int textureHeight = 2048;
         // Wide text: aspect 4 with area 2073600 needs width 2880, so it becomes 2048 x 512.
         if (width > 2048) {
            height = (int)Math.round(2048 / aspectRatio);
            width = 2048;
         }

         // Tall text: aspect 0.25 with area 2073600 gives height 2880, so width becomes 2048 *
         // 0.25 = 512 and height stays 2048.
         if (height > 2048) {
            width = (int)Math.round(2048 * aspectRatio);
         } else {
            textureHeight = height;
         }

         if (width >= 1 && textureHeight >= 1) {
            renderer.renderTarget.resize(width, textureHeight);

            try {
               Canvas canvas = renderer.renderTarget.lockCanvas();
               // With no canvas the method returns early: the finally block still unlocks, and
               // bitmapReady stays unchanged.
               if (canvas == null) {
                  return;
               }

               // The texture is reused between renders, so the old pixels are cleared first.
               canvas.drawColor(0, PorterDuff.Mode.CLEAR);
               // Records the texture size on the renderer before drawing, which also updates the
               // aspect-ratio fields.
               ObviLixStickerRenderer.setViewSize(renderer, width, textureHeight);
               renderer.textRenderer.drawProgress(canvas, (float)width, renderer.settings.w1, renderer.settings.inverted);
            } finally {
               renderer.renderTarget.unlockCanvas();
            }

            renderer.bitmapReady = true;
         }
      }

      @Override
      public synchronized void run() {
         this.lock.lock();

         try {
            this.text = ObviLixStickerRenderer.this.settings.u1;
            this.renderParams = ObviLixStickerRenderer.this.settings.textLayout;
            this.renderBitmap();
            this.onRenderFinished();
         } catch (Exception e) {
            e.printStackTrace();
            ObviLixStickerRenderer.this.rendering = false;
            TaskExecutor.RunnableTask callback = ObviLixStickerRenderer.this.renderCallback;
            TaskExecutor.mainHandler.post(callback);
            ObviLixStickerRenderer.this.requestRender();
         }

         this.lock.unlock();
      }
   }
}
