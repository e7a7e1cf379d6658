/*
 * Describes a frame entry with a string key, a title resource and an image. It picks a separate
 * layout for the "brivatix_frame_none" key and the standard frame layout for every other key. It
 * binds through the frame view holder and is parcelled as title, image and key.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.ui.panel.list.ItemViewHolder;
import app.editor.frame.LayoutRes;
import ly.img.android.pesdk.ui.viewholder.FrameViewHolder;

public class FrameItem extends LabeledItem {
    public static final Parcelable.Creator<FrameItem> CREATOR = new Parcelable.Creator<FrameItem>() {
        @Override
        public FrameItem createFromParcel(Parcel in) {
            return new FrameItem(in);
        }

        @Override
        public FrameItem[] newArray(int size) {
            return new FrameItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return true;
    }

    /**
     * The id becomes the item key that getLayoutResId compares against "brivatix_frame_none".
     */
    public FrameItem(String id, int titleResourceId, ImageSource imageRes) {
        super(id, titleResourceId, imageRes);
    }

    @Override
    public int getLayoutResId() {
        // The entry keyed "brivatix_frame_none" gets its own layout, and every other key uses the
        // standard frame layout. Comparing from the literal side sends a null key to the standard
        // layout.
        return "brivatix_frame_none".equals(this.itemKey) ? LayoutRes.brivatix_list_item_none_frame : LayoutRes.brivatix_list_item_frame;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        // The same view holder class is returned for both layouts.
        return FrameViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the inherited parcel constructor: title, then image source, then key.
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
    }

    public FrameItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
