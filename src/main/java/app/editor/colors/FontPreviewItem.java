/*
 * Describes the large preview form of a font entry. It uses a bigger layout and its own view
 * holder, and keeps FontItem's key-based equality, expansion state and parcel layout.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.panel.list.ItemViewHolder;
import app.ui.resources2.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.FontPreviewViewHolder;

/**
 * Key-based equality is inherited, but because FontItem compares classes, a preview is equal only
 * to another preview with the same key.
 */
public class FontPreviewItem extends FontItem {

    public static final Parcelable.Creator<FontPreviewItem> CREATOR = new Parcelable.Creator<FontPreviewItem>() {
        @Override
        public FontPreviewItem createFromParcel(Parcel in) {
            return new FontPreviewItem(in);
        }

        @Override
        public FontPreviewItem[] newArray(int size) {
            return new FontPreviewItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return true;
    }

    public FontPreviewItem(String itemKey, String itemTitle) {
        super(itemKey, itemTitle);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_font_big;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return FontPreviewViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the same field order FontItem writes, which the shared parcel constructor
        // expects.
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
    }

    public FontPreviewItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
