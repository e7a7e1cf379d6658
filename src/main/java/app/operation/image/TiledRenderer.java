package app.operation.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.model.geometry.RectPool;

/**
 * Renders a transformed region of an image by breaking the source image into tiles.
 */
public class TiledRenderer {
  public RectF region;
  public Rect bounds;
  public int tileCount;
  public Matrix transform;
  public Matrix inverseTransform;

  /**
   * Constructor.
   *
   * @param region the region to render
   * @param tileCount how many tiles to break the image into
   * @param transform the matrix which was used to transform the source image
   */
  public TiledRenderer(RectF region, int tileCount, Matrix transform) {
    // Keeps the caller's RectF itself, so later changes to it affect region but not bounds.
    this.region = region;
    bounds = new Rect();
    // Rounded outward to whole pixels. For example, left 0.5 and right 10.2 give 0 and 11.
    this.region.roundOut(bounds);
    this.tileCount = tileCount;
    this.transform = transform;
    inverseTransform = new Matrix();
    // If transform cannot be inverted, invert leaves inverseTransform at identity.
    transform.invert(inverseTransform);
  }

  /**
   * Draws region to a bitmap.
   * This may be a new bitmap, or an existing bitmap which is the same size as region.
   * @param bitmap a bitmap to reuse for the output; this can be null, in which case a new bitmap
   *     will be created.
   * @param decoder decodes the given region for a given bitmap size.
   * @return a bitmap containing the transformed image, or null if rendering was unsuccessful
   */
  public Bitmap render(Bitmap bitmap, TileSource decoder) {
    // A single untransformed tile, or a region under one pixel in either direction, is decoded in
    // one call. That result is returned as is, and the passed bitmap is not reused.
    if ((tileCount == 1 && transform.isIdentity())
        || region.width() < 1 || region.height() < 1) {
      return decoder.decodeTile(bounds, 1, 0);
    }

    Bitmap out;
    // The width is a float compared with an int, so a fractional region never reuses the bitmap.
    // For example, 100.5 wide allocates a new 101 wide bitmap.
    if (bitmap == null || bitmap.getWidth() != region.width()
        || bitmap.getHeight() != region.height()) {
      out = Bitmap.createBitmap(
          (int) Math.ceil(region.width()),
          (int) Math.ceil(region.height()),
          Bitmap.Config.ARGB_8888);
    } else {
      out = bitmap;
    }
    Canvas canvas = new Canvas(out);

    // Apply the inverse transform, shifted so that the region starts at the origin
    Matrix inverse = new Matrix(inverseTransform);
    // Shifting after the inverse puts the region's top-left corner at the output's origin.
    inverse.postTranslate(-region.left, -region.top);
    canvas.setMatrix(inverse);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Filtering smooths tiles that are drawn at a different size than they were decoded.
    paint.setFilterBitmap(true);
    Rect smallBounds = RectPool.acquire();

    // The region's corners, in clockwise order, are mapped forward two lines below.
    float[] points = corners(region);
    RectF image2D = new RectF(region);
    // image2D becomes the bounding box of the transformed region.
    transform.mapRect(image2D);
    // Apply forward transform to get the corners of the selected region in transformed space
    transform.mapPoints(points);
    final Rect[] rects;
    // Cuts the box into strips across its longer side.
    if (image2D.width() > image2D.height()) {
      // Split along the width
      if (tileCount > image2D.width()) {
        tileCount = (int) image2D.width();
      }
      rects = new Rect[tileCount];
      // For example, width 300 with 3 tiles gives strips 100 wide.
      float step = image2D.width() / tileCount;
      for (int region = 0; region < tileCount; region++) {
        float left = image2D.left + step * region;
        float right = left + step;
        // Widening the strip by one pixel keeps corners that lie exactly on a strip edge inside
        // it, since RectF.contains excludes the right and bottom edges.
        float[] vert = intersectEdges(
            new RectF(left - 1, image2D.top - 1, right + 1, image2D.bottom + 1),
            points, true);
        rects[region] = RectPool.acquire();
        // Each strip is trimmed to the span the transformed region covers, then rounded out to
        // whole pixels.
        new RectF(left, vert[0], right, vert[1]).roundOut(rects[region]);
      }
    } else {
      // Split along the height
      if (tileCount > image2D.height()) {
        tileCount = (int) image2D.height();
      }
      rects = new Rect[tileCount];
      float step = image2D.height() / tileCount;
      for (int region = 0; region < tileCount; region++) {
        float top = image2D.top + step * region;
        float bottom = top + step;
        float[] horiz = intersectEdges(
            new RectF(image2D.left - 1, top - 1, image2D.right + 1, bottom + 1),
            points, false);
        rects[region] = RectPool.acquire();
        new RectF(horiz[0], top, horiz[1], bottom).roundOut(rects[region]);
      }
    }
    // This can be smaller than the requested count after the cap.
    int decoderTileCount = rects.length;
    int i = 0;
    for (Rect imageSubset : rects) {
      // Decode tile and draw to output
      Bitmap tile = decoder.decodeTile(imageSubset, decoderTileCount, i++);
      // One failed tile fails the whole render.
      if (tile == null) {
        for (Rect rect : rects) {
          RectPool.release(rect);
        }
        RectPool.release(smallBounds);
        return null;
      }
      smallBounds.set(0, 0, tile.getWidth(), tile.getHeight());
      // Each tile is stretched to fill its rect, whatever its decoded size. For example, a
      // subsampled 50x50 tile fills a 100x100 rect.
      canvas.drawBitmap(tile, smallBounds, imageSubset, paint);
      // Every tile is recycled after drawing, so a decoder must not return a bitmap it still
      // needs.
      tile.recycle();
    }
    RectPool.release(smallBounds);
    for (Rect rect : rects) {
      RectPool.release(rect);
    }
    // Detaches out from the canvas before it is returned.
    canvas.setBitmap(null);

    return out;
  }

