/*
 * Represents the focus-mode options. Each mode number from 0 to 4 maps to a title, an icon and a
 * FocusSettings mode. The constructor picks the title and icon from the number, and getFocusMode
 * turns the stored value back into the engine's enum. Any number outside 0 to 4 throws, both at
 * construction and at lookup.
 */
package app.editor.colors;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import app.focus.tool.DrawableIds;
import app.ui.brush.LayoutIds;
import app.focus.tool.StringIds;

public class FocusItem extends ValueItem {
    public static final Parcelable.Creator<FocusItem> CREATOR = new Parcelable.Creator<FocusItem>() {
        @Override
        public FocusItem createFromParcel(Parcel in) {
            return new FocusItem(in);
        }

        @Override
        public FocusItem[] newArray(int size) {
            return new FocusItem[size];
        }
    };

    @Override
    public boolean hasImageResource() {
        return true;
    }

    @Override
    public boolean isClosable() {
        return true;
    }

    public FocusItem(int focusMode) {
        // Two nested conditional chains choose the title and the icon: 0 gives disabled/none, 1
        // radial, 2 mirrored, 3 linear and 4 gaussian. Because the arguments are evaluated before
        // the super call, an unknown mode such as 5 throws before any field is set.
        super(focusMode, focusMode != 0 ? (focusMode != 1 ? (focusMode != 2? (focusMode != 3 ? (focusMode != 4 ? unsupportedFocusMode(): StringIds.pesdk_focus_button_gaussian): StringIds.pesdk_focus_button_linear): StringIds.pesdk_focus_button_mirrored): StringIds.pesdk_focus_button_radial): StringIds.pesdk_focus_title_disabled, ImageSource.create(focusMode != 0 ? (focusMode != 1 ? (focusMode != 2 ? (focusMode != 3 ? (focusMode != 4 ? unsupportedFocusMode() : DrawableIds.brivatix_icon_option_focus_gaussian) : DrawableIds.brivatix_icon_option_focus_linear) : DrawableIds.brivatix_icon_option_focus_mirrored) : DrawableIds.brivatix_icon_option_focus_radial) : DrawableIds.brivatix_icon_option_focus_none));
    }

    /**
     * It is declared to return int only so it can stand in place of a resource id inside the
     * conditional chains. It always throws and never returns.
     */
    private static int unsupportedFocusMode() {
        throw new RuntimeException("Unsupported focus mode.");
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_option;
    }

    /**
     * Mirrors the constructor's numbering, so new FocusItem(3).getFocusMode() returns LINEAR.
     */
    public FocusSettings.FocusMode getFocusMode() {
        switch(this.value) {
            case 0: return FocusSettings.FocusMode.NO_FOCUS;
            case 1: return FocusSettings.FocusMode.RADIAL;
            case 2: return FocusSettings.FocusMode.MIRRORED;
            case 3: return FocusSettings.FocusMode.LINEAR;
            case 4: return FocusSettings.FocusMode.GAUSSIAN;
        }
        // Reached when value is outside 0 to 4, which can happen because value is a public field
        // that can be changed after construction.
        throw new RuntimeException("Unsupported focus mode.");
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        // Writes the same three fields as ValueItem, whose parcel constructor reads value back
        // last.
        dest.writeInt(this.value);
    }

    public FocusItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
