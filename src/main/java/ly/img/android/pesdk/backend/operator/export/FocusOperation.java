/*
 * Blurs the previous operation's image according to FocusSettings, leaving a sharp area around a
 * point, a line or a band depending on the mode. When the mode is NO_FOCUS or the intensity is 0,
 * the previous bitmap passes straight through. Otherwise doOperation requests the needed area at
 * 1, 1/2, 1/4 and further fractions of full resolution and blurs each level with two diagonal
 * passes of the script's blur kernel. It then binds every level's allocation, size, offset and
 * scale to the script through the four setter helpers and runs kernel slot 1 once to build the
 * full-size result. The script and matrix are instance state, so each run holds a lock on this
 * object; the script is created lazily and destroyed at the end of each effect run.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float2;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.state.FocusSettings;

import app.model.geometry.RectPool;
import app.model.geometry.TransformCopy;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageSource2;
import app.model.geometry.TransformMarker;
import app.model.geometry.TransformState;
import app.state.events.Settings2;
import app.operation.image.OperationChain;
import core.script.FocusScript;

import common.util.math.MathUtils;

public class FocusOperation extends Operation {

  /**
   * RenderScript context fetched once in the constructor and used for every allocation and for
   * each FocusScript created from it.
   */
  public final RenderScript renderScript;
  /**
   * Created on demand in doOperation, then destroyed and set to null at the end of each effect
   * run, so it is null between calls.
   */
  public FocusScript focusScript;
  /**
   * Reused rotation matrix for mapping focus points; it is only touched inside the synchronized
   * block.
   */
  public Matrix transformMatrix = new Matrix();

  @Keep
  public FocusOperation() {
    // Binds this operation to FocusSettings, which doOperation receives as its settings.
    super(FocusSettings.class);
    this.renderScript = MathUtils.getRenderScript();
  }

  @Override
  public ImageSource2 doOperation(OperationChain operationChain,
      Settings2 settings, final TransformMarker textureRect) {
    // Casts the generic settings to FocusSettings; any other settings type fails with a
    // ClassCastException.
    return doOperation(operationChain, (FocusSettings) settings, textureRect);
  }

  public ImageSource2 doOperation(OperationChain operationChain,
      FocusSettings focusSettings, final TransformMarker textureRect) {

    // Serializes runs, because each run rewrites the shared focusScript and transformMatrix
    // fields.
    synchronized (this) {
      TransformState marker = (TransformState) textureRect;
      ImageSource2 source = marker.getSource();

      // Pass-through case: the previous result for a copy of the marker goes into this marker's
      // source bitmap, and no script is created.
      if (focusSettings.mode == FocusSettings.FocusMode.NO_FOCUS || focusSettings.intensity == 0) {
        Bitmap sourceBitmap = ((RenderBitmap) requestSourceAnswer(operationChain, marker.copy())).bitmap;

        RenderBitmap renderSource = (RenderBitmap) source;
        renderSource.setBitmap(sourceBitmap);
        return renderSource;
      }

      // loadRect is the whole previous result. The focus geometry is built on a rectangle of the
      // same size placed at the origin, and xOffset and yOffset below shift between that space and
      // the requested area.
      Rect loadRect = getPreviousResultRect(operationChain);
      Rect focusedArea = RectPool.obtain(0, 0, loadRect.width(), loadRect.height());
      FocusSettings.FocusGeometry focusGeometry = focusSettings.new FocusGeometry(focusedArea);


      // Blur strength scales with the shorter side: a 4000 x 3000 image gives focusedAreaSize 3000
      // and blurStrength 150.
      float focusedAreaSize = Math.min(loadRect.width(), loadRect.height());
      float blurStrength = focusedAreaSize / 20f;
      // Starts at 11, so the cap stays 11 when the shorter side is 512 or less and the loop body
      // never runs. For a shorter side of 3000 the loop accepts 3000, 1500 and 750, stops at 375,
      // and leaves numLevel at 2.
      int numLevel = 11;
      // the image is scaled down by 2 for every level, use the last level that is still bigger than 512px
      for (int i = 0; i < 11 && focusedAreaSize / Math.pow(2, i) > 512.0; i++) {
        numLevel = i;
      }
      // calcRect is a copy of the marker whose scale and bounds are rewritten before each level
      // request.
      TransformCopy calcRect = marker.copy();

      // needetArea is the rounded requested bounds in full-resolution pixels and fixes the size of
      // the final output.
      Rect needetArea = RectPool.obtain();
      needetArea.set(marker.getRoundedBounds());

      // Intensity is mapped onto the blur strength plus 1: with blurStrength 150 and intensity 0.5
      // this gives 76.
      float correctedIntensity = blurStrength * focusSettings.intensity + 1;
      float centerX = focusGeometry.getCenterX();
      float centerY = focusGeometry.getCenterY();
      float rotation = focusSettings.rotation;
      float mask = focusGeometry.getRadius(); // <-- inner circle
      // falloff is the width of the band between the inner radius and the maximum radius.
      float falloff = focusGeometry.getMaxRadius() - focusGeometry.getRadius();
      // Offsets from the requested area to the loaded image's origin, passed to the script as its
      // translation.
      int xOffset = loadRect.left - needetArea.left;
      int yOffset = loadRect.top - needetArea.top;

      // Per-level buffers are sized for the script's 12 level slots, 0 to 11. Slots above the
      // chosen level keep null allocations and bitmaps, zero offsets and scales, and the (0, 0)
      // sizes set below.
      Allocation[] inAllocation = new Allocation[12];
      Bitmap[] inBitmap = new Bitmap[12];
      float[] primOffsetX = new float[12];
      float[] primOffsetY = new float[12];
      float[] secondaryWidth = new float[12];
      float[] secondaryHeight = new float[12];
      Float2[] inputSize = new Float2[12];

      // Every size starts as (0, 0), so setCoordinates hands each unused slot a zero size rather
      // than null.
      for (int i = 0; i < 12; i++) {
        inputSize[i] = new Float2(0, 0);
      }

      // Highest level index: ceil(sqrt(76 / 15)) = ceil(2.25) = 3, capped at numLevel 2, so levels
      // 0 to 2 are built. A correctedIntensity just above 1 gives ceil(0.26) = 1.
      int level = Math.min((int) Math.ceil(Math.sqrt(correctedIntensity / 15f)), numLevel);

      // The field is nulled after each effect run, so every run past the pass-through case creates
      // a new script here.
      if (focusScript == null) {
        focusScript = new FocusScript(renderScript);
      }

      // Base blur radius 5 applies to every level except the last, which is widened inside the
      // loop.
      focusScript.setBlurRadius(5);
      focusScript.setLevelCount(level);
      focusScript.setInnerRadius(mask);
      focusScript.setIntensity(correctedIntensity);
      focusScript.setFalloff(falloff);
      // Progress runs up to 2^level + 1, which is 5 for level 2. Levels 0, 1 and 2 report 2, 1 and
      // 0, because 2^(level - i - 1) is 0.5 for the last level and truncates to 0.
      int progressMax = (int) Math.pow(2, level) + 1;
      for (int i = 0; i <= level; i++) {
        // The coarsest level gets the remaining blur: max(round(76 / 4), 5) = 19 in the example.
        if (i == level) {
          focusScript.setBlurRadius(
              Math.max(Math.round(correctedIntensity / (float) Math.pow(2, level)), 5));
        }

        // Level i samples the area at 1/2^i of full resolution.
        int levelScale = (int) Math.pow(2, i);
        float scale = levelScale;
        ((TransformState) calcRect).scale = scale;
        setLevelProgress(operationChain, 2, progressMax, (int) Math.pow(2, level - i - 1));
        Rect imgRect = RectPool.obtain(needetArea);

        int calcXOffset = 0;
        int calcYOffset = 0;
        // Each level adds a border of 5 level pixels, which is 5 times its scale in source pixels,
        // so the blur has data beyond the requested edges: 5, 10 and 20 pixels for levels 0 to 2.
        int rightOffset = 5 * levelScale;
        int bottomOffset = 5 * levelScale;

        // grow the area by the blur border, but not beyond the loaded image
        if (imgRect.left - bottomOffset < loadRect.left) {
          // Near the image's left edge the border is only as wide as the gap to the loaded image,
          // and never wider than rightOffset.
          calcXOffset = imgRect.left - loadRect.left;
          calcXOffset = Math.min(calcXOffset, rightOffset);
        } else {
          calcXOffset = rightOffset;
        }

        if (imgRect.top - bottomOffset < loadRect.top) {
          calcYOffset = imgRect.top - loadRect.top;
          calcYOffset = Math.min(calcYOffset, rightOffset);
        } else {
          calcYOffset = rightOffset;
        }

        // Right and bottom borders are also trimmed to the gap: a requested right edge 6 pixels
        // inside loadRect at level 1 gets a 6-pixel border instead of 10.
        if (imgRect.right + rightOffset > loadRect.right) {
          rightOffset = loadRect.right - imgRect.right;
          rightOffset = Math.min(rightOffset, 5 * levelScale);
        }

        if (imgRect.bottom + bottomOffset > loadRect.bottom) {
          bottomOffset = loadRect.bottom - imgRect.bottom;
          bottomOffset = Math.min(bottomOffset, 5 * levelScale);
        }

        // Size and offset are stored as fractions of the bordered size minus one level step. A
        // 1000-pixel width with 10-pixel borders on both sides at level 1 gives 1000 / (1020 - 2)
        // ≈ 0.982 and an offset of 10 / 1018 ≈ 0.0098.
        secondaryWidth[i] = imgRect.width();
        secondaryHeight[i] = imgRect.height();
        primOffsetX[i] = calcXOffset;
        primOffsetY[i] = calcYOffset;

        imgRect.top -= calcYOffset;
        imgRect.left -= calcXOffset;
        imgRect.right += rightOffset;
        imgRect.bottom += bottomOffset;

        secondaryWidth[i] /= imgRect.width() - levelScale;
        secondaryHeight[i] /= imgRect.height() - levelScale;
        primOffsetX[i] /= imgRect.width() - levelScale;
        primOffsetY[i] /= imgRect.height() - levelScale;

        // The bordered rect is then turned into level pixels by integer division, so a left edge
        // of 1001 at level 1 becomes 500.
        imgRect.top /= levelScale;
        imgRect.left /= levelScale;
        imgRect.right /= levelScale;
        imgRect.bottom /= levelScale;

        ((TransformState) calcRect).setBounds(imgRect);
        RectPool.recycle(imgRect);
        // Requests the previous result for this level's bounds and scale; the returned bitmap is
        // blurred in place and kept until the final pass.
        Bitmap bitmap = ((RenderBitmap) requestSourceAnswer(operationChain, calcRect)).bitmap;
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);

        // Input and scratch allocations match the level bitmap. The stored level size is one less
        // in each dimension, e.g. 510 x 383 for a 511 x 384 bitmap.
        Allocation in = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation out = Allocation.createFromBitmap(renderScript, outputBitmap);
        inputSize[i] = new Float2(bitmap.getWidth() - 1, bitmap.getHeight() - 1);

        focusScript.setImageSize(inputSize[i]);
        // Translation and focus points are given in level pixels by dividing them by the level
        // scale.
        focusScript.setTranslation(new Float2((xOffset + calcXOffset) / scale, (yOffset + calcYOffset) / scale));
        // Mode codes passed to the script are 0 for radial, 1 for mirrored, 2 for linear and 3 for
        // gaussian; gaussian sets no focus points.
        if (focusSettings.mode == FocusSettings.FocusMode.MIRRORED) {
          focusScript.setMode(1);
          // Mirrored: a horizontal segment reaching 1000 pixels to each side of the centre,
          // rotated about the centre, gives the two ends of the focus line.
          transformMatrix.setRotate(rotation, centerX, centerY);
          float[] pts = new float[]{
              centerX - 1000f, centerY, centerX + 1000f, centerY};
          transformMatrix.mapPoints(pts);

          focusScript.setFocusStart(new Float2(pts[0] / scale, pts[1] / scale));
          focusScript.setFocusEnd(new Float2(pts[2] / scale, pts[3] / scale));
        } else if (focusSettings.mode == FocusSettings.FocusMode.RADIAL) {
          focusScript.setMode(0);
          focusScript.setFocusStart(new Float2(centerX / scale, centerY / scale));
        } else if (focusSettings.mode == FocusSettings.FocusMode.LINEAR) {
          focusScript.setMode(2);
          // Linear: the segment from the centre to maxRadius above it, rotated about the centre,
          // gives the start and end points.
          transformMatrix.setRotate(rotation, centerX, centerY);
          float[] pts = new float[]{
              centerX, centerY, centerX, centerY - focusGeometry.getMaxRadius()};
          transformMatrix.mapPoints(pts);

          focusScript.setFocusStart(new Float2(pts[0] / scale, pts[1] / scale));
          focusScript.setFocusEnd(new Float2(pts[2] / scale, pts[3] / scale));
        } else if (focusSettings.mode == FocusSettings.FocusMode.GAUSSIAN) {
          focusScript.setMode(3);
        }
        focusScript.setLevel(i);
        focusScript.setScale(levelScale);
        focusScript.setIntensity(correctedIntensity);
        // Radius and falloff are scaled down for this level; the final pass sets them back to
        // full-resolution values.
        focusScript.setInnerRadius(mask / scale);
        focusScript.setFalloff(falloff / scale);

        // two blur passes with different directions
        focusScript.setBlurDirection(new Float2(0.5f, 0.5f));
        focusScript.setBlurInput(in);
        focusScript.setBlurOutput(out);
        focusScript.forEachBlur(out);
        // Syncs the script's writes before the pixels are copied back into the bitmap.
        out.syncAll(Allocation.USAGE_SCRIPT);
        out.copyTo(outputBitmap);

        // The second pass reads out and writes back into in, so the level's twice-blurred pixels
        // end up in in and its bitmap, and out can be freed.
        focusScript.setBlurDirection(new Float2(-0.5f, 0.5f));
        focusScript.setBlurInput(out);
        focusScript.setBlurOutput(in);
        focusScript.forEachBlur(in);
        in.syncAll(Allocation.USAGE_SCRIPT);
        in.copyTo(bitmap);
        // The level's allocation and bitmap are kept for the final pass and released after it.
        inBitmap[i] = bitmap;
        inAllocation[i] = in;
        out.destroy();
        outputBitmap.recycle();
      }

      // The final output is at full resolution, with the size of the requested area.
      Bitmap outputBitmap = Bitmap
          .createBitmap(needetArea.width(), needetArea.height(), Bitmap.Config.ARGB_8888);
      Allocation in = Allocation.createFromBitmap(renderScript, outputBitmap);

      focusScript.setImageSize(new Float2(needetArea.width(), needetArea.height()));
      // The same mode and focus points as the levels, in full pixels.
      if (focusSettings.mode == FocusSettings.FocusMode.MIRRORED) {
        focusScript.setMode(1);
        transformMatrix.setRotate(rotation, centerX, centerY);
        float[] pts = new float[]{centerX - 1000f, centerY, centerX + 1000f, centerY};
        transformMatrix.mapPoints(pts);
        focusScript.setFocusStart(new Float2(pts[0], pts[1]));
        focusScript.setFocusEnd(new Float2(pts[2], pts[3]));
      } else if (focusSettings.mode == FocusSettings.FocusMode.LINEAR) {
        focusScript.setMode(2);
        transformMatrix.setRotate(rotation, centerX, centerY);
        float[] pts = new float[]{centerX, centerY, centerX, centerY - focusGeometry.getMaxRadius()};
        transformMatrix.mapPoints(pts);
        focusScript.setFocusStart(new Float2(pts[0], pts[1]));
        focusScript.setFocusEnd(new Float2(pts[2], pts[3]));
      } else if (focusSettings.mode == FocusSettings.FocusMode.GAUSSIAN) {
        focusScript.setMode(3);
      } else {
        focusScript.setMode(0);
        focusScript.setFocusStart(new Float2(centerX, centerY));
      }
      // needetArea goes back to the pool here, after its last read.
      RectPool.recycle(needetArea);

      focusScript.setLevelCount(level);
      focusScript.setInnerRadius(mask);
      focusScript.setIntensity(correctedIntensity);
      focusScript.setFalloff(falloff);
      // Unscaled translation for the full-resolution output.
      focusScript.setTranslation(new Float2(xOffset, yOffset));

      // Set the kernels allocations
      setInputAllocations(focusScript, inAllocation);
      setCoordinates(focusScript, inputSize);
      setPrimaryOffsets(focusScript, primOffsetX, primOffsetY);
      setSecondaryOffsets(focusScript, secondaryWidth, secondaryHeight);

      // The output allocation must hold 4-channel 8-bit pixels to match the script's element;
      // otherwise an RSRuntimeException is thrown before launch.
      if (!in.getType().getElement().isCompatible(focusScript.u8x4Element)) {
        throw new RSRuntimeException("Type mismatch with U8_4!");
      }
      // run kernel slot 1 of the script into the output allocation
      focusScript.forEach(1, (Allocation) null, in, (FieldPacker) null, (Script.LaunchOptions) null);
      in.syncAll(Allocation.USAGE_SCRIPT);
      in.copyTo(outputBitmap);

      // Frees the level allocations and bitmaps built in the loop; slots above level were never
      // filled.
      for (int i = 0; i <= level; i++) {
        inAllocation[i].destroy();
        inBitmap[i].recycle();
      }

      in.destroy();
      // The script is destroyed after every effect run, and the next run creates a new one at the
      // lazy check above.
      focusScript.destroy();
      focusScript = null;

      RenderBitmap renderBitmap = (RenderBitmap) source;
      // The source now holds the new bitmap and is marked clean.
      renderBitmap.dirty = false;
      renderBitmap.bitmap = outputBitmap;

      return source;
    }

  }

  /**
   * Passes each slot's width and height fractions to the script's per-level scale fields; both
   * arrays need at least 12 entries, or an ArrayIndexOutOfBoundsException is thrown.
   */
  public final void setSecondaryOffsets(FocusScript focusScript, float[] secondaryWidth,
      float[] secondaryHeight) {
    focusScript.setLevelScale0(new Float2(secondaryWidth[0], secondaryHeight[0]));
    focusScript.setLevelScale1(new Float2(secondaryWidth[1], secondaryHeight[1]));
    focusScript.setLevelScale2(new Float2(secondaryWidth[2], secondaryHeight[2]));
    focusScript.setLevelScale3(new Float2(secondaryWidth[3], secondaryHeight[3]));
    focusScript.setLevelScale4(new Float2(secondaryWidth[4], secondaryHeight[4]));
    focusScript.setLevelScale5(new Float2(secondaryWidth[5], secondaryHeight[5]));
    focusScript.setLevelScale6(new Float2(secondaryWidth[6], secondaryHeight[6]));
    focusScript.setLevelScale7(new Float2(secondaryWidth[7], secondaryHeight[7]));
    focusScript.setLevelScale8(new Float2(secondaryWidth[8], secondaryHeight[8]));
    focusScript.setLevelScale9(new Float2(secondaryWidth[9], secondaryHeight[9]));
    focusScript.setLevelScale10(new Float2(secondaryWidth[10], secondaryHeight[10]));
    focusScript.setLevelScale11(new Float2(secondaryWidth[11], secondaryHeight[11]));
  }

  /**
   * Passes each slot's left and top border fractions to the script's per-level offset fields, in
   * slot order 0 to 11.
   */
  public final void setPrimaryOffsets(FocusScript focusScript, float[] primOffsetX,
      float[] primOffsetY) {
    focusScript.setLevelOffset0(new Float2(primOffsetX[0], primOffsetY[0]));
    focusScript.setLevelOffset1(new Float2(primOffsetX[1], primOffsetY[1]));
    focusScript.setLevelOffset2(new Float2(primOffsetX[2], primOffsetY[2]));
    focusScript.setLevelOffset3(new Float2(primOffsetX[3], primOffsetY[3]));
    focusScript.setLevelOffset4(new Float2(primOffsetX[4], primOffsetY[4]));
    focusScript.setLevelOffset5(new Float2(primOffsetX[5], primOffsetY[5]));
    focusScript.setLevelOffset6(new Float2(primOffsetX[6], primOffsetY[6]));
    focusScript.setLevelOffset7(new Float2(primOffsetX[7], primOffsetY[7]));
    focusScript.setLevelOffset8(new Float2(primOffsetX[8], primOffsetY[8]));
    focusScript.setLevelOffset9(new Float2(primOffsetX[9], primOffsetY[9]));
    focusScript.setLevelOffset10(new Float2(primOffsetX[10], primOffsetY[10]));
    focusScript.setLevelOffset11(new Float2(primOffsetX[11], primOffsetY[11]));
  }

  /**
   * Passes each slot's size (width and height minus one); unused slots carry (0, 0).
   */
  public final void setCoordinates(FocusScript focusScript, Float2[] inputSize) {
    focusScript.setLevelSize0(inputSize[0]);
    focusScript.setLevelSize1(inputSize[1]);
    focusScript.setLevelSize2(inputSize[2]);
    focusScript.setLevelSize3(inputSize[3]);
    focusScript.setLevelSize4(inputSize[4]);
    focusScript.setLevelSize5(inputSize[5]);
    focusScript.setLevelSize6(inputSize[6]);
    focusScript.setLevelSize7(inputSize[7]);
    focusScript.setLevelSize8(inputSize[8]);
    focusScript.setLevelSize9(inputSize[9]);
    focusScript.setLevelSize10(inputSize[10]);
    focusScript.setLevelSize11(inputSize[11]);
  }


  /**
   * Binds each level's blurred allocation to its slot; slots above the chosen level receive null.
   */
  public final void setInputAllocations(FocusScript focusScript, Allocation[] inAllocation) {
    focusScript.setLevelInput0(inAllocation[0]);
    focusScript.setLevelInput1(inAllocation[1]);
    focusScript.setLevelInput2(inAllocation[2]);
    focusScript.setLevelInput3(inAllocation[3]);
    focusScript.setLevelInput4(inAllocation[4]);
    focusScript.setLevelInput5(inAllocation[5]);
    focusScript.setLevelInput6(inAllocation[6]);
    focusScript.setLevelInput7(inAllocation[7]);
    focusScript.setLevelInput8(inAllocation[8]);
    focusScript.setLevelInput9(inAllocation[9]);
    focusScript.setLevelInput10(inAllocation[10]);
    focusScript.setLevelInput11(inAllocation[11]);
  }

  @Override
  public String getIdentifier() {
    // The fully qualified class name serves as this operation's identifier.
    return FocusOperation.class.getName();
  }

  @Override
  public boolean isReady(Settings2 settings) {
    FocusSettings focusSettings = (FocusSettings) settings;
    // Always ready; the settings are not consulted.
    return true;
  }

  @Override
  public BigDecimal getNecessaryMemory(OperationChain operationChain) {
    // Twice the parent class's base estimate.
    return super.getNecessaryMemory(operationChain).add(super.getNecessaryMemory(operationChain));
  }

  @Override
  public Rect getResultRect(OperationChain operationChain, float previewScale) {
    // Blurring keeps the geometry, so the result rect is the previous operation's.
    return getPreviousResultRect(operationChain, previewScale);
  }

  @Override
  public BigDecimal getEstimatedMemoryConsumptionFactor(final OperationChain operationChain,
      final Settings2 settings) {
    FocusSettings focusSettings = (FocusSettings) settings;
    // Constant factor of 3, whatever the settings.
    return new BigDecimal("3");
  }
}
