/*
 * Decodes raster images with Android's BitmapFactory, from either a resource id or a URI stream.
 * decodeAsBitmap first tries a lazily created BitmapRegionDecoder when a slice is requested. When
 * that yields no bitmap, it decodes the whole image and passes it through Decoder.fallbackCrop.
 * decodeSize reads only the dimensions, and getDrawable always returns null.
 */
package ly.img.android.pesdk.backend.decoder.system;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.RasterDecoder;

import app.image.transform.BitmapUtils;
import app.model.ImageSize;
import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;

/**
 * Decoder for image formats that Android can decode natively.
 */
@Keep
public class NativeSupportedDecoder extends RasterDecoder {

  /**
   * Created on the first region decode from getInputStream and reused by later calls.
   */
  public BitmapRegionDecoder regionDecoder;
  /**
   * Set when region decoding throws a non-IO exception. Later calls then go straight to full
   * decoding, because nothing shown here clears the flag.
   */
  public boolean regionDecodeNotWorking = false;

  @Keep
  public NativeSupportedDecoder(Resources resources, int drawableId) {
    super(resources, drawableId);
  }

  @Keep
  public NativeSupportedDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Override
  public Drawable getDrawable() {
    return null;
  }

  private void destroyRegionDecoder() {
    BitmapRegionDecoder regionDecoder = this.regionDecoder;
    if (regionDecoder != null) {
      regionDecoder.recycle();
    }
  }

  /**
   * Synchronized so that concurrent callers end up with one shared instance. try-with-resources
   * closes the stream once the decoder has been built.
   */
  private synchronized BitmapRegionDecoder getRegionDecoder() throws IOException {
    if (regionDecoder == null) {
      try (InputStream inputStream = getInputStream()) {
        regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
      }
    }
    return regionDecoder;
  }

  @Override
  public ImageSize decodeSize() {
    switch (sourceType) {
      case RESOURCE:
        return new ImageSize(BitmapUtils.readSize(getResources(), resourceId));
      case URI:
        try {
          // A missing URI target reports ImageSize.ZERO instead of throwing. Source types other
          // than resource and URI throw UnsupportedSourceException.
          InputStream inputStream = getInputStream();
          ImageSize size = new ImageSize(BitmapUtils.readSize(inputStream));
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          return size;
        } catch (FileNotFoundException e) {
          return ImageSize.ZERO;
        }
      default:
        throw new ImageSource.UnsupportedSourceException();
    }
  }

  /**
   * @param imageSlice the slice that will be exported
   * @return the bitmap if one or null
   */
  @Override
  public Bitmap decodeAsBitmap(PooledRect imageSlice, int inSampleSize) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // BitmapFactory shrinks each side by inSampleSize: 4 turns 4000x3000 into 1000x750. inScaled
    // false stops resource decodes from being scaled by screen density.
    options.inSampleSize = inSampleSize;
    options.inScaled = false;

    Bitmap bitmap = null;
    if (imageSlice != null && !regionDecodeNotWorking) {
      try {
        // roundOut produces an integer Rect from the pool, which is released right after the
        // region decode.
        Rect rect = imageSlice.roundOut();
        bitmap = getRegionDecoder().decodeRegion(rect, options);
        RectPool.release(rect);

      } catch (IOException e) {
        e.printStackTrace();
        Log.i("time", "time: " + (SystemClock.elapsedRealtime() - 0L) + " name: ");
        // An IOException ends the call with null and skips the full-decode fallback.
        return null;

      } catch (Exception e) {
        // Any other failure disables the region path for good and falls through to a full decode.
        regionDecodeNotWorking = true;
      }
    }

    // Also reached when no slice was requested, or when the region decoder returned null.
    if (bitmap == null) {
      switch (sourceType) {
        case RESOURCE:
          Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId, options);
          // The whole resource is decoded at the sample size and handed with the slice to
          // fallbackCrop. If a different bitmap comes back, the full-size source is recycled.
          bitmap = Decoder.fallbackCrop(sourceBitmap, imageSlice, inSampleSize);
          if (bitmap != sourceBitmap) {
            // Free the source bitmap
            sourceBitmap.recycle();
          }
          break;

        case URI:
          InputStream inputStream = null;
          try {
            inputStream = getInputStream();

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

            try {
              inputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }

            @SuppressWarnings("UnnecessaryLocalVariable")
            Bitmap tmp = bitmap;
            // Same crop-and-recycle step as the resource branch, applied to the stream-decoded
            // bitmap.
            bitmap = Decoder.fallbackCrop(bitmap, imageSlice, inSampleSize);
            if (bitmap != tmp) {
              // Free the source bitmap
              tmp.recycle();
            }
          } catch (FileNotFoundException e) {
            // A missing URI target leaves bitmap null, so the method returns null.
            e.printStackTrace();
          }
          break;
      }
    }

    return bitmap;
  }
}
