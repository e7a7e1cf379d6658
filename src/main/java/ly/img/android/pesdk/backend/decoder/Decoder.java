package ly.img.android.pesdk.backend.decoder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.WorkerThread;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import brivatix.core.SdkHelper;
import app.model.ImageSize;
import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;
import app.render.blend.AnchorPosition;
import app.render.blend.DrawableState;
import app.image.transform.BitmapUtils;

/**
 * <p>
 * This class provides a single interface for all different type of image files.
 * </p>
 * It can be:
 * <ul>
 * <li>
 * {@link Bitmap}s like, Jpg, Png, &lt;xml&gt;-Bitmap, Gif, Bmp, webp
 * </li>
 * <li>
 * {@link Drawable}s like &lt;xml&gt;-Drawable
 * </li>
 * </ul>
 *
 * @see #getDrawable()
 * @see #isVector()
 * @see #getBitmap(RectF clipRect, RectF drawRect)
 * @see SOURCE
 * @see DrawableState
 */
public abstract class Decoder {
    /**
     * Created during class initialization, so SdkHelper must already hold a context before Decoder
     * is first touched. Otherwise the cache directory lookup in CacheFileHandler fails.
     */
    public static CacheFileHandler cacheFileHandler = new CacheFileHandler();

    public final
    @NonNull
    SOURCE sourceType;
    public int resourceId = 0;
    public Uri uri = null;
    public boolean useCache;
    public Resources resources;
    public static boolean ENABLE_HARD_CACHE = false;
    public ImageSize imageSize = null;

    /**
     * Create an image source decoder
     *
     * @param resources the resources object to get the images from
     * @param resId     the resource id to the image
     */
    public Decoder(Resources resources, @DrawableRes @RawRes int resId) {
        sourceType = resId == 0 ? SOURCE.NONE : SOURCE.RESOURCE;
        this.resourceId = resId;
        this.resources = resources;
        useCache = false;
    }

    /**
     * Create an image source decoder
     *
     * @param resources the resources object to get the images from
     * @param uri       the uri of the image source
     */
    public Decoder(Resources resources, Uri uri) {
        this.uri = uri;
        this.resources = resources;
        sourceType = SOURCE.URI;
        // Copies the global flag at construction time, so toggling ENABLE_HARD_CACHE later does
        // not turn on caching for existing decoders.
        useCache = ENABLE_HARD_CACHE;
    }

