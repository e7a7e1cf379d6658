/*
 * A ValueOption with both an icon and a title that uses the quick option row layout instead of its
 * parent's. The Parcel constructor and CREATOR rebuild it as a QuickImageOption through
 * ValueOption's parcel format.
 */
package lib.photo.editor.engine.ui.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.brush.LayoutIds;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A quick option bar button with icon and title (e.g. bring to front).
 */
public class QuickImageOption extends ValueOption {

    public static final Parcelable.Creator<QuickImageOption> CREATOR = new Parcelable.Creator<QuickImageOption>() {
        @Override
        public QuickImageOption createFromParcel(Parcel in) {
            return new QuickImageOption(in);
        }

        @Override
        public QuickImageOption[] newArray(int size) {
            return new QuickImageOption[size];
        }
    };

    public QuickImageOption(int value, int titleText, ImageSource image) {
        super(value, titleText, image);
    }

    public QuickImageOption(Parcel in) {
        super(in);
    }

    @Override
    public int getLayoutResId() {
        // The same row layout QuickOption uses for its icon-only buttons.
        return LayoutIds.brivatix_list_item_quick_option;
    }
}
