/*
 * A main menu entry that keeps the tool id it opens in the final field value, next to the key its
 * parent stores. Both constructors fill value: the normal one from toolId, the Parcel one from
 * itemKey after the parent has read it back.
 */
package lib.photo.editor.engine.ui.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.ToolEntryItem;
import lib.photo.editor.engine.ui.adapter.ListItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A tool of the main menu: value is the tool id the menu opens (see UiState.panelRegistry).
 */
public class ToolEntryOption extends ToolEntryItem implements ListItem {

    public static final Parcelable.Creator<ToolEntryOption> CREATOR = new Parcelable.Creator<ToolEntryOption>() {
        @Override
        public ToolEntryOption createFromParcel(Parcel in) {
            return new ToolEntryOption(in);
        }

        @Override
        public ToolEntryOption[] newArray(int size) {
            return new ToolEntryOption[size];
        }
    };

    public final String value;

    public ToolEntryOption(String toolId, int titleText, ImageSource image) {
        super(toolId, titleText, image);
        value = toolId;
    }

    public ToolEntryOption(Parcel in) {
        super(in);
        // itemKey is only available once super(in) has run, so value can be set only after that
        // call.
        value = itemKey;
    }
}
