package lib.photo.editor.engine.ui.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.FrameItem;
import lib.photo.editor.engine.ui.adapter.ListItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An entry of the frame tool's list: a frame item an OptionListAdapter shows. Its key is the
 * identifier of the FrameConfig it stands for ("brivatix_frame_none" for no frame).
 */
public class FrameOption extends FrameItem implements ListItem {

    public FrameOption(String id, int titleResourceId, ImageSource imageRes) {
        super(id, titleResourceId, imageRes);
    }

    public FrameOption(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FrameOption> CREATOR = new Parcelable.Creator<FrameOption>() {
        @Override
        public FrameOption createFromParcel(Parcel in) {
            return new FrameOption(in);
        }

        @Override
        public FrameOption[] newArray(int size) {
            return new FrameOption[size];
        }
    };
}
