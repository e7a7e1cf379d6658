package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import editor.sdk.core.backend.assets.AssetPack;
import app.ui.panel.list.ItemViewHolder;
import app.ui.res.LayoutResources;
import app.ui.res.PesdkResourceIds;

/**
 * Item of a list of crop aspect ratios.
 */

public class CropItem extends LabeledItem {

    /**
     * The title stays null until resolveLabel finds an aspect ratio for this key.
     */
    public CropItem(String string) {
        super(string);
    }

    public CropItem(String tag, int resId) {
        super(tag, resId);
    }

    public CropItem(String tag, int resourceId, ImageSource drawable) {
        super(tag, resourceId, drawable);
    }

    /**
     * The default free-crop entry, with key "brivatix_crop_free" and the free-crop title.
     */
    public CropItem() {
        super("brivatix_crop_free",
                PesdkResourceIds.pesdk_transform_button_freeCrop);
    }

    /**
     * Builds the title from the aspect ratio of this item when no title is set.
     *
     * @param assetPack Pack to look the aspect ratio up in.
     * @return the title of this item.
     */
    public String resolveLabel(AssetPack<AspectRatio> assetPack) {
        // Only fills in a missing title. An existing title is returned unchanged, and the pack is
        // not consulted.
        if (getTitle() == null) {
            AspectRatio aspectRatio = resolve(assetPack);
            if (aspectRatio != null) {
                // For example, width 16 and height 9 give "16 : 9". The title is stored, so later
                // calls skip the lookup.
                title = aspectRatio.width + " : " + aspectRatio.height;
            }
        }
        // Still null when the pack has no aspect ratio for the key.
        return title;
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.brivatix_list_item_crop;
    }

    /**
     * Returns the class that wraps each element, here {@link CropViewHolder}.
     *
     * @return The class that extends ItemViewHolder.
     */
    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return CropViewHolder.class;
    }

    /**
     * Crop items are always closable.
     */
    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelling part

    /**
     * Creates a CropItem object from a parcel.
     *
     * @param in The parcel holding the stored data.
     */
    public CropItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CropItem> CREATOR = new Parcelable.Creator<CropItem>() {
        public CropItem createFromParcel(Parcel in) {
            return new CropItem(in);
        }

        public CropItem[] newArray(int size) {
            return new CropItem[size];
        }
    };
}
