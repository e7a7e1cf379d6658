package lib.photo.editor.engine.ui.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.brush.LayoutIds;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An icon-only button of a panel's quick option bar (undo, redo). enabled2 says whether it can be
 * used now, e.g. whether there is something to undo; its row shows that state.
 */
public class QuickOption extends ValueOption {

    public static final Parcelable.Creator<QuickOption> CREATOR = new Parcelable.Creator<QuickOption>() {
        @Override
        public QuickOption createFromParcel(Parcel in) {
            return new QuickOption(in);
        }

        @Override
        public QuickOption[] newArray(int size) {
            return new QuickOption[size];
        }
    };

    public boolean enabled2;

    public QuickOption(int value, int drawableRes, boolean enabled) {
        super(value, (String) null, ImageSource.create(drawableRes));
        this.enabled2 = enabled;
    }

    public QuickOption(Parcel in) {
        super(in);
        enabled2 = true;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_quick_option;
    }

    /**
     * The row is shown enabled only while the option can be used.
     */
    @Override
    public boolean isExpanded() {
        return enabled2;
    }
}
