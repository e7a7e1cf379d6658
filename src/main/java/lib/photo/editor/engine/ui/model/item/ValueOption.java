/*
 * A list option keyed by an int value, used directly and as the base of the quick and space
 * options. Its constructors only forward to ValueItem. CREATOR rebuilds a plain ValueOption, so
 * each subclass declares its own to come back as itself.
 */
package lib.photo.editor.engine.ui.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.ValueItem;
import lib.photo.editor.engine.ui.adapter.ListItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option of an OptionListAdapter identified by an int value, which the panel switches on.
 */
public class ValueOption extends ValueItem implements ListItem {

    public static final Parcelable.Creator<ValueOption> CREATOR = new Parcelable.Creator<ValueOption>() {
        @Override
        public ValueOption createFromParcel(Parcel in) {
            return new ValueOption(in);
        }

        @Override
        public ValueOption[] newArray(int size) {
            return new ValueOption[size];
        }
    };

    /**
     * Value only, with no title or image; SpaceOption passes -1 here.
     */
    public ValueOption(int value) {
        super(value);
    }

    public ValueOption(int value, int titleText, ImageSource image) {
        super(value, titleText, image);
    }

    /**
     * QuickOption passes a null title here for its icon-only buttons.
     */
    public ValueOption(int value, String title, ImageSource image) {
        super(value, title, image);
    }

    public ValueOption(Parcel in) {
        super(in);
    }
}
