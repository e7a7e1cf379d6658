package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.ui.viewholder.BlendModeViewHolder;

import app.render.blend.BlendMode;
import app.resource.LayoutResources;
import app.ui.panel.list.ItemViewHolder;

/**
 * Item of a list of selectable blending modes.
 * Each blend mode is a {@link BlendMode} with a title.
 */
public class BlendModeItem extends LabeledItem {

    /**
     * Equality and hashing of this item use only this field.
     */
    public BlendMode blendMode;

    /**
     * Create a simple blend mode with a title.
     *
     * @param resourceId title {@code R.string.resourceId}
     * @param blendMode  blend mode to apply
     */
    public BlendModeItem(int resourceId, BlendMode blendMode) {
        // The enum name becomes the item key. blendMode must not be null, or name() throws.
        super(blendMode.name(), resourceId);
        this.blendMode = blendMode;
    }

    @Override
    public boolean isClosable() {
        return true;
    }


    @Override
    public int getLayoutResId() {
        return LayoutResources.brivatix_list_item_blend_mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares only the blend mode, not the inherited key. An instance of a subclass never
        // equals a BlendModeItem.
        if (o == null || BlendModeItem.class != o.getClass()) return false;

        BlendModeItem that = (BlendModeItem) o;

        return blendMode == that.blendMode;

    }

    @Override
    public int hashCode() {
        // A null blend mode hashes to 0, which matches equals treating two nulls as equal.
        return blendMode != null ? blendMode.hashCode() : 0;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return BlendModeViewHolder.class;
    }

    // Parcelling part

    /**
     * Creates a BlendModeItem object from a parcel.
     *
     * @param in The parcel holding the stored item data.
     */
    public BlendModeItem(Parcel in) {
        super(in);
        // -1 stands for a null blend mode, and any other value is an ordinal. Reordering the
        // BlendMode enum changes what stored parcels map to.
        int ordinal = in.readInt();
        blendMode = ordinal == -1 ? null : BlendMode.values()[ordinal];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields and read back in that same order.
        dest.writeInt(blendMode == null ? -1 : blendMode.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BlendModeItem> CREATOR = new Parcelable.Creator<BlendModeItem>() {
        public BlendModeItem createFromParcel(Parcel in) {
            return new BlendModeItem(in);
        }

        public BlendModeItem[] newArray(int size) {
            return new BlendModeItem[size];
        }
    };
}
