/*
 * Renders VectorDrawable XML, from a resource id or a URI stream, into ARGB_8888 bitmaps.
 * getDrawable inflates and caches the drawable once, and falls back to an empty transparent
 * drawable when inflation fails. decodeSize reads the intrinsic size, and decodeAsBitmap applies
 * state and bounds and draws onto a fresh canvas, optionally translated to a slice. One static
 * lock serializes the mutation of drawable state, bounds and caches across all instances. Resource
 * inflation goes through compatGetDrawable, which on older API levels uses VectorDrawableCompat
 * and reflection into the Resources preload cache.
 */
package ly.img.android.pesdk.backend.decoder.vector;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VectorDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ui.resource.ids.DrawableIds;
import brivatix.core.SdkHelper;
import app.model.ImageSize;
import app.render.blend.DrawableState;


/**
 * Decoder for a VectorDrawable XML.
 */
@Keep
public class XmlDrawableDecoder extends VectorDecoder {
  /**
   * Read once at class load from the SDK helper's resources, not from the Resources passed to the
   * constructor.
   */
  public static float density = SdkHelper.getResources().getDisplayMetrics().density;
  /**
   * Pixel-count threshold that triggers freeUpDrawableCache. At density 2 it is 16384*4 = 65536,
   * so a 256x256 render stays cached and 257x256 does not.
   */
  public static int maxCacheSize = (int) Math.ceil(16384f * density * density);
  /**
   * Static, so every instance shares this one lock around drawable access.
   */
  public static Lock lock = new ReentrantLock();

  /**
   * Null until getDrawable fills it, and reset to null by recycle.
   */
  public Drawable drawable;

  @Keep
  public XmlDrawableDecoder(Resources resources, Uri uri) {
    super(resources, uri);
  }

  @Keep
  public XmlDrawableDecoder(Resources resources, int drawableId) {
    super(resources, drawableId);
  }

  /**
   * Advances the parser to the first start tag and inflates it with VectorDrawableCompat using the
   * given theme. Parse and IO errors return null silently, any other exception is logged before
   * returning null, and the parser is closed in every case.
   */
  public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
    XmlResourceParser parser = null;
    try {
      parser = res.getXml(resId);
      AttributeSet attrs = Xml.asAttributeSet(parser);

      int type;
      while ((type = parser.next()) != XmlPullParser.START_TAG &&
        type != XmlPullParser.END_DOCUMENT) {
        // Empty loop
      }
      // The loop stopped at END_DOCUMENT, meaning the XML had no element at all.
      if (type != XmlPullParser.START_TAG) {
        throw new XmlPullParserException("No start tag found");
      }

      return VectorDrawableCompat.createFromXmlInner(res, parser, attrs, theme);
    } catch (XmlPullParserException e) {
      // Not parsable, null is returned
    } catch (IOException e) {
      // Not readable, null is returned
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("PESDK", "Loading of SVG's not supported, please provide a VectorDrawable");
    } finally {
      if (parser != null) {
        parser.close();
      }
    }

