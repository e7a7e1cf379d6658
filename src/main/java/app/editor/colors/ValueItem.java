/*
 * Base class for list options identified by an int value. Its constructors take the title either
 * as a literal string or as a string resource, which is resolved right away. Equality is by
 * identity. The parcel form appends value after title and image, and subclasses rely on this order
 * or extend it.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;
import brivatix.core.SdkHelper;
import app.ui.brush.LayoutIds;
import app.ui.panel.list.ItemViewHolder;

public class ValueItem extends AbstractItem {

    public static final Parcelable.Creator<ValueItem> CREATOR = new Parcelable.Creator<ValueItem>() {
        @Override
        public ValueItem createFromParcel(Parcel in) {
            return new ValueItem(in);
        }

        @Override
        public ValueItem[] newArray(int size) {
            return new ValueItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Two items with the same value are still different entries.
        return o == this;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    /**
     * Public and not final, so callers and subclasses can change it after construction.
     */
    public int value;

    /**
     * Sets only the value. Title and image come from the parent's no-argument constructor.
     */
    public ValueItem(int value) {
        this.value = value;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_option;
    }

    public ValueItem(int value, int titleText) {
        // The string resource is resolved to text once, here, so later resource changes do not
        // update the title. The image is null.
        super(SdkHelper.getResources().getString(titleText), (ImageSource)null);
        this.value = value;
    }

    public ValueItem(int value, String title, ImageSource drawableRes) {
        super(title, drawableRes);
        this.value = value;
    }

    public ValueItem(int value, int titleText, ImageSource drawableRes) {
        super(SdkHelper.getResources().getString(titleText), drawableRes);
        this.value = value;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return DefaultViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        // value is written last to match the parcel constructor, which reads it after super(in).
        dest.writeInt(this.value);
    }

    public ValueItem(Parcel in) {
        super(in);
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
