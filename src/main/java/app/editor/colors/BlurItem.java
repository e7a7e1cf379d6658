/*
 * Describes a list option that uses the shared option layout and always reports an image resource;
 * the value given at construction decides closability, and only values 3 and 4 are closable.
 */
package app.editor.colors;

import lib.photo.editor.engine.ui.model.item.ValueOption;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.editor.frame.LayoutRes;

public class BlurItem extends ValueOption {
    public BlurItem(int value, int titleText, ImageSource drawableRes) {
        super(value, titleText, drawableRes);
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes.brivatix_list_item_option;
    }

    @Override
    public boolean isClosable() {
        return this.value == 4 || this.value == 3;
    }

    @Override
    public boolean hasImageResource() {
        return true;
    }
}
