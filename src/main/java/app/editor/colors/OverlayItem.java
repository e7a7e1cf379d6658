/*
 * Describes an overlay entry with a string key, a title resource and an image. It is shown with
 * the overlay layout and bound through the overlay view holder. It is parcelled as title, image
 * and key, and rebuilt through the inherited parcel constructor.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.ui.panel.list.ItemViewHolder;
import app.resource.LayoutResources;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public class OverlayItem extends LabeledItem {
    public static final Parcelable.Creator<OverlayItem> CREATOR = new Parcelable.Creator<OverlayItem>() {
        @Override
        public OverlayItem createFromParcel(Parcel in) {
            return new OverlayItem(in);
        }

        @Override
        public OverlayItem[] newArray(int size) {
            return new OverlayItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return true;
    }

    /**
     * The id becomes the item key and is written to the parcel, so a restored overlay keeps it.
     */
    public OverlayItem(String id, int titleText, ImageSource drawableRes) {
        super(id, titleText, drawableRes);
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.brivatix_list_item_overlay;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return OverlayViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The image source sits between title and key, in the order the inherited parcel
        // constructor reads.
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
    }

    public OverlayItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
