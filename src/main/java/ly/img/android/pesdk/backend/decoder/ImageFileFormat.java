package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.net.Uri;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder;
import ly.img.android.pesdk.backend.decoder.vector.XmlDrawableDecoder;

/**
 * Enum class with all supported image file type
 *
 */
public enum ImageFileFormat {
    /**
     * Unsupported format
     */
    UNSUPPORTED(NullDecoder.class),
    /**
     * Gif Format
     */
    GIF(NativeSupportedDecoder.class),
    /**
     * Bmp Format
     */
    BMP(NativeSupportedDecoder.class),
    /**
     * TIFF-Format, not supported
     *
     * @deprecated
     */
    @Deprecated
    TIFF(NullDecoder.class),
    /**
     * Png Format
     */
    PNG(NativeSupportedDecoder.class),
    /**
     * Jpeg Format
     */
    JPEG(NativeSupportedDecoder.class),
    /**
     * Webp Format
     */
    WEBP(NativeSupportedDecoder.class),

    /**
     * Android Xml drawable Format
     */
    XML_DRAWABLE(XmlDrawableDecoder.class);

    /**
     * Each decoder class must declare public constructors taking (Resources, int) and (Resources,
     * Uri). Both are looked up by reflection, so a missing one only fails at runtime.
     */
    public Class<? extends Decoder> decoderClass;

    ImageFileFormat(Class<? extends Decoder> decoderClass) {
        this.decoderClass = decoderClass;
    }

    /**
     * Return a new Decoder for the given filetype from Resources
     *
     * @param resources the resource object
     * @param id        resource id of the image
     * @return the decoder
     */
    public Decoder getDecoder(Resources resources, int id) {
        String message = "Decoder: " + decoderClass + " is broken";
        Exception cause = null;
        try {
            // getConstructor matches only public constructors with exactly these types; the id
            // parameter must be a primitive int, not Integer.
            Constructor<? extends Decoder> constructor = decoderClass.getConstructor(Resources.class, int.class);
            return constructor.newInstance(resources, id);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            cause = e;
        }

        // Any reflection failure, including an exception thrown inside the decoder's own
        // constructor, ends here, carried as the cause.
        throw new RuntimeException(message, cause);
    }

    /**
     * Return a new Decoder for the given filetype from a none resource source
     *
     * @param resources the resource object
     * @param uri       uri to the source
     * @return the decoder
     */
    public Decoder getDecoder(Resources resources, Uri uri) {
        String message = "Decoder: " + decoderClass + " is broken";
        Exception cause = null;
        try {
            Constructor<? extends Decoder> constructor = decoderClass.getConstructor(Resources.class, Uri.class);
            return constructor.newInstance(resources, uri);

        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            cause = e;
        }

        throw new RuntimeException(message, cause);
    }

    /**
     * Get the mime type to output the image
     *
     * @return the mime type
     */
    public String getMimeType() {
        switch (this) {
            case GIF:
                return "image/gif";
            case BMP:
                return "image/bmp";
            case TIFF:
                return "image/tiff";
            case JPEG:
                return "image/jpeg";
            case PNG:
                return "image/png";
            case WEBP:
                return "image/webp";
            case XML_DRAWABLE:
                return "text/xml";
            // UNSUPPORTED ends up here and returns a plain marker string rather than a MIME type.
            default:
                return "unsupported";
        }
    }
}
/* EOF */
