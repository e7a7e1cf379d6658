package app.image;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Copies image metadata (EXIF tags) from a source image into a saved image: readMetadata takes the
 * tags of the source, setTag overrides single tags, writeMetadata writes them into the file. The
 * saved pixels are already upright, so the orientation is written as normal.
 */
public class MetadataWriter {

    /**
     * An EXIF tag, by its name.
     */
    public static class Tag implements Serializable {
        public final String name;

        public Tag(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Tag && ((Tag) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The tags taken over from a source image: who and what made it, when and where.
     */
    public static final String[] COPIED_TAGS = {
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_SOFTWARE,
            ExifInterface.TAG_ARTIST, ExifInterface.TAG_COPYRIGHT, ExifInterface.TAG_IMAGE_DESCRIPTION,
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
    };

    public final Map<String, String> attributes = new LinkedHashMap<>();

    /**
     * Reads the tags of an image.
     *
     * @param options the parts to read; all copied tags are read
     */
    public void readMetadata(InputStream in, int options) throws IOException {
        ExifInterface exif = new ExifInterface(in);
        for (String name : COPIED_TAGS) {
            String value = exif.getAttribute(name);
            if (value != null) {
                attributes.put(name, value);
            }
        }
    }

    public void setTag(Tag tag, Object value) {
        if (value == null) {
            attributes.remove(tag.name);
        } else {
            attributes.put(tag.name, String.valueOf(value));
        }
    }

    /**
     * Writes the tags into the image file (JPEG).
     */
    public void writeMetadata(String destPath) throws IOException {
        ExifInterface exif = new ExifInterface(destPath);
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            exif.setAttribute(entry.getKey(), entry.getValue());
        }
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exif.saveAttributes();
    }
}
