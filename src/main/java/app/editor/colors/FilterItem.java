/*
 * Describes a filter entry keyed by a string, with a title resource. It picks one layout for plain
 * lists and another when the list passes the folder sub-item tag. It binds through the
 * image-filter view holder and is written to and restored from a parcel by title, image and key.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.panel.list.ItemViewHolder;
import app.editor.tools.filter.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

public class FilterItem extends LabeledItem {

    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel in) {
            return new FilterItem(in);
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return true;
    }

    /**
     * There is no image argument, so the filter is identified by itemKey and labelled by
     * titleText.
     */
    public FilterItem(String itemKey, int titleText) {
        super(itemKey, titleText);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_filter;
    }

    // Items shown inside a folder use the folder sub-item layout.
    @Override
    public int indexOfTag(String layoutTag) {
        // Calls equals on layoutTag itself, so a null tag throws a NullPointerException and never
        // falls through to the default layout.
        return layoutTag.equals("FLAVOR_OPTION_LIST_FOLDER_SUBITEM") ? LayoutIds.brivatix_list_item_filter_folder_subitem : LayoutIds.brivatix_list_item_filter;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return ImageFilterViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match what the inherited parcel constructor reads back: title, then image
        // source, then key.
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
    }

    public FilterItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