    /**
     * Create a cache entry for the given uri.
     * This function is thread safe.
     *
     * @param uri the uri of the image
     */
    public static synchronized void createCache(Uri uri) {
        File cacheFile = cacheFileHandler.get(uri.toString());
        File file = cacheFile;
        if (file != null) {
            File partFile = new File(file.getPath() + ".part");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Clearing the read flag marks an existing cache file as in progress for
                // getInputStream. New bytes go to a part file that only becomes the cache file
                // once it is complete and its streams are closed.
                file.setReadable(false);

                inputStream = getUncachedInputStream(uri);
                outputStream = new BufferedOutputStream(new FileOutputStream(partFile));

                byte[] bytes = new byte[1024 * 16];

                int length;

                while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
                    outputStream.write(bytes, 0, length);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                if (!partFile.renameTo(file)) {
                    throw new IOException("Cache file could not be stored");
                }

                file.setReadable(true);
            } catch (IOException e) {
                //noinspection ResultOfMethodCallIgnored
                partFile.delete();
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Get an {@link InputStream} to the resource.
     * <p>
     * This Stream has Filesystem cache read features,
     * The Cache is only used if hard caching was enabled when the decoder was created.<br>
     * <br>
     * If you wont to manage the rare case that the file is blocked.<br>
     * Please check if {@link Decoder#getUri()} is not null and
     * use {@link #getUncachedInputStream(Uri uri)}.<br>
     *
     * @return the inputStream
     * @throws FileNotFoundException if the image has no Source
     * @see #getUri()
     * @see #createCache(Uri uri)
     * @see #getUncachedInputStream(Uri uri)
     */
    public InputStream getInputStream() throws FileNotFoundException {
        // useCache is fixed at construction; resource decoders always start with it false. The
        // cached path also re-checks ENABLE_HARD_CACHE, so caching needs the flag on both when the
        // decoder was built and at read time.
        return useCache ? getInputStream(getUri()) : getUncachedInputStream(getUri());
    }

    /**
     * Get an inputStream to the given uri
     *
     * @param uri uri of the image
     * @return a inputstream to the image source
     * @throws FileNotFoundException if no image
     */
    public static InputStream getUncachedInputStream(Uri uri) throws FileNotFoundException {
        // A uri without a scheme cannot be routed to either branch below, so it is reported as a
        // missing file.
        if (uri == null || uri.getScheme() == null) {
            throw new FileNotFoundException();
        }

        // Network schemes are opened directly. If the uri cannot be parsed, the error is only
        // printed and control falls through to the ContentResolver; a failure to open the stream
        // is reported as FileNotFoundException.
        if (uri.getScheme().equals("http") ||
                uri.getScheme().equals("https") ||
                uri.getScheme().equals("ftp")) {
            try {
                URL url = new URI(uri.toString()).toURL();
                return url.openStream();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                FileNotFoundException notFound = new FileNotFoundException(e.getMessage());
                notFound.initCause(e);
                throw notFound;
            }
        }
        // Every other scheme, including content, file and android.resource, goes through the
        // ContentResolver.
        return getContentResolver().openInputStream(uri);
    }

    /**
     * Get the cached input stream for the given uri
     *
     * @param uri uri of the image
     * @return a inputstream to the image source
     * @throws FileNotFoundException if no image
     * @see #getUri()
     */
    public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
        if (!ENABLE_HARD_CACHE) {
            return getUncachedInputStream(uri);
        }
        if (uri == null) {
            throw new FileNotFoundException();
        }

        // The cache file name comes from an MD5 hex digest of the full uri string, so the same uri
        // always maps to the same file. It is null when MD5 is unavailable.
        File cacheFile = cacheFileHandler.get(uri.toString());

        File file = cacheFile;
        if (file != null) {
            try {
                if (!file.exists()) {
                    createCache(uri);
                }

                // A cache file that exists but is unreadable is still being written by
                // createCache. Readers spin here until the writer marks it readable again, so they
                // never open a half-written file.
                while (file.exists() && !file.canRead()) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // If the cache file vanished or could not be opened, the catch below falls back to
                // the uncached stream.
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // Fall back to the uncached stream
            }
        } else {
            // Without a cache file the uncached stream is tried here and, on failure, once more at
            // the end.
            try {
                return getUncachedInputStream(uri);
            } catch (FileNotFoundException e) {
                // Retried once below
            }
        }

        return getUncachedInputStream(uri);
    }

    public static ContentResolver getContentResolver() {
        return SdkHelper.getContext().getContentResolver();
    }

    /**
     * Get the Resources object associate with the source
     *
     * @return the results object
     */
    public Resources getResources() {
        return resources;
    }

    /**
     * Get the real size of the source image
     *
     * @return the ImageSize object with width and height of the image
     */
    public abstract
    @NonNull
    ImageSize decodeSize();

    /**
     * Get the size of the Source image,
     * the size can be bigger than the real dimensions secured
     * <p>
     * The decoder need assume a load operation.
     * If you need to call it more then once store it in a variable.
     *
     * @return the size of the source image
     */
    public final
    @NonNull
    ImageSize getSize() {
        // Decoded at most once per decoder; later calls return the stored size.
        if (imageSize == null) {
            imageSize = decodeSize();
        }
        return imageSize;
    }

    /**
     * Return true if the source image is renderer by a {@link DrawableState}
     * with the {@link #getDrawable()}.
     *
     * @return true if the image is loaded with the xml-support of {@link Drawable}
     */
    public abstract boolean isVector();

    /**
     * To get the Drawable source image
     * use this method and check first if the source is loaded with
     * <b>xml-Support</b> like this:
     * <pre>
     * if(decoder.isVector()){
     *     Drawable drawable = decoder.getDrawable();
     *     //TODO
     * } else {
     *     Bitmap bitmap = decoder.getBitmap();
     *     //TODO
     * }
     * </pre>
     *
     * @return the the loaded {@link Drawable}.<br>
     * return null if the source is not an vector or cant render the {@link Drawable}
     * @see #isVector()
     */
    @Nullable
    public abstract Drawable getDrawable();

    /**
     * Returns whether this drawable's state can be changed.
     *
     * @return false
     */
    public boolean isStateful() {
        return false;
    }

    /**
     * Get an {@link Bitmap} from the given source
     * This {@link Bitmap} can be nice scaled to fit into the given relative drawRect on screen.
     *
     * @param clipRect clip rect in normal Scale 0..1
     * @param drawRect draw rect in normal Scale 0..1
     * @return the cropped bitmap.<br>
     * return {@link BitmapUtils#EMPTY_BITMAP},if the source <br>
     * can't be loaded.<br>
     */
    public abstract Bitmap getBitmap(RectF clipRect, RectF drawRect);

    /**
     * Get an {@link Bitmap} from the given source
     * This {@link Bitmap} can be nice scaled to fit into the given size on screen.
     *
     * @param sourceDensity the density of the source image
     * @param destDensity   the density of the target container
     * @param aspect        should the aspect be maintained
     * @param state         state of the image <b>only used if {@link #isVector()} is true</b>
     * @return the bitmap.<br> or on error...<br>
     * return {@link BitmapUtils#EMPTY_BITMAP},if the source <br>
     * can't be loaded.<br>
     */
    public abstract
    @Nullable
    @WorkerThread
    Bitmap getBitmap(int sourceDensity, int destDensity, boolean aspect, @NonNull DrawableState state);

    /**
     * To release a load Resources you can clear it
     * only after a decode process.
     */
    public void recycle() {
        //no op per default
    }

    /**
     * Get the loaded Uri of the Source image
     *
     * @return the Uri of the Image
     */
    @Nullable
    public Uri getUri() {
        if (uri == null && sourceType == SOURCE.RESOURCE) {
            // Built lazily from resourceId and then kept, so resource decoders resolve their uri
            // only on first use.
            uri = resourceToUri(getResources(), resourceId);
        }
        return uri;
    }

    public static Uri resourceToUri(Resources resources, @DrawableRes @RawRes int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId)
                + '/' + resources.getResourceEntryName(resId));
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Crop a {@link Bitmap} on the fly with a ceiling bitmap source crop as secure fallback.
     */
    public static Bitmap fallbackCrop(Bitmap bitmap, RectF cropRelative, int sizeScale) {
        // With no crop or no bitmap the input is returned as is.
        if (cropRelative != null && bitmap != null) {
            PooledRect pooledRect = PooledRect.obtain(cropRelative);
            // Crop coordinates are scaled down to the decoded bitmap. For example, with sizeScale
            // 4, left 400 and right 1200 become 100 and 300.
            pooledRect.top /= sizeScale;
            pooledRect.left /= sizeScale;
            pooledRect.right /= sizeScale;
            pooledRect.bottom /= sizeScale;
            pooledRect.alignTo((AnchorPosition) null);
            // roundToRect hands out a Rect that must go back to RectPool; the pooled float rect is
            // released right after.
            Rect rect = pooledRect.round();
            pooledRect.recycle();

            // A crop covering the whole bitmap returns the original without copying.
            if (!(rect.left == 0 && rect.top == 0 && rect.width() == bitmap.getWidth() && rect.height() == bitmap.getHeight())) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // clamp rect to the image real size
                if (rect.right > width) {
                    rect.right = width;
                }
                if (rect.bottom > height) {
                    rect.bottom = height;
                }
                if (rect.left < 0) {
                    rect.left = 0;
                }
                if (rect.top < 0) {
                    rect.top = 0;
                }

                int x = rect.left;
                int y = rect.top;
                width = rect.width();
                height = rect.height();

                // Bitmap.createBitmap rejects a zero or negative width or height, so a crop
                // clamped to nothing yields the shared empty bitmap instead.
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                } else {
                    bitmap = BitmapUtils.EMPTY_BITMAP;
                }
            }
            // The rect is released on both paths and must not be used after this.
            RectPool.release(rect);
        }
        return bitmap;
    }

