/*
 * Describes a spacer whose pixel size is baseSize times multiplier divided by divisor, in place of
 * the dp-based size of its parent. The constructor sets only multiplier, so the caller must set
 * baseSize, and divisor if it is not 1, before the size is useful. Equality is by identity.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.brush.LayoutIds;
import app.ui.panel.list.ItemViewHolder;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

public class SpaceItem extends DpSpaceItem {

    public static final Parcelable.Creator<SpaceItem> CREATOR = new Parcelable.Creator<SpaceItem>() {
        @Override
        public SpaceItem createFromParcel(Parcel in) {
            return new SpaceItem(in);
        }

        @Override
        public SpaceItem[] newArray(int size) {
            return new SpaceItem[size];
        }
    };

    public int multiplier = 1;
    public int divisor = 1;
    /**
     * Stays 0 until a caller sets it, and while it is 0 getSize returns 0.
     */
    public int baseSize = 0;

    @Override
    public boolean isClosable() {
        return false;
    }

    public SpaceItem(int multiplier) {
        // Passes -1 as dpValue, so the inherited dp size is not what this spacer reports.
        super(-1);
        this.multiplier = multiplier;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_space;
    }

    @Override
    public int getSize() {
        // Uses integer arithmetic with the multiplication first. For example, multiplier 3,
        // baseSize 10 and divisor 2 give 15, while multiplier 1, baseSize 5 and divisor 2 give 2.
        // A divisor of 0 throws ArithmeticException.
        return multiplier * baseSize / divisor;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return SpaceFillViewHolder.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeInt(this.value);
        // multiplier, divisor and baseSize are not written, so a restored spacer has 1, 1 and 0
        // and reports size 0 until baseSize is set again.
        dest.writeInt(this.dpValue);
    }

    public SpaceItem(Parcel in) {
        super(in);
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
