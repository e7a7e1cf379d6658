package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import brivatix.core.SdkHelper;
import app.model.ImageSize;
import app.render.blend.DrawableState;
import app.render.blend.FileSignature;
import app.image.transform.BitmapUtils;
import app.image.transform.TaskExecutor;

/**
 * This are wrappers around android image resources. This Class encapsulate android image source
 * types such as [Uri,File,RessourceId or a set of StateSources]. <br>
 * ImageSource warp also Image meta data such as [ImageSize or isVector]
 * <br>
 * ImageSource is instance for every Image-Type can be loaded e.g JPEG, PNG and so one.
 */
public class ImageSource implements Parcelable {

    public static final String imageSourceInfoPreCacheTaskId = "imageSourceInfoPreCache";
    public static final String imageSourceFileCacheTaskId = "imageSourceFileCache";

    public final SOURCE_TYPE sourceType;

    /**
     * Get the size of this source image
     */
    public ImageSize imageSize = null;


    /**
     * Computed on first call and cached. An IOException while reading the header caches
     * UNSUPPORTED, so a failed read is not retried.
     */
    public ImageFileFormat getImageFormat() {
        if (imageFormat == null) {
            try {

                switch (sourceType) {
                    case URI:
                        imageFormat = readFormat(Decoder.getInputStream(uri));
                        break;
                    case RESOURCE:
                        imageFormat = readFormat(resourceId);
                        break;
                    case STATE_SET:
                        imageFormat = readFormat(Decoder.getInputStream(stateSourceList[0].uri));
                        break;
                    case NON:
                        imageFormat = ImageFileFormat.UNSUPPORTED;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                imageFormat = ImageFileFormat.UNSUPPORTED;
            }
        }
        return imageFormat;
    }

    /**
     * The decoder is created once and reused until recycle(). For a state set it decodes the first
     * state source's uri.
     */
    public Decoder getDecoder() {
        if (decoder == null) {
            switch (sourceType) {
                case URI:
                    decoder = getImageFormat().getDecoder(getResources(), uri);
                    break;
                case RESOURCE:
                    decoder = getImageFormat().getDecoder(getResources(), resourceId);
                    break;
                case STATE_SET:
                    decoder = getImageFormat().getDecoder(getResources(), stateSourceList[0].uri);
                    break;
                case NON:
                    decoder = new NullDecoder(getResources(), 0);
                    break;
            }
        }
        return decoder;
    }

    /**
     * Cached after the first call. The first call forces decoder creation, and with it format
     * detection.
     */
    public boolean isVector() {
        if (isVector == null) {
            isVector = getDecoder().isVector();
        }
        return isVector;
    }

    /**
     * Non-state sources share the one cached decoder. For a state set, every call builds a new
     * decoder for the given state's uri, and this class does not keep it.
     */
    public Decoder getStateDecoder(StateSource stateSource) {
        final Decoder decoder;
        switch (sourceType) {
            case NON:
            case RESOURCE:
            case URI:
                decoder = getDecoder();
                break;
            default:
                decoder = getImageFormat().getDecoder(getResources(), stateSource.uri);
        }
        return decoder;
    }

    /**
     * Sources that are not state sets ignore the requested state and reuse the cached decoder.
     */
    public Decoder getStateDecoder(DrawableState drawableState) {
        final Decoder decoder;
        switch (sourceType) {
            case NON:
            case RESOURCE:
                decoder = getDecoder();
                break;
            case STATE_SET:

                final DrawableState bestState = drawableState == null ? null : DrawableState.findBestState(drawableState.stateIds, stateList);

                if (bestState != null && stateSourceList.length > 0) {
                    // Take the image of the best matching state
                    StateSource stateSource = stateSourceList[0];
                    for (int i = 0; i < stateList.length; i++) {
                        if (bestState.equals(stateList[i])) {
                            stateSource = stateSourceList[i];
                            break;
                        }
                    }

                    decoder = getImageFormat().getDecoder(getResources(), stateSource.uri);
                } else {
                    decoder = getImageFormat().getDecoder(getResources(), stateSourceList[0].uri);
                }
                break;
            default:
                decoder = getDecoder();
        }
        return decoder;
    }

    /**
     * Only RESOURCE sources are checked. Android scales bitmaps from density-specific drawable
     * folders when loading them. Raw files and XML drawables are not bitmaps in those folders, so
     * they are excluded. Any failure, such as a missing resource or a null path string, is
     * swallowed, so this method never throws.
     */
    public void logErrorIfScaledResource() {
        if (sourceType == SOURCE_TYPE.RESOURCE) {
            try {
                final TypedValue value = new TypedValue();
                getResources().getValue(resourceId, value, true);

                String path = value.string.toString();
                if (!path.contains("/drawable-nodpi")
                        && !path.contains("/raw")
                        && path.contains("/drawable")
                        && !path.endsWith(".xml")) {
                    Log.e("ImageSource", "Critical Warning: Please put your image resource \"" + path + "\" into the \"res/drawable-nodpi/\" folder!" +
                            " https://developer.android.com/guide/practices/screens_support.html#DensityConsiderations");
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Only the cached decoder is released. Decoders returned for individual states are not held
     * here.
     */
    public void recycle() {
        if (decoder != null) {
            decoder.recycle();
        }
    }

    /**
     * Check if this Resource Based to get the resource Id
     *
     * @return true if this imageSource is resource based
     */
    public boolean hasResourceId() {
        return sourceType == SOURCE_TYPE.RESOURCE;
    }

    /**
     * Returns the resourceId
     *
     * @return the resourceId of the image
     * @see #hasResourceId()
     */
    public int getResourceId() {
        // Throws for URI, STATE_SET and NON sources, so callers should check hasResourceId()
        // first.
        if (!hasResourceId()) {
            throw new NonStaticResourceException();
        }
        return resourceId;
    }

    /**
     * Creates an ImageSource object from an Android-resource-id
     *
     * @param resourceId A valid resource id
     * @return A ImageSource for the given resource id
     */
    public static ImageSource create(int resourceId) {
        return new ImageSource(resourceId);
    }

    /**
     * Creates an ImageSource list from a {@link StateSource}-array
     *
     * @param stateSource A array of {@link StateSource}
     * @return A ImageSource for the given state sources
     */
    public static ImageSource create(@NonNull StateSource... stateSource) {
        return new ImageSource(stateSource);
    }

    /**
     * Internal Resource Id: 0 when this is Uri-type
     */
    public int resourceId = 0;

    /**
     * Returns the image width, height as {@link ImageSize}
     *
     * @return the image size
     * @see ImageSize
     */
    public ImageSize getSize() {
        if (imageSize == null) {
            imageSize = getDecoder().getSize();
        }

        return imageSize;
    }

    /**
     * Creates a ImageSource from some local path
     *
     * @param file The image file
     * @return ImageSource from local file
     */
    public static ImageSource create(File file) {
        Uri uri = Uri.fromFile(file);
        return new ImageSource(uri);
    }

    /**
     * Creates a ImageSource from a Uri
     *
     * @param uri The uri to the image
     * @return ImageSource from the given uri
     */
    public static ImageSource create(Uri uri) {
        return new ImageSource(uri);
    }

    /**
     * Static and shared by every ImageSource. getResources() resolves against whatever context is
     * current at the time of the call.
     */
    public static Context defaultThemeContext = SdkHelper.getContext();

    public static Resources getResources() {
        return defaultThemeContext.getResources();
    }

    /**
     * Replaces the shared context for all sources. Only resources looked up after this call see
     * the new theme.
     */
    public static void setTheme(int themeRes) {
        defaultThemeContext = new ContextThemeWrapper(SdkHelper.getContext(), themeRes);
    }

    /**
     * Uri of the image, null when this is not Uri-type
     */
    public Uri uri = null;

    /**
     * An array of {@link StateSource}
     */
    public StateSource[] stateSourceList;

    /**
     * An array of {@link DrawableState}
     */
    public DrawableState[] stateList;


    /**
     * Creates a new ImageSource from a Uri
     *
     * @param uri The uri to the image
     */
    public ImageSource(Uri uri) {
        sourceType = SOURCE_TYPE.URI;
        this.uri = uri;
        runInfoPreCache();
    }

    /**
     * Creates a new ImageSource-object with a resourceId to a android drawable resource
     *
     * @param resourceId Some android R.drawable resource id
     */
    public ImageSource(int resourceId) {
        // 0 is never a valid Android resource id, so it marks an empty source rather than a
        // resource.
        sourceType = resourceId == 0 ? SOURCE_TYPE.NON : SOURCE_TYPE.RESOURCE;

        this.resourceId = resourceId;
        runInfoPreCache();
    }

    /**
     * Creates a new ImageSource-object with a array of StateSource-objects to a android drawable resource
     *
     * @param stateList A {@link StateSource}-array
     */
    public ImageSource(StateSource... stateList) {
        // Unlike the other constructors, this does not run the info pre-cache. stateList mirrors
        // stateSourceList index for index.
        sourceType = SOURCE_TYPE.STATE_SET;

        stateSourceList = stateList;
        this.stateList = new DrawableState[stateList.length];
        for (int i = 0; i < stateList.length; i++) {
            this.stateList[i] = stateList[i].drawableState;
        }
    }

    /**
     * Equality looks only at resourceId and uri. Two state sets, or a state set and a NON source,
     * always compare equal whatever their states.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ImageSource.class != o.getClass()) return false;

        ImageSource sourceFile = (ImageSource) o;

        if (resourceId != sourceFile.resourceId) return false;
        return uri != null ? uri.equals(sourceFile.uri) : sourceFile.uri == null;

    }

    /**
     * Uses the same two fields as equals, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        int result = resourceId;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    public Bitmap getBitmap(int width, int height, boolean fitInside) {
        return getBitmap(width, height, fitInside, (DrawableState) null);
    }

    /**
     * Decodes at the decoder's native size, with no drawable state.
     */
    public Bitmap getBitmap() {
        Decoder decoder = getDecoder();
        final ImageSize size = decoder.getSize();
        return decoder.getBitmap(size.width, size.height,
                true, (DrawableState) null);
    }

    public Bitmap getBitmap(DrawableState state) {
        Decoder decoder = getDecoder();
        final ImageSize size = decoder.getSize();
        return decoder.getBitmap(size.width, size.height,
                true, state);
    }

    /**
     * The best match is chosen among all DrawableState values, not just the states this source
     * defines.
     */
    public Bitmap getBitmap(int width, int height, boolean fitInside, int[] drawableStates) {
        DrawableState drawableState = DrawableState.findBestState(drawableStates, DrawableState.values());
        return getBitmap(width, height, fitInside, drawableState);
    }

    /**
     * The decoder is picked per state first, so a state set decodes the image belonging to that
     * state.
     */
    public Bitmap getBitmap(int width, int height, boolean fitInside, DrawableState state) {
        Decoder decoder = getStateDecoder(state);
        return decoder.getBitmap(width, height, fitInside, state);
    }

    public Bitmap getBitmap(RectF imageSlice, RectF target) {
        return getDecoder().getBitmap(imageSlice, target);
    }

    public Bitmap getBitmap(Rect imageSlice, Rect target) {
        return getDecoder().getBitmap(new RectF(imageSlice), new RectF(target));
    }

    public Bitmap getBitmap(RectF imageSlice, Rect target) {
        return getDecoder().getBitmap(imageSlice, new RectF(target));
    }

    public Bitmap getBitmap(Rect imageSlice, RectF target) {
        return getDecoder().getBitmap(new RectF(imageSlice), target);
    }

    /**
     * The drawable
     */
    public Drawable drawable;


    /**
     * Built once and cached. A StateListDrawable uses the first entry whose states match, so
     * stateSourceList order decides priority. NON sources get a transparent no-op drawable instead
     * of null.
     */
    public Drawable getDrawable() {
        if (drawable == null) {

            switch (sourceType) {
                case RESOURCE:
                case URI:
                    drawable = getDecoder().getDrawable();
                    break;

                case STATE_SET:
                    StateListDrawable listDrawable = new StateListDrawable();
                    drawable = listDrawable;
                    for (StateSource stateSource : stateSourceList) {
                        listDrawable.addState(
                                stateSource.drawableState.stateIds,
                                getStateDecoder(stateSource).getDrawable());
                    }
                    break;
                case NON:
                    drawable = new Drawable() {
                        @Override
                        public void draw(@NonNull Canvas canvas) {
                            // Empty
                        }

                        @Override
                        public void setAlpha(int i) {
                            // Empty
                        }

                        @Override
                        public void setColorFilter(ColorFilter colorFilter) {
                            // Empty
                        }

                        @Override
                        public int getOpacity() {
                            return PixelFormat.TRANSPARENT;
                        }
                    };
                    break;
            }
        }
        return drawable;
    }

    private void runInfoPreCache() {
    }

    /**
     * The decoder
     */
    public Decoder decoder;

    /**
     * Image format
     */
    public ImageFileFormat imageFormat;

    /**
     * null means not yet computed.
     */
    public Boolean isVector = null;
    public Boolean isStaticBitmap = null;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the type, uri, resourceId, imageSize and a state set's states with their uris are
     * written. The decoder, the drawable and the format are rebuilt lazily or stay null after
     * unparcelling. The write order must match ImageSource(Parcel).
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // -1 stands for a null sourceType.
        out.writeInt(this.sourceType == null ? -1 : this.sourceType.ordinal());
        out.writeParcelable(this.uri, flags);
        out.writeInt(this.resourceId);
        out.writeParcelable(this.imageSize, flags);
        // -1 stands for no state list.
        out.writeInt(this.stateSourceList == null ? -1 : this.stateSourceList.length);
        if (this.stateSourceList != null) {
            for (StateSource stateSource : this.stateSourceList) {
                out.writeInt(stateSource.drawableState.ordinal());
                out.writeParcelable(stateSource.uri, flags);
            }
        }
    }

    public ImageSource(Parcel in) {
        int tmpSourceType = in.readInt();
        // The type travels as its ordinal, so reordering SOURCE_TYPE changes how already written
        // parcels are read.
        this.sourceType = tmpSourceType == -1 ? null : SOURCE_TYPE.values()[tmpSourceType];
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.resourceId = in.readInt();
        this.imageSize = in.readParcelable(ImageSize.class.getClassLoader());
        int stateCount = in.readInt();
        if (stateCount >= 0) {
            this.stateSourceList = new StateSource[stateCount];
            this.stateList = new DrawableState[stateCount];
            for (int i = 0; i < stateCount; i++) {
                this.stateList[i] = DrawableState.values()[in.readInt()];
                this.stateSourceList[i] = new StateSource(this.stateList[i], (Uri) in.readParcelable(Uri.class.getClassLoader()));
            }
        }
    }

    /**
     * A static resource bitmap is never stateful. Otherwise state sets always are, and other types
     * ask their decoder.
     */
    public boolean isStateful() {
        return !isStaticImage() && (sourceType == SOURCE_TYPE.STATE_SET || getDecoder().isStateful());
    }

    /**
     * Only RESOURCE sources can be static. The result is cached after the first call.
     */
    public boolean isStaticImage() {
        if (isStaticBitmap == null) {
            isStaticBitmap = sourceType == SOURCE_TYPE.RESOURCE && !BitmapUtils.isDynamicResource(resourceId);
        }
        return isStaticBitmap;
    }

    public static final Parcelable.Creator<ImageSource> CREATOR = new Parcelable.Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel source) {
            return new ImageSource(source);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };

    /**
     * The SourceType enum class
     */
    public enum SOURCE_TYPE {
        /**
         * When resource should referenced by an array of drawable state.
         */
        STATE_SET,
        /**
         * Referenced by android resources
         */
        RESOURCE,
        /**
         * Referenced by a Uri
         */
        URI,
        /**
         * No Source. Means nothings
         */
        NON
    }

    /**
     * The custom Exception for an unsupported source type.
     */
    public static final class UnsupportedSourceException extends RuntimeException {

        public UnsupportedSourceException() {
            super("Unsupported Input-Source Type");
        }
    }

    /**
     * The custom Exception What will be raised if there is a try to access to Non Static Image file a resource id form.
     */
    public static final class NonStaticResourceException extends RuntimeException {

        public NonStaticResourceException() {
            super("Can't get resource id from a Non-Resource-ImageFile please check hasResourceId()");
        }
    }

    /**
     * The custom Exception for an unsupported format.
     */
    public static final class UnsupportedFormatException extends RuntimeException {

        public UnsupportedFormatException() {
            super("Unsupported Format");
        }
    }

    /**
     * Evaluated once, when the class is initialised.
     */
    public static boolean hasMoreThenOneCore = TaskExecutor.processorCount > 1;

    /**
     * Goes by the resolved file name first. For example "res/drawable-nodpi/frame.PNG" gives
     * "png". A name without a dot turns the whole path into the suffix, which falls through to
     * header sniffing. A missing resource gives UNSUPPORTED instead of throwing.
     */
    public static ImageFileFormat readFormat(int resourceId) throws IOException {
        try {
            Resources resources = SdkHelper.getResources();
            TypedValue value = new TypedValue();
            resources.getValue(resourceId, value, true);
            String path = value.string.toString().toLowerCase();
            String suffix = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
            switch (suffix) {
                case "png":
                    return ImageFileFormat.PNG;
                case "jpg":
                case "jpeg":
                    return ImageFileFormat.JPEG;
                case "gif":
                    return ImageFileFormat.GIF;
                case "xml":
                    return ImageFileFormat.XML_DRAWABLE;
                case "bmp":
                    return ImageFileFormat.BMP;
                case "webp":
                    return ImageFileFormat.WEBP;
                default:
                    InputStream is = Decoder.getInputStream(Decoder.resourceToUri(getResources(), resourceId));
                    return readFormat(is);
            }
        } catch (Resources.NotFoundException e) {
            return ImageFileFormat.UNSUPPORTED;
        }
    }


    /**
     * Closes the stream, so callers cannot reuse it afterwards.
     */
    public static ImageFileFormat readFormat(InputStream is) throws IOException {
        // mark/reset needs a stream that supports it, which BufferedInputStream does.
        if (!(is instanceof BufferedInputStream)) {
            is = new BufferedInputStream(is);
        }

        is.mark(Integer.MAX_VALUE);

        byte[] headerSignature = new byte[12];

        is.reset();
        // A stream shorter than 12 bytes leaves the remaining header bytes at 0.
        is.read(headerSignature, 0, 12);
        is.reset();
        is.close();

        FileSignature match = null;

        // The first matching signature in FileSignature order wins, so more specific signatures
        // must come before more general ones.
        for (FileSignature signature : FileSignature.values()) {
            boolean matches = true;
            // Signatures longer than the 12 bytes read can never match.
            if (signature.signature.length <= 12) {
                for (int i = 0; i < signature.signature.length; i++) {
                    // A null signature byte is a wildcard that matches any value.
                    if (signature.signature[i] != null && headerSignature[i] != signature.signature[i]) {
                        matches = false;
                        break;
                    }
                }
            } else {
                matches = false;
            }

            if (matches) {
                match = signature;
                break;
            }
        }


        // Input that matches no known signature is treated as an XML drawable, not as UNSUPPORTED.
        if (match == null) {
            // we assume this is a xml drawable
            return ImageFileFormat.XML_DRAWABLE;
        }

        switch (match) {
            case BMP:
                return ImageFileFormat.BMP;
            case GIF87a:
            case GIF89a:
                return ImageFileFormat.GIF;
            case WEBP:
                return ImageFileFormat.WEBP;
            case PNG:
                return ImageFileFormat.PNG;
            case JPEG_RAW:
            case JPEG_JFIF:
            case JPEG_EXIF:
            case JPEG_UNKNOWN:
                return ImageFileFormat.JPEG;
            case XML:
                return ImageFileFormat.XML_DRAWABLE;
            default:
                return ImageFileFormat.UNSUPPORTED;
        }
    }

}
