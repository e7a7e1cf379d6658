package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Item holding a value, a title and an image source.
 *
 * @see ValueItem
 */
public class ResourceItem extends ValueItem {

    /**
     * Basic ResourceItem constructor.
     *
     * @param value      the value of this item
     * @param titleResId the string resource of the title
     * @param drawable   the displayed resource
     */
    public ResourceItem(int value, int titleResId, ImageSource drawable) {
        super(value, titleResId, drawable);
    }

    /**
     * Resource items are always closable.
     */
    @Override
    public boolean isClosable() {
        return true;
    }

    // Parcelling part

    /**
     * Creates a ResourceItem object from a parcel.
     *
     * @param in The parcel holding the stored item data.
     */
    public ResourceItem(Parcel in) {
        super(in);
    }

    /**
     * Writes title, image source, then value. The Parcel constructor of ValueItem must read these
     * fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(imageSource, flags);
        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable creator. It deserialises through ResourceItem(Parcel).
     */
    public static final Parcelable.Creator<ResourceItem> CREATOR = new Parcelable.Creator<ResourceItem>() {
        public ResourceItem createFromParcel(Parcel in) {
            return new ResourceItem(in);
        }

        public ResourceItem[] newArray(int size) {
            return new ResourceItem[size];
        }
    };
}
