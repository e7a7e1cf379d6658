/*
 * Describes an entry in a tool list: a key, a title read from a string resource, and an image
 * source, all stored by LabeledItem. The entry cannot be closed, uses the tool layout and the
 * default view holder, and is parcelled through the LabeledItem fields only.
 */
package app.editor.colors;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

import app.ui.res.LayoutResources;
import app.ui.panel.list.ItemViewHolder;

/**
 * Item of a tool list.
 * This item extends the {@link LabeledItem}
 */
public class ToolEntryItem extends LabeledItem {
    public ToolEntryItem(String tag, int resourceId, ImageSource drawable) {
        super(tag, resourceId, drawable);
    }

    public ToolEntryItem(Parcel in) {
        super(in);
    }

    @Override
    public boolean isClosable() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.brivatix_list_item_tool;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return DefaultViewHolder.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelling part
    public static final Creator<ToolEntryItem> CREATOR = new Creator<ToolEntryItem>() {
        // Restores the item through the Parcel constructor, which reads title, image source and
        // key in the order LabeledItem writes them.
        public ToolEntryItem createFromParcel(Parcel in) {
            return new ToolEntryItem(in);
        }

        public ToolEntryItem[] newArray(int size) {
            return new ToolEntryItem[size];
        }
    };
}
