package app.editor.colors;

import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import app.ui.brush.LayoutIds;

/**
 * Item of an option list.
 *
 * @see AbstractItem
 */
public class OptionItem extends ValueItem {

    public static final Parcelable.Creator<OptionItem> CREATOR = null;

    /**
     * @param value      the value of this option
     * @param titleResId id of the string resource of the title
     */
    public OptionItem(int value, int titleResId) {
        super(value, titleResId);
    }

    /**
     * @param value      the value of this option
     * @param titleResId id of the string resource of the title
     * @param source     image source of option icon
     */
    public OptionItem(int value, int titleResId, ImageSource source) {
        super(value, titleResId, source);
    }

    @Override
    public boolean isClosable() {
        // Only the option whose value is 6 is not closable.
        return value != 6;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_option;
    }

    @Override
    public boolean hasImageResource() {
        // Always reports an image resource, even without an image source, unlike the check in
        // AbstractItem.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
