/*
 * Describes a value option drawn with the quick-option layout. Its constructors and parcel writing
 * are inherited from ValueItem, and its own CREATOR makes a parcelled item come back as a
 * QuickItem.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.ui.brush.LayoutIds;

public class QuickItem extends ValueItem {
    public static final Parcelable.Creator<QuickItem> CREATOR = new Parcelable.Creator<QuickItem>() {
        @Override
        public QuickItem createFromParcel(Parcel in) {
            return new QuickItem(in);
        }

        @Override
        public QuickItem[] newArray(int size) {
            return new QuickItem[size];
        }
    };

    public QuickItem(int value, int titleText, ImageSource drawableRes) {
        super(value, titleText, drawableRes);
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_quick_option;
    }

    /**
     * It reads exactly what ValueItem's writeToParcel wrote, since this class neither overrides it
     * nor adds fields.
     */
    public QuickItem(Parcel in) {
        super(in);
    }
}