  /**
   * Decompresses a selected portion of the original image.
   */
  public abstract static class TileSource {
    /**
     * region is in source pixels, tileCount is the total, and i is this tile's index. Returning
     * null aborts the render.
     */
    public abstract Bitmap decodeTile(Rect region, int tileCount, int i);
  }

  /**
   * Gets the range which the polygon covers inside the given region.
   *
   * @param horiz - true for horizontal rect, false for vertical
   * @return a line or point: [start, end]
   */
  public static float[] intersectEdges(RectF region, float[] polygon, boolean horiz) {
    // start and end run along the strip axis, while the normalized pair runs across it. The
    // returned range is across it.
    float start = horiz ? region.left : region.top;
    float end = horiz ? region.right : region.bottom;
    float normalizedStart = horiz ? region.top : region.left;
    float normalizedEnd = horiz ? region.bottom : region.right;
    float[] edges = new float[]{start, end};
    float minValue = Float.MAX_VALUE;
    float maxValue = -Float.MAX_VALUE;

    // Pick the outermost points which are still corners of the image
    for (int i = 0; i < 8; i += 2) {
      float x = polygon[i];
      float y = polygon[i + 1];
      if (region.contains(x, y)) {
        float v = horiz ? y : x;
        if (minValue > v) {
          minValue = v;
        }
        if (maxValue < v) {
          maxValue = v;
        }
      }
    }

    float[] set = new float[4];
    // Try cutting each edge of the image
    for (int split = 0; split < 4; split++) {
      // The last edge goes from the first corner to the last one
      if (split == 3) {
        System.arraycopy(polygon, 0, set, 0, 2);
        System.arraycopy(polygon, split << 1, set, 2, 2);
      } else {
        System.arraycopy(polygon, split << 1, set, 0, 4);
      }

      // Try capturing each extremity of the range
      for (int extremity = 0; extremity < 2; extremity++) {
        float extreme = edges[extremity];
        float capturedPosition;
        if (horiz) {
          // Get vertical position of point
          capturedPosition = (extreme - set[0]) / (set[2] - set[0]) * (set[3] - set[1])
              + set[1];
        } else {
          capturedPosition = (extreme - set[1]) / (set[3] - set[1]) * (set[2] - set[0])
              + set[0];
        }
        // Only crossings strictly inside the strip count, and the line is not limited to the
        // segment between the two corners.
        if (capturedPosition <= normalizedStart || capturedPosition >= normalizedEnd) {
          continue;
        }
        float v = capturedPosition;
        if (minValue > v) {
          minValue = v;
        }
        if (maxValue < v) {
          maxValue = v;
        }
      }
    }

    // Clamps the result to the strip's own extent.
    return new float[]{Math.max(normalizedStart, minValue), Math.min(normalizedEnd, maxValue)};
  }

  /**
   * Returns 4 points traveling clockwise.
   */
  public static float[] corners(RectF rect) {
    // Order is top-left, top-right, bottom-right, bottom-left, which is clockwise with y pointing
    // down.
    return new float[]{
        rect.left, rect.top,
        rect.right, rect.top,
        rect.right, rect.bottom,
        rect.left, rect.bottom
    };
  }
}
