/*
 * Decodes one tile of the source image per call, as a TileSource for TiledRenderer. A region that
 * misses the image, or is under two pixels wide or tall, becomes a 1x1 bitmap. Any other region is
 * decoded by the region decoder, then by the image source, then from the broken-file resource,
 * then from a placeholder copy, stopping at the first that gives a bitmap. Once the image is
 * reported broken, every tile is the broken-file resource.
 */
package app.operation.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.operator.export.ImageLoadOperation;

import app.image.transform.BitmapUtils;
import app.model.ImageSize;
import app.model.geometry.PooledRect;
import app.model.geometry.TransformMarker;
import app.model.geometry.TransformState;
import common.util.math.MathUtils;
import ui.resource.ids.DrawableIds;
import brivatix.core.SdkHelper;

/**
 * Provides decoding of the source image.
 */
public class ImageTileSource extends TiledRenderer.TileSource {

  public final ImageLoadOperation operation;
  public final EditorLoadSettings settings;
  public final TransformMarker loader;

  public ImageTileSource(final ImageLoadOperation operation,
      final EditorLoadSettings settings,
      final TransformMarker loader) {
    this.operation = operation;
    this.settings = settings;
    this.loader = loader;
  }

  /**
   * Ignores decoderTileCount and i, so only region and the load settings decide the result. On the
   * normal decode path the returned bitmap is mutable.
   */
  @Override
  public Bitmap decodeTile(
      Rect region, int decoderTileCount,
      int i) {
    Bitmap small = null;
    // A region outside the image only gets an empty tile, unless the image is broken
    boolean missing = !settings.brokenImageReported && (
            region.width() < 2 || region.height() < 2
            || region.right <= 0 || region.bottom <= 0
            || region.left >= settings.sourceWidth
            || region.top >= settings.sourceHeight);

    // For example, with a 4000-pixel-wide source, a region whose left is 4000, or one only 1 pixel
    // tall, counts as missing and takes the 1x1 branch.
    if (!missing) {
      // The options are shared through operation.decodeOptions, so every tile overwrites them.
      operation.decodeOptions.inMutable = true;
      // The effective scale is truncated to an int. A scale of 2.7 gives a sample size of 2, and
      // any scale below 1 gives 0.
      operation.decodeOptions.inSampleSize = (int) ((TransformState) loader).getEffectiveScale();
      operation.decodeOptions.outWidth = settings.rotatedWidth;
      operation.decodeOptions.outHeight = settings.rotatedHeight;
      operation.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

      if (!settings.brokenImageReported) {
        if (operation.regionDecoder != null) {
          small = operation.regionDecoder
                  .decodeRegion(region, operation.decodeOptions);
        }
        if (small == null && operation.imageSource != null) {
          // Fall back to decoding from the image source
          final ImageSize size = operation.imageSource.getSize();
          MathUtils.debug("Loader", "Bitmap single decode fallback");
          final PooledRect targetRect = PooledRect.obtain(0, 0, size.width, size.height);
          small = operation.imageSource
              .getBitmap(targetRect, region);
          targetRect.recycle();
        }
        if (small == null) {
          MathUtils.debug("Loader", "Bitmap broken");
          small = BitmapFactory.decodeResource(SdkHelper.getResources(),
              DrawableIds.brivatix_broken_or_missing_file);
        }
        if (small == null) {
          small = BitmapUtils.placeholderBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // An immutable result is copied as a mutable ARGB_8888 bitmap and the original is recycled
        // to free its pixels.
        if (small != null && !small.isMutable()) {
          Bitmap mutableSmall = small.copy(Bitmap.Config.ARGB_8888, true);
          small.recycle();
          small = mutableSmall;
        }
      } else {
        // While the image is broken, every tile is the broken-or-missing-file resource, whatever the region.
        small = BitmapFactory.decodeResource(SdkHelper.getResources(),
            DrawableIds.brivatix_broken_or_missing_file);
      }
    } else {
      small = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
    // Reached only when every decode above returned null. The shared placeholder itself is
    // returned here, not a copy.
    if (small == null) {
      small = BitmapUtils.placeholderBitmap;
    }
    return small;
  }
}
