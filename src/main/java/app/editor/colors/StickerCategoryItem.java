/*
 * Describes a sticker category entry that owns a list of sticker items. The constructor copies the
 * given stickers into a new list, and the parcel form writes the stickers after title, image and
 * key. Equality and hashing use only that sticker list. A deprecated helper looks up the matching
 * asset in an asset pack by the item key.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.image.transform.BaseItemList;
import app.editor.registry.LayoutIds;
import editor.sdk.core.backend.assets.AssetPack;
import editor.sdk.core.backend.engine.model.asset.AssetModel;

public class StickerCategoryItem extends LabeledItem {
    /**
     * It is final and assigned exactly once in each constructor.
     */
    public final BaseItemList<StickerItem> stickers;
    public static final Parcelable.Creator<StickerCategoryItem> CREATOR = new Parcelable.Creator<StickerCategoryItem>() {
        @Override
        public StickerCategoryItem createFromParcel(Parcel in) {
            return new StickerCategoryItem(in);
        }

        @Override
        public StickerCategoryItem[] newArray(int size) {
            return new StickerCategoryItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return true;
    }

    public StickerCategoryItem(String id, int titleResourceId, ImageSource imageRes, ArrayList<StickerItem> stickers) {
        super(id, titleResourceId, imageRes);
        // The stickers are copied into a new list, so the category does not hold the caller's
        // ArrayList.
        this.stickers = new BaseItemList<>();
        this.stickers.setItems(stickers);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_sticker_category;
    }

    @Override
    public boolean equals(Object o) {
        // Categories with equal sticker lists are equal even when their keys or titles differ, and
        // a non-category or null gives false.
        return !(o instanceof StickerCategoryItem)?false:this.stickers.equals(((StickerCategoryItem)o).stickers);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing the same sticker list.
        return this.stickers.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeString(this.itemKey);
        // The sticker list goes last, so the parcel constructor reads it after super(in) has
        // consumed title, image and key.
        dest.writeList(this.stickers);
    }

    public StickerCategoryItem(Parcel in) {
        super(in);
        // The StickerItem class loader resolves the element class of each parcelled sticker.
        this.stickers = BaseItemList.readItemsFromParcel(in, StickerItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @Deprecated
    public <T extends AssetModel> T resolve(AssetPack<T> finder) {
        return finder.findAsset(this.getItemKey());
    }
}
