package app.editor.colors;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import brivatix.core.SdkHelper;
import editor.sdk.core.backend.engine.model.asset.AssetModel;
import editor.sdk.core.backend.assets.AssetPack;

/**
 * Base class of items identified by a key.
 */
public abstract class LabeledItem extends AbstractItem {

    /**
     * This is the identifier of this item.
     */
    public final String itemKey;

    /**
     * Initialises the LabeledItem with a {@code tag}.
     * The title is loaded from the string resource {@code resourceId}.
     *
     * @param tag        The identifier {@code String} of this item.
     * @param resourceId The string resource of the title of this item.
     */
    public LabeledItem(String tag, int resourceId) {
        // getString throws Resources.NotFoundException if the resource id does not exist.
        super(SdkHelper.getResources().getString(resourceId), null);
        this.itemKey = tag;
    }

    /**
     * Initialises the LabeledItem with a {@code tag}.
     * The title is loaded from the string resource {@code resourceId}.
     *
     * @param tag        The identifier {@code String} of this item.
     * @param resourceId The string resource of the title of this item.
     * @param drawable   The source of the bitmap that represents this option.
     */
    public LabeledItem(String tag, int resourceId, ImageSource drawable) {
        super(SdkHelper.getResources().getString(resourceId), drawable);
        this.itemKey = tag;
    }

    /**
     * Initialises the LabeledItem with a {@code tag}.
     *
     * @param key   the tag of this item
     * @param title the title of the item
     */
    public LabeledItem(String key, String title) {
        super(title, null);
        this.itemKey = key;
    }

    /**
     * Initialises the LabeledItem with a {@code tag}.
     *
     * @param tag the tag of this item
     */
    public LabeledItem(String tag) {
        // The title stays null here. CropItem.resolveLabel can fill it in later.
        super(null, null);
        this.itemKey = tag;
    }

    /**
     * Creates a LabeledItem object from a parcel.
     *
     * @param in The parcel holding the stored item data.
     */
    public LabeledItem(Parcel in) {
        super(in);
        // Reads the key after the base fields, matching writeToParcel, which writes the key last.
        this.itemKey = in.readString();
    }

    /**
     * Gets the tag of this item.
     *
     * @return The tag of this item.
     */
    public String getItemKey() {
        return itemKey;
    }

    /**
     * Equality depends only on the key and the exact class, never on title or image. A null key
     * throws here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so items of different subclasses are never equal,
        // even with the same key.
        if (o == null || getClass() != o.getClass()) return false;

        LabeledItem that = (LabeledItem) o;

        return getItemKey().equals(that.getItemKey());

    }

    @Override
    public int hashCode() {
        // Hashes only the key, which keeps hashCode consistent with equals.
        return getItemKey().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The key comes after the base fields. The Parcel constructor relies on this order.
        dest.writeString(itemKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looks up the asset with the key of this item in the given pack.
     *
     * @param assetPack Pack to search for a match.
     * @param <T>       Type of the asset
     * @return The asset the pack returns for the key of this item.
     */
    public <T extends AssetModel> T resolve(AssetPack<T> assetPack) {
        // Returns whatever the pack finds for the key. CropItem handles a null result.
        return assetPack.findAsset(getItemKey());
    }

}
