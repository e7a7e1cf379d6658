/*
 * Builds a blank spacer entry for an option list whose pixel size comes from a dp amount times the
 * display density. The constructor stores the dp amount, and getSize turns it into pixels when the
 * list lays the spacer out. Only the dp amount travels through a parcel. Equality is by identity,
 * so every spacer is its own entry.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import brivatix.core.SdkHelper;
import app.ui.brush.LayoutIds;
import app.ui.panel.list.ItemViewHolder;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

public class DpSpaceItem extends ValueItem {

    public static final Parcelable.Creator<DpSpaceItem> CREATOR = new Parcelable.Creator<DpSpaceItem>() {
        @Override
        public DpSpaceItem createFromParcel(Parcel in) {
            return new DpSpaceItem(in);
        }

        @Override
        public DpSpaceItem[] newArray(int size) {
            return new DpSpaceItem[size];
        }
    };

    /**
     * The default of 1 only holds until the constructor overwrites it.
     */
    public int dpValue = 1;
    /**
     * Read once from the display metrics when the item is created, not when getSize is called.
     */
    public float density = SdkHelper.getResources().getDisplayMetrics().density;

    @Override
    public boolean isClosable() {
        return false;
    }

    public DpSpaceItem(int dpValue) {
        // Passes -1 as the value, so spacers share one value and are told apart only by identity.
        super(-1);
        this.dpValue = dpValue;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_space;
    }

    /**
     * Rounds dp times density to the nearest pixel. For example, 8 dp at density 2.75 gives 22,
     * and 3 dp at density 1.5 gives 4.5, which rounds up to 5.
     */
    public int getSize() {
        return Math.round(this.dpValue * this.density);
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return SpaceFillViewHolder.class;
    }

    /**
     * density is not written. A restored item has the density current at restore time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeInt(this.value);
        dest.writeInt(this.dpValue);
    }

    public DpSpaceItem(Parcel in) {
        super(in);
        // dpValue is the last int written, so it is read only after the inherited constructor has
        // consumed the earlier fields.
        this.dpValue = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        // Two spacers with the same dpValue still count as different entries.
        return this == o;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
