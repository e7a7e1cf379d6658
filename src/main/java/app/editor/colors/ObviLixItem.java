package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.ObviLixViewHolder;

import app.ui.panel.list.ItemViewHolder;
import app.res.text.DesignIds;

/**
 * Item of a list of selectable text designs.
 */
public class ObviLixItem extends LabeledItem {
    /**
     * Initialises the ObviLixItem with a {@code tag}.
     *
     * @param tag        The identifier {@code String} of this item.
     * @param resourceId The string resource of the title of this item.
     * @param drawable   The source of the bitmap that represents this option.
     */
    public ObviLixItem(String tag, int resourceId, ImageSource drawable) {
        // The key identifies the design. Equality and hashing use only the key.
        super(tag, resourceId, drawable);
    }

    public ObviLixItem(Parcel in) {
        super(in);
    }


    /**
     * Parcelable creator. It rebuilds through the Parcel constructor, which reads the base fields
     * and then the key.
     */
    public static final Parcelable.Creator<ObviLixItem> CREATOR = new Parcelable.Creator<ObviLixItem>() {
        public ObviLixItem createFromParcel(Parcel in) {
            return new ObviLixItem(in);
        }

        public ObviLixItem[] newArray(int size) {
            return new ObviLixItem[size];
        }
    };

    /**
     * Text design items are always closable, unlike ToolEntryItem.
     */
    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return DesignIds.brivatix_list_item_text_design;
    }

    /**
     * Uses the text design view holder instead of the default one.
     */
    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return ObviLixViewHolder.class;
    }
}