    return null;
  }

  /**
   * Builds a long cache key from the resolved value, then puts the drawable's ConstantState under
   * that key into the static sPreloadedDrawables field of Resources via reflection. That field may
   * be a single LongSparseArray or an array of them, and any reflection failure is only logged.
   */
  private void inflateDrawable(int resId) {
    TypedValue value = new TypedValue();
    getResources().getValue(resId, value, true);

    long key;
    // Color value types are keyed by their data alone. Other types put the asset cookie in the
    // upper 32 bits: cookie 2 with data 5 gives (2<<32)|5 = 8589934597.
    boolean isWide = (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
    if (isWide) {
      key = value.data;
    } else {
      key = (((long) value.assetCookie) << 32) | value.data;
    }

    Drawable cacheDrawable = compatGetDrawable(resId);
    Drawable.ConstantState state = cacheDrawable.getConstantState();

    Class<Resources> resourcesClass = Resources.class;
    try {
      Field field = resourcesClass.getDeclaredField("sPreloadedDrawables");
      field.setAccessible(true);
      Object objectContainer = field.get(null);

      if (objectContainer instanceof LongSparseArray[]) {
        LongSparseArray[] array = (LongSparseArray[]) objectContainer;

        for (int i = 0; i < array.length; i++) {
          // Every array element gets the same key and state.
          array[i].append(key, state);
        }
      } else if (objectContainer instanceof LongSparseArray) {
        LongSparseArray container = (LongSparseArray) objectContainer;

        //noinspection unchecked
        container.append(key, state);
      } else {
        // An unexpected field shape is routed into the catch below, so it is only logged.
        throw new Exception("Unknown type of the field: " + (objectContainer != null ? objectContainer.getClass() : "null"));
      }

    } catch (Exception e) {
      Log.w("ImageSource", "Unable to intercept VectorDrawable...");
      e.printStackTrace();
    }
  }

  /**
   * Walks the whole XML document and, for each drawable attribute on an item tag, resolves the
   * resource id and preloads it through inflateDrawable. A parser error stops the walk and is only
   * printed.
   */
  private void tryToFixVectorDrawableResourceLink(XmlPullParser parser) {
    if (parser != null) {
      try {
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

          switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
              break;
            case XmlPullParser.START_TAG:
              if (parser.getName().equals("item")) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                  if (parser.getAttributeName(i).equals("drawable")) {
                    String resourceString = parser.getAttributeValue(i);
                    // First tries the value without its first character ("@drawable/x" becomes
                    // "drawable/x"). If that resolves to 0, it retries with the full string.
                    int resId = SdkHelper.getResources().getIdentifier(resourceString.substring(1), null, SdkHelper.getContext().getPackageName());
                    if (resId == 0) {
                      resId = SdkHelper.getResources().getIdentifier(resourceString, null, SdkHelper.getContext().getPackageName());
                    }

                    inflateDrawable(resId);
                  }
                }
              }
              break;
            case XmlPullParser.END_TAG:
              break;
            case XmlPullParser.TEXT:
              break;
          }
          eventType = parser.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * On API levels up to LOLLIPOP it first tries VectorDrawableCompat.create. If that gives null,
   * exactly LOLLIPOP preloads the referenced drawables before ContextCompat.getDrawable is called.
   * If any exception occurs, it preloads and retries, and falls back to the broken-or-missing
   * drawable when the resource is not found.
   */
  public Drawable compatGetDrawable(int resourceId) {
    boolean needToFix = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP;
    Drawable compatDrawable;
    try {
      compatDrawable = null;
      if (needToFix) {
        compatDrawable = XmlDrawableDecoder.create(getResources(), resourceId, ImageSource.defaultThemeContext.getTheme());
      }
      if (compatDrawable == null) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
          XmlResourceParser parser = getResources().getXml(resourceId);
          // The parser is closed right after the walk, because the walk consumes it to
          // END_DOCUMENT.
          tryToFixVectorDrawableResourceLink(parser);
          parser.close();
        }
        compatDrawable = ContextCompat.getDrawable(ImageSource.defaultThemeContext, resourceId);
      }
    } catch (Exception exception) {
      XmlResourceParser parser = getResources().getXml(resourceId);
      tryToFixVectorDrawableResourceLink(parser);
      parser.close();
      try {
        compatDrawable = ContextCompat.getDrawable(ImageSource.defaultThemeContext, resourceId);
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
        compatDrawable = ContextCompat.getDrawable(ImageSource.defaultThemeContext, DrawableIds.brivatix_broken_or_missing_file);
      }
    }
    return compatDrawable;
  }

  /**
   * Get an bitmap that has the scaledWidth and scaledHeight
   */
  @Override
  public Bitmap decodeAsBitmap(int scaledWidth, int scaledHeight, RectF imageSlice, DrawableState state) {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return null;
    }

    // Prepare the canvas to draw the renderer drawable into an bitmap
    Canvas canvas;
    Bitmap renderBitmap;
    // The bitmap covers only the slice, with its size rounded up. The canvas is shifted so that
    // the full-size drawing lands with just the slice visible: a slice (50,20)-(150,70) gives a
    // 100x50 bitmap drawn at offset -50,-20.
    if (imageSlice != null) {
      renderBitmap = Bitmap.createBitmap((int) Math.ceil(imageSlice.width()),
              (int) Math.ceil(imageSlice.height()),
              Bitmap.Config.ARGB_8888);

      canvas = new Canvas(renderBitmap);
      canvas.translate(-imageSlice.left, -imageSlice.top);
    } else {
      renderBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
      canvas = new Canvas(renderBitmap);
    }

    // The cached drawable is shared, and setState, setBounds and draw mutate it, so concurrent
    // renders must not interleave.
    lock.lock();
    try {
    if (state != null) {
      try {
        // A malformed vector XML can throw here. The error is logged and drawing continues with
        // the previous state.
        drawable.setState(state.stateIds);
      } catch (NullPointerException npe) {
        Log.e("PESDK", "Vector drawable xml is not well formed", npe);
      }
    }
    // Bounds always cover the full scaled size, even when only a slice is rendered.
    drawable.setBounds(0, 0, scaledWidth, scaledHeight);
    drawable.setFilterBitmap(true);
    drawable.draw(canvas);
    // Renders larger than maxCacheSize drop the drawable's internal cached bitmap so that it is
    // not kept alive afterwards.
    if (scaledWidth * scaledHeight > maxCacheSize) {
      freeUpDrawableCache(drawable);
    }
    } finally {
      lock.unlock();
    }
    // Detaches the canvas so that only the returned bitmap refers to the pixels.
    canvas.setBitmap(null);

    return renderBitmap;
  }

  @Override
  public ImageSize decodeSize() {
    Drawable drawable = getDrawable();

    if (drawable == null) {
      return ImageSize.ZERO;
    }

    lock.lock();
    try {
      // The size is read in the enabled state
      drawable.setState(new int[]{android.R.attr.state_enabled});

      return new ImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    } finally {
      lock.unlock();
    }
  }

  /**
   * This method uses reflections to force the drawable to free the internal cached bitmap.
   */
  public void freeUpDrawableCache(Drawable drawable) {
    if (drawable != null && drawable instanceof VectorDrawableCompat) {
      VectorDrawableCompat vectorDrawable = (VectorDrawableCompat) drawable;
      try {
        if (stateField == null) {
          stateField = vectorDrawable.getClass().getDeclaredField("mVectorState");
          stateField.setAccessible(true);
        }
        Object state = stateField.get(drawable);

        if (state != null) {
          if (bitmapCacheField == null) {
            bitmapCacheField = state.getClass().getDeclaredField("mCachedBitmap");
            bitmapCacheField.setAccessible(true);
          }
          Bitmap cachedBitmap = (Bitmap) bitmapCacheField.get(state);
          if (cachedBitmap != null) {
            bitmapCacheField.set(state, null);
            cachedBitmap.recycle();
          }
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
  }

  // Just stored the fields for a faster access through the methods
  public static Field stateField = null;
  public static Field bitmapCacheField = null;

  @Override
  public Drawable getDrawable() {
    // Reads the cached field, then inflates under the lock only when it is null.
    Drawable drawable = this.drawable;
    lock.lock();
    try {
    if (drawable == null) {

      switch (sourceType) {
        case RESOURCE:
          drawable = compatGetDrawable(resourceId);
          break;

        case URI:
          try {
            // For URIs, a namespace-aware pull parser reads the stream and is advanced to the
            // first start tag. The drawable is then inflated without a theme, and the stream is
            // closed in finally. Any exception leaves drawable null.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            InputStream inputStream = getInputStream();
            try {
              xmlPullParser.setInput(inputStream, null);
              int type;
              while ((type = xmlPullParser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
              }
              drawable = Drawable.createFromXmlInner(getResources(), xmlPullParser, null);
            } finally {
              inputStream.close();
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (XmlPullParserException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception ee) {
            ee.printStackTrace();
          }
          break;
      }

      if (drawable == null) {
        // The placeholder draws nothing and is transparent, so callers get a non-null drawable
        // even when inflation failed.
        drawable = new Drawable() {
          @Override
          public void draw(Canvas canvas) {
          }

          @Override
          public void setAlpha(int i) {
          }

          @Override
          public void setColorFilter(ColorFilter colorFilter) {
          }

          @Override
          public int getOpacity() {
            return PixelFormat.TRANSPARENT;
          }
        };
      }
      // The placeholder is cached too, so a failed load is not retried until recycle clears the
      // field.
      this.drawable = drawable;
    }
    } finally {
      lock.unlock();
    }
    return drawable;
  }

  @Override
  public boolean isStateful() {
    // Calling this may trigger inflation through getDrawable.
    return getDrawable().isStateful();
  }

  /**
   * Releases the drawable; it is loaded again on the next use.
   */
  @Override
  public void recycle() {
    drawable = null;
  }
}
