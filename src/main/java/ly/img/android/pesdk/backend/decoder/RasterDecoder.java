/*
 * Decodes whole raster images or slices of them at a reduced sample size. Subclasses implement
 * only decodeAsBitmap. The two getBitmap methods turn a target size, or a slice and a target
 * rectangle, into an integer sample size through calculateExactSample and calculateSampleSize.
 * calculateImageSlice maps the target rectangle into image pixel coordinates. The rectangle comes
 * from a pool and is recycled once decoding returns.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import app.model.ImageSize;
import app.render.blend.DrawableState;
import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;

/**
 * Base class to load raster image types like jpeg, png, etc
 */

public abstract class RasterDecoder extends Decoder {
    public RasterDecoder(Resources resources, int resourceId) {
        super(resources, resourceId);
    }

    public RasterDecoder(Resources resources, Uri uri) {
        super(resources, uri);
    }

    @Override
    public boolean isVector() {
        return false;
    }

    /**
     * The exact ratio is floored and raised to at least 1, then capped at an eighth of each target
     * side. For example, a 4000×3000 image fit inside 1000×1000 gives 4.0, so the result is
     * min(125, 125, 4) = 4. A target side under 8 pixels gives 0.
     */
    private int calculateSampleSize(int width, int height, boolean fitInside) {

        double sampleExact = calculateExactSample(width, height, fitInside);

        int sampleSize = (int) Math.max(1, Math.floor(sampleExact));

        sampleSize = Math.min(width / 8, sampleSize);
        sampleSize = Math.min(height / 8, sampleSize);

        return sampleSize;
    }

    /**
     * Picks the side that limits the fit. With fitInside, a source wider than the target divides
     * widths; otherwise it divides heights. Without fitInside the choice is reversed, so the image
     * covers the target. For example, 4000×3000 into 1000×1000 gives 4 with fitInside and 3
     * without. An image under 1 pixel on either side gives 1.
     */
    public float calculateExactSample(float width, float height, boolean fitInside) {
        ImageSize imageSize = getSize();
        float sampleExact = 1;
        if (imageSize.width >= 1 && imageSize.height >= 1) {
            float targetRatio = width / height;
            float sampleRatio = imageSize.width / (float) imageSize.height;

            if (fitInside && sampleRatio > targetRatio || (!fitInside && sampleRatio < targetRatio)) {
                sampleExact = imageSize.width / width;
            } else {
                sampleExact = imageSize.height / height;
            }
        }
        return sampleExact;
    }

    public PooledRect calculateImageSlice(RectF imageSlice, RectF target) {
        float sampleSize = calculateExactSample(imageSlice.width(), imageSlice.height(), true);
        ImageSize imageSize = getSize();
        PooledRect sliceRect = PooledRect.obtain(target);
        // The target is moved to be relative to the slice's top-left, then scaled by the slice's
        // sample ratio into source pixels.
        sliceRect.offset(-imageSlice.left, -imageSlice.top);
        sliceRect.scale(sampleSize);

        Rect tmpRect = RectPool.obtain(0, 0, imageSize.width, imageSize.height);
        // The temporary image-bounds rectangle is handed back to its pool right after use, so it
        // must not be kept.
        sliceRect.setBounds(tmpRect);
        RectPool.recycle(tmpRect);
        return sliceRect;
    }

    @Override
    public Bitmap getBitmap(int width, int height, boolean fitInside, DrawableState drawableState) {
        int sampleSize = calculateSampleSize(width, height, fitInside);

        // The drawable state is not used here. A null rectangle is passed to decodeAsBitmap for a
        // whole-image decode.
        return decodeAsBitmap(null, sampleSize);
    }

    @Override
    public Bitmap getBitmap(RectF imageSlice, RectF target) {
        PooledRect slicePoolRect = calculateImageSlice(imageSlice, target);
        int sampleSize = calculateSampleSize(Math.round(imageSlice.width()), Math.round(imageSlice.height()), true);

        Bitmap imageSliceBitmap = decodeAsBitmap(slicePoolRect, sampleSize);
        // The pooled rectangle is recycled after decoding, so decodeAsBitmap must not keep it.
        slicePoolRect.recycle();

        return imageSliceBitmap;
    }

    public abstract Bitmap decodeAsBitmap(PooledRect sampleRect, int sampleSize);
}
