/*
 * Turns a requested viewport or screen region into an explicit pixel size, plus an optional slice
 * rectangle, and hands the actual rendering to the subclass's decodeAsBitmap. The viewport variant
 * of getBitmap derives one scale factor from the intrinsic size returned by getSize. The rect
 * variant renders at the target rectangle's size with a pooled slice describing the visible part.
 * A static concurrent map is exposed for memory file bitmaps.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.model.ImageSize;
import app.model.geometry.PooledRect;
import app.render.blend.AnchorPosition;
import app.render.blend.DrawableState;

public abstract class VectorDecoder extends Decoder {
  // Memory file bitmaps, grouped by key and size
  public static final Map<String, Map<ImageSize, MemoryFileBitmap>> memoryFileBitmapHashMap = new ConcurrentHashMap<>();

  public VectorDecoder(Resources resources, int drawableId) {
    super(resources, drawableId);
  }

  public VectorDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Override
  public boolean isVector() {
    return true;
  }

  /**
   * Calculating the sample size
   */
  private float calculateExactSample(float viewWidth, float viewHeight, boolean fill_center) {
    ImageSize source = getSize();
    // A zero-width or zero-height source would make the ratio below divide by zero, so a neutral
    // factor of 1 is returned instead.
    if (source.isZeroSide()) {
      return 1;
    }

    float viewPortRatio = viewWidth / viewHeight;
    float imageRatio = (float) source.width / source.height;
    // With the flag set, a 200x100 source in a 100x100 viewport takes the width branch: 200/100 =
    // 2, so getBitmap yields 100x50. With the flag cleared it takes the height branch: 100/100 =
    // 1, yielding 200x100.
    boolean fitsWidth = fill_center && imageRatio > viewPortRatio || !fill_center && imageRatio < viewPortRatio;
    float reducedWidth = fitsWidth ? (source.width / viewWidth) : (source.height / viewHeight);
    return reducedWidth;
  }

  public PooledRect calculateImageSlice(RectF targetScreenRect, RectF imagePreviewRect) {
    // Compute image slice
    PooledRect imageSlice = PooledRect.obtain(imagePreviewRect);
    // Moves the preview rect so its coordinates are relative to the target rect's top-left corner.
    imageSlice.offset(-targetScreenRect.left, -targetScreenRect.top);

    RectF sliceBounds = new RectF(0, 0, targetScreenRect.width(), targetScreenRect.height());
    imageSlice.hasBounds = true;
    imageSlice.bounds.set(sliceBounds);
    imageSlice.alignTo((AnchorPosition) null);
    return imageSlice;
  }

  /**
   * Get an bitmap that fill the viewPortWidth and viewPortHeight
   */
  @Override
  public Bitmap getBitmap(int viewPortWidth, int viewPortHeight, boolean center_inside, DrawableState state) {
    float samp = calculateExactSample(viewPortWidth, viewPortHeight, center_inside);
    ImageSize srcSize = getSize();
    // Dividing by the factor and clamping to at least 1 keeps each side a valid, non-zero bitmap
    // dimension.
    ImageSize scaledSize = new ImageSize(Math.max(1, Math.round(srcSize.width / samp)),
      Math.max(1, Math.round(srcSize.height / samp)));

    return decodeAsBitmap(scaledSize.width, scaledSize.height, null, state);
  }

  @Override
  public Bitmap getBitmap(RectF targetScreenRect, RectF imagePreviewRect) {
    PooledRect sliceRect = calculateImageSlice(targetScreenRect, imagePreviewRect);
    Bitmap bitmap = decodeAsBitmap(Math.round(targetScreenRect.width()), Math.round(targetScreenRect.height()), sliceRect, null);
    // The pooled slice goes back to its pool once decoding is done, so it must not be used after
    // this line.
    sliceRect.recycle();

    return bitmap;
  }

  public abstract Bitmap decodeAsBitmap(int width, int height, RectF imageSlice, DrawableState state);
}
