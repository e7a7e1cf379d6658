/*
 * Describes a collapsible folder entry that holds a typed list of child items. It gets a random
 * key at construction and binds through the folder view holder. Title, image, key and children are
 * written to a parcel in that order and read back in the same order. The expanded flag is not part
 * of the parcel.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.UUID;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.FolderViewHolder;
import app.ui.brush.LayoutIds;
import app.ui.panel.list.ItemViewHolder;
import ui.widget.IndexedItemList;

public class FolderItem<T extends LabeledItem> extends LabeledItem {
    public static final Parcelable.Creator<FolderItem> CREATOR = new Parcelable.Creator<FolderItem>() {
        @Override
        public FolderItem createFromParcel(Parcel in) {
            return new FolderItem(in);
        }

        @Override
        public FolderItem[] newArray(int size) {
            return new FolderItem[size];
        }
    };
    /**
     * Not written to the parcel, so a restored folder starts collapsed.
     */
    public boolean expanded = false;
    /**
     * It is public and may be null, which getItemCount allows for.
     */
    public IndexedItemList<T> items;

    @Override
    public boolean isClosable() {
        return true;
    }

    public FolderItem(int titleText, ImageSource image, ArrayList<T> items) {
        // A random UUID key lets two folders with the same title still have different keys. The
        // key is parcelled, so a restored folder keeps it.
        super(UUID.randomUUID().toString(), titleText, image);
        this.items = new IndexedItemList<>(items);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_folder;
    }

    public int getItemCount() {
        // Returns 0 when items is null; for example, a null list gives 0 and a list of 3 gives 3.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return FolderViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
        // The children go last, matching the parcel constructor, which reads them only after
        // super(in) has consumed title, image and key.
        dest.writeList(this.items);
    }

    public FolderItem(Parcel in) {
        super(in);
        // The LabeledItem class loader is used to resolve the child element classes while reading.
        this.items = IndexedItemList.readFromParcel(in, LabeledItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
