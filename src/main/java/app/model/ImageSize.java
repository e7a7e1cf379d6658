/*
 * Width and height pair with a bitmap config, used as a value object and passed through a Parcel.
 * equals and hashCode cover width, height and config. The parcel form writes only width and
 * height, in that order, and the Parcel constructor reads them back in the same order.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSize implements Parcelable {
    /**
     * isZeroSide compares against ZERO, so a size counts as zero-sided when either side is 0. For
     * example, 0x480 qualifies and 640x480 does not.
     */
    public static final ImageSize ZERO = new ImageSize(0, 0);

    public final int width;
    public final int height;
    /**
     * config is the only non-final field, yet it takes part in equals and hashCode. The plain
     * constructors default it to ARGB_8888.
     */
    public Bitmap.Config config;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.config = Bitmap.Config.ARGB_8888;
    }

    public ImageSize(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    /**
     * width comes from index 0 and height from index 1, so the array needs at least two entries.
     */
    public ImageSize(int[] size) {
        this.width = size[0];
        this.height = size[1];
        this.config = Bitmap.Config.ARGB_8888;
    }

    public boolean isZeroSide() {
        return width == ZERO.width || height == ZERO.height;
    }

    public ImageSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel in) {
            return new ImageSize(in);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageSize imageSize = (ImageSize) o;

        if (width != imageSize.width) {
            return false;
        }
        if (height != imageSize.height) {
            return false;
        }
        // Configs are compared by reference, which is exact for enum constants.
        return config == imageSize.config;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over width, height and config. A null config adds 0, so
        // equal sizes whose configs are both null still hash the same.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (config != null ? config.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageSize{" +
                "width=" + width +
                ", height=" + height +
                ", config=" + config +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