    /**
     * The source Types for the Decoder class
     */
    public enum SOURCE {
        /**
         * If the source is based on an resource id
         *
         * @see Decoder#resourceToUri(Resources, int)
         */
        RESOURCE,
        /**
         * If the source is based on an uri
         */
        URI,
        /**
         * If the source of the decoder is none at all
         *
         * @see Decoder#getUri()
         */
        NONE
    }

    /**
     * Helper object to store the cache files on the file system
     */
    public static final class CacheFileHandler {
        public File cacheDir;
        public MessageDigest messageDigest;

        private CacheFileHandler() {
            cacheDir = SdkHelper.getContext().getExternalCacheDir();
            // The external cache dir is null when external storage is unavailable, so internal
            // cache is the fallback.
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = SdkHelper.getContext().getCacheDir();
            }
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        public synchronized File get(String uri) {
            if (messageDigest != null) {
                // digest() resets the MessageDigest, so each call hashes only this uri.
                messageDigest.update(uri.getBytes());
                String hex = new BigInteger(1, messageDigest.digest()).toString(16);
                return new File(getCacheDir(), hex + ".tmp");
            }
            return null;
        }

        public File getCacheDir() {
            // Created on demand on every call, so the directory can be removed between calls.
            File file = new File(cacheDir, "image_source_cache");
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.mkdirs();
            }
            return file;
        }
    }
}
/* EOF */
