/*
 * A ColorItem variant that keeps the parent's data and its Parcel reading but binds to
 * SmallColorViewHolder with its own layout id; CREATOR and writeToParcel let it travel through a
 * Parcel as a ColorItem2.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.sdk.core.backend.model.color.ToolContext;
import app.res.text.DesignIds;
import app.ui.panel.list.ItemViewHolder;
import ly.img.android.pesdk.ui.viewholder.SmallColorViewHolder;

public class ColorItem2 extends ColorItem {
    public static final Parcelable.Creator<ColorItem2> CREATOR = new Parcelable.Creator<ColorItem2>() {
        @Override
        public ColorItem2 createFromParcel(Parcel parcel) {
            return new ColorItem2(parcel);
        }

        @Override
        public ColorItem2[] newArray(int i) {
            return new ColorItem2[i];
        }
    };

    public ColorItem2(int i, ToolContext toolContext) {
        super(i, toolContext);
    }

    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        return SmallColorViewHolder.class;
    }

    @Override
    public int getLayoutResId() {
        return DesignIds.brivatix_design_color_item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The fields are written as a string, then a parcelable, then another parcelable. The
        // ColorItem(Parcel) constructor, reached through ColorItem2(Parcel), has to read them back
        // in this same order.
        parcel.writeString(this.title);
        parcel.writeParcelable(this.imageSource, i);
        parcel.writeParcelable(getColor(), i);
    }

    public ColorItem2(Parcel parcel) {
        super(parcel);
    }
}
