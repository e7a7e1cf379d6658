/*
 * Represents one selectable colour in a panel list. The title comes from a string resource and no
 * image source is set, so the item's picture is generated by loadBitmap from the colour held in
 * the ToolContext. Equality and hashing depend on that ToolContext alone. Parcelling writes the
 * base fields first and the colour last, the same order the Parcel constructor reads them back.
 */
package app.editor.colors;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

import brivatix.core.SdkHelper;
import app.editor.sdk.core.backend.model.color.ToolContext;
import app.ui.res.LayoutResources;
import app.ui.panel.list.ItemViewHolder;

/**
 * Item showing a single color.
 */
public class ColorItem extends AbstractItem {

    public ToolContext color;

    public ColorItem(int resourceId, ToolContext color) {
        super(SdkHelper.getResources().getString(resourceId), null);
        this.color = color;
    }

    @Override
    public Bitmap loadBitmap(int size) {
        // The size argument is ignored. Bitmap.createBitmap with width and height 1 uses only the
        // first array entry, so the result is a 1 by 1 ARGB_8888 bitmap of this colour.
        int b = color.getColor();
        return Bitmap.createBitmap(new int[]{b, b}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.brivatix_list_item_color;
    }

    @Override
    public Bitmap getBitmap() {
        return loadBitmap(1);
    }

    @Override
    public boolean hasImageResource() {
        // There is no image source, so no resource id is reported.
        return false;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Titles play no part here, so two items with equal colours are equal even if their titles
        // differ.
        return o instanceof ColorItem && color.equals(((ColorItem) o).color);
    }

    @Override
    public int hashCode() {
        return color.hashCode();
    }

    /**
     * Returns the class that wraps each element, here {@link ColorViewHolder}.
     *
     * @return The class that extends ItemViewHolder.
     */
    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return ColorViewHolder.class;
    }

    /**
     * The item's colour, under the name the brush panel reads it by.
     */
    public ToolContext getData() {
        return color;
    }

    public ToolContext getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields so that the order is title, image source, colour, which is
        // the order the Parcel constructor reads.
        dest.writeParcelable(getColor(), flags);
    }

    public ColorItem(Parcel in) {
        super(in);
        color = (ToolContext) in.readParcelable(ToolContext.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ColorItem> CREATOR = new Creator<ColorItem>() {
        public ColorItem createFromParcel(Parcel in) {
            return new ColorItem(in);
        }

        public ColorItem[] newArray(int size) {
            return new ColorItem[size];
        }
    };
}
