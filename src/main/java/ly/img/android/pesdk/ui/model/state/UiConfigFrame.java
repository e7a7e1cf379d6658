package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import lib.photo.editor.engine.ui.model.item.FrameOption;
import ui.widget.IndexedItemList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Ui settings class for the frame tool: the frames its list shows, in order.
 */
public class UiConfigFrame extends Settings<UiConfigFrame.DirtyFlag> implements Parcelable {
    /**
     * Frame items. It starts empty; whoever opens the editor fills it.
     */
    public IndexedItemList<FrameOption> frameItems = new IndexedItemList<>();

    public UiConfigFrame() {
        super(UiConfigFrame.DirtyFlag.class);
    }

    /**
     * The events related to the frame ui settings
     */
    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    @Override
    public boolean isHistoryEnabled() {
        // A UI config is not tracked by the settings history.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: the enum class (read back by super) comes
        // first, then the frame list.
        dest.writeSerializable(enumClass);
        dest.writeList(frameItems);
    }

    public static final Parcelable.Creator<UiConfigFrame> CREATOR
            = new Parcelable.Creator<UiConfigFrame>() {
        public UiConfigFrame createFromParcel(Parcel in) {
            return new UiConfigFrame(in);
        }

        public UiConfigFrame[] newArray(int size) {
            return new UiConfigFrame[size];
        }
    };

    /**
     * Constructor for {@link Parcelable}
     *
     * @param in the surrounding parcel
     */
    public UiConfigFrame(Parcel in) {
        super(in);
        frameItems = IndexedItemList.readFromParcel(in, FrameOption.class.getClassLoader());
    }
}
