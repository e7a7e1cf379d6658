/*
 * Defines the reset-crop list entry. A caller builds it with the no-argument constructor, and the
 * CREATOR rebuilds it from a parcel through the inherited parcel constructor.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.ui.res.DrawableResources;
import app.ui.res.PesdkResourceIds;

/**
 * List entry with the fixed key "brivatix_crop_reset", the reset-crop label and the reset icon. It
 * reports itself as not closable.
 */
public class CropResetItem extends CropItem {
    /**
     * Android finds this static field to rebuild instances, so declaring it here makes a parcelled
     * reset entry come back as a CropResetItem and not as its parent type.
     */
    public static final Parcelable.Creator<CropResetItem> CREATOR = new Parcelable.Creator<CropResetItem>() {
        @Override
        public CropResetItem createFromParcel(Parcel in) {
            return new CropResetItem(in);
        }

        @Override
        public CropResetItem[] newArray(int size) {
            return new CropResetItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return false;
    }

    public CropResetItem() {
        super("brivatix_crop_reset", PesdkResourceIds.pesdk_transform_button_resetCrop, ImageSource.create(DrawableResources.brivatix_icon_reset));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, image source and then key, because the inherited parcel constructor reads
        // them back in this order; this class adds no fields to write.
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
    }

    public CropResetItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
