/*
 * Describes a single sticker entry with a string key, a title resource and an image. It is not
 * closable, uses the sticker layout, and is parcelled as title, image and key.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.editor.registry.LayoutIds;

public class StickerItem extends LabeledItem {

    public static final Parcelable.Creator<StickerItem> CREATOR = new Parcelable.Creator<StickerItem>() {
        @Override
        public StickerItem createFromParcel(Parcel in) {
            return new StickerItem(in);
        }

        @Override
        public StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        // It is not closable, unlike the StickerCategoryItem that groups stickers.
        return false;
    }

    public StickerItem(String id, int titleResourceId, ImageSource imageRes) {
        super(id, titleResourceId, imageRes);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_sticker;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the inherited parcel constructor: title, image source, then key.
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
    }

    public StickerItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
