/*
 * Describes a font entry identified by its string key. It has two layout choices: the regular font
 * layout here and the big one in the preview subclass. Expansion is stored in the inherited
 * enabled field. Equality and hashing depend on the key alone, so the same font added twice is
 * recognised as one entry.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.panel.list.ItemViewHolder;
import app.ui.resources2.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.FontViewHolder;

public class FontItem extends LabeledItem {

    public static final Parcelable.Creator<FontItem> CREATOR = new Parcelable.Creator<FontItem>() {
        @Override
        public FontItem createFromParcel(Parcel in) {
            return new FontItem(in);
        }

        @Override
        public FontItem[] newArray(int size) {
            return new FontItem[size];
        }
    };

    /**
     * The expanded flag is kept in enabled, and isCollapsed reports the negation of that same field,
     * so both share one state.
     */
    @Override
    public void setExpanded(boolean select) {
        this.enabled = select;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    /**
     * The first argument becomes the item key and the second becomes the literal title string.
     */
    public FontItem(String my_creator, String itemTitle) {
        super(my_creator, itemTitle);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_font;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the keys match, including when both keys are null. Title, image and enabled
        // state are ignored. The getClass check means a FontItem and a FontPreviewItem with the
        // same key are not equal.
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            FontItem str = (FontItem)o;
            return this.itemKey != null?this.itemKey.equals(str.itemKey):str.itemKey == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null key hashes to 0, and equal keys give equal hashes.
        return this.itemKey != null?this.itemKey.hashCode():0;
    }

    @Override
    public boolean isCollapsed() {
        return !this.enabled;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return FontViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        // The order matches the inherited parcel constructor: title, image source, then key.
        dest.writeString(this.itemKey);
    }

    public FontItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
