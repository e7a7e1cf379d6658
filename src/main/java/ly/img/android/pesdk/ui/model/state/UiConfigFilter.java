package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.LabeledItem;
import ui.widget.IndexedItemList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Ui settings class for the filter tool: the filters and filter folders its list shows, in order.
 */
public class UiConfigFilter extends Settings<UiConfigFilter.DirtyFlag> implements Parcelable {
    /**
     * Filter items and folders of filter items. It starts empty; whoever opens the editor fills it.
     */
    public IndexedItemList<LabeledItem> filterList = new IndexedItemList<>();

    public UiConfigFilter() {
        super(UiConfigFilter.DirtyFlag.class);
    }

    /**
     * The events related to the filter ui settings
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
        // first, then the filter list.
        dest.writeSerializable(enumClass);
        dest.writeList(filterList);
    }

    public static final Parcelable.Creator<UiConfigFilter> CREATOR
            = new Parcelable.Creator<UiConfigFilter>() {
        public UiConfigFilter createFromParcel(Parcel in) {
            return new UiConfigFilter(in);
        }

        public UiConfigFilter[] newArray(int size) {
            return new UiConfigFilter[size];
        }
    };

    /**
     * Constructor for {@link Parcelable}
     *
     * @param in the surrounding parcel
     */
    public UiConfigFilter(Parcel in) {
        super(in);
        filterList = IndexedItemList.readFromParcel(in, LabeledItem.class.getClassLoader());
    }
}
