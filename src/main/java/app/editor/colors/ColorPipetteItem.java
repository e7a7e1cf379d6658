/*
 * Extends the colour item with a colour chosen by a pipette. The item starts with a PipetteColor
 * of 0 and keeps a second, typed reference to it in pipetteColor. The bitmap, equals, hashCode and
 * getColor all read pipetteColor, and the bitmap takes its pixel from the value field rather than
 * from the colour stored in the base ToolContext. pickX and pickY start at -1.
 */
package app.editor.colors;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

import app.editor.sdk.core.backend.model.color.ToolContext;
import app.ui.res.LayoutResources;
import app.ui.panel.list.ItemViewHolder;

/**
 * Color item whose color is picked with a pipette.
 */
public class ColorPipetteItem extends ColorItem {

    public float pickX = -1;
    public float pickY = -1;
    /**
     * Field initialisers run after the super constructor, so color already holds the PipetteColor
     * passed in and the cast succeeds. In the Parcel constructor, color holds whatever ColorItem
     * read back.
     */
    public PipetteColor pipetteColor = (PipetteColor) color;

    public ColorPipetteItem(int resourceId) {
        super(resourceId, new PipetteColor(0));
    }

    @Override
    public Bitmap loadBitmap(int size) {
        // Reads value directly rather than calling getColor(). Both give the same number for a
        // PipetteColor, and the result is a 1 by 1 bitmap whatever size is asked for.
        int b = pipetteColor.value;
        return Bitmap.createBitmap(new int[]{b, b}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.brivatix_list_item_color_pipette;
    }

    @Override
    public Bitmap getBitmap() {
        return loadBitmap(1);
    }

    @Override
    public boolean hasImageResource() {
        return false;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorPipetteItem && pipetteColor.equals(((ColorPipetteItem) o).pipetteColor);
    }

    @Override
    public int hashCode() {
        return pipetteColor.hashCode();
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

    @Override
    public ToolContext getColor() {
        return pipetteColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the base fields are written. pickX and pickY are not parcelled, so a restored item
        // has them back at -1.
        super.writeToParcel(dest, flags);
    }

    public ColorPipetteItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class PipetteColor extends ToolContext {

        public int value;

        public PipetteColor(int color) {
            // The colour is passed to the ToolContext, but value keeps its default of 0 until it
            // is set directly, and getColor returns value.
            super(color);
        }

        @Override
        public int getColor() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PipetteColor.class != o.getClass()) return false;
            // The ToolContext parts must match as well as value.
            if (!super.equals(o)) return false;

            PipetteColor that = (PipetteColor) o;

            return value == that.value;
        }
        public static final Creator<PipetteColor> CREATOR = new Creator<PipetteColor>() {
            public PipetteColor createFromParcel(Parcel in) {
                return new PipetteColor(in);
            }

            public PipetteColor[] newArray(int size) {
                return new PipetteColor[size];
            }
        };

        public PipetteColor(Parcel in) {
            super(in);
        }
    }

    public static final Creator<ColorPipetteItem> CREATOR = new Creator<ColorPipetteItem>() {
        public ColorPipetteItem createFromParcel(Parcel in) {
            return new ColorPipetteItem(in);
        }

        public ColorPipetteItem[] newArray(int size) {
            return new ColorPipetteItem[size];
        }
    };
}
