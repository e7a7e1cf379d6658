package lib.photo.editor.engine.ui.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.brush.LayoutIds;
import app.ui.panel.list.ItemViewHolder;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

/**
 * Flexible space of an option bar, as SpaceItem: the spaces of a list share its free length by
 * their multipliers (OptionPanel lays them out once the list is measured).
 */
public class SpaceOption extends ValueOption {

    public static final Parcelable.Creator<SpaceOption> CREATOR = new Parcelable.Creator<SpaceOption>() {
        @Override
        public SpaceOption createFromParcel(Parcel in) {
            return new SpaceOption(in);
        }

        @Override
        public SpaceOption[] newArray(int size) {
            return new SpaceOption[size];
        }
    };

    public int multiplier = 1;
    public int divisor = 1;
    public int baseSize = 0;

    public SpaceOption(int multiplier) {
        super(-1);
        this.multiplier = multiplier;
    }

    public SpaceOption(Parcel in) {
        super(in);
    }

    @Override
    public boolean isClosable() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_space;
    }

    /**
     * This space's share of the free length: multiplier / divisor of baseSize (0 before layout).
     */
    public int getSize() {
        return divisor == 0 ? 0 : multiplier * baseSize / divisor;
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return SpaceFillViewHolder.class;
    }
}
