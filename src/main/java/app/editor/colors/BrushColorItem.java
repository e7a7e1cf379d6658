package app.editor.colors;

import android.graphics.Bitmap;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import app.ui.brush.DrawableIds;
import app.ui.brush.StringIds;
import photo.sdk.core.modules.utils.ColorBitmaps;

/**
 * Item of a list of selectable brush colors.
 * <p>
 * The given color will be used to create the bitmap of the item.
 */
public class BrushColorItem extends OptionItem {

    public int colorIndex;
    public ColorBitmaps colorBitmaps;

    /**
     * Create a new BrushColorItem.
     *
     * @param value the value of this option
     * @param color base color for the bitmap
     */
    public BrushColorItem(int value, int color) {
        // All brush color items share one title. The color is shown by the generated bitmap
        // instead.
        super(value, StringIds.pesdk_brush_button_color);
        this.colorIndex = color;
        // The background and fill images used to build the swatch for colorIndex.
        this.colorBitmaps = new ColorBitmaps(
                ImageSource.create(DrawableIds.brivatix_icon_option_selected_brush_color_bg),
                ImageSource.create(DrawableIds.brivatix_icon_option_selected_brush_color_fill)
        );
    }

    @Override
    public Bitmap loadBitmap(int size) {
        // Ignores size. The bitmap is built from colorIndex on every call.
        return colorBitmaps.createBitmap(colorIndex);
    }

    @Override
    public Bitmap getBitmap() {
        return loadBitmap(1);
    }

    /**
     * Reports false because the bitmap is generated, not loaded from a resource.
     */
    @Override
    public boolean hasImageResource() {
        return false;
    }

    /**
     * Brush color items are never closable.
     */
    @Override
    public boolean isClosable() {
        return false;
    }
}
