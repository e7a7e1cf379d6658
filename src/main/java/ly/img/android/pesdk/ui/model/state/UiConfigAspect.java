package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.CropItem;
import ui.widget.IndexedItemList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Ui settings class for the transform tool: the crop aspects its list shows, in order. Each
 * item's key is the identifier of an AspectRatio of the asset config; an item with the key
 * "brivatix_crop_reset" resets the transform.
 */
public class UiConfigAspect extends Settings<UiConfigAspect.DirtyFlag> implements Parcelable {
    /**
     * Crop items (the transform panel reads the list as e1). It starts with free crop; whoever
     * opens the editor adds the rest.
     */
    public AspectList e1 = new AspectList();

    public UiConfigAspect() {
        super(UiConfigAspect.DirtyFlag.class);
        e1.add(new CropItem());
        // the fixed ratios AssetConfig holds, titled from their ratio when the transform panel shows them
        for (String ratio : new String[]{"1_1", "16_9", "9_16", "4_3", "3_4", "3_2", "2_3"}) {
            e1.add(new CropItem("brivatix_crop_" + ratio));
        }
    }

    /**
     * The crop list, with findById(identifier) to look an item up by its key.
     */
    public static class AspectList extends IndexedItemList<CropItem> {
    }

    /**
     * The events related to the aspect ui settings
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
        // first, then the crop list.
        dest.writeSerializable(enumClass);
        dest.writeList(e1);
    }

    public static final Parcelable.Creator<UiConfigAspect> CREATOR
            = new Parcelable.Creator<UiConfigAspect>() {
        public UiConfigAspect createFromParcel(Parcel in) {
            return new UiConfigAspect(in);
        }

        public UiConfigAspect[] newArray(int size) {
            return new UiConfigAspect[size];
        }
    };

    /**
     * Constructor for {@link Parcelable}
     *
     * @param in the surrounding parcel
     */
    public UiConfigAspect(Parcel in) {
        super(in);
        e1.addAll(IndexedItemList.<CropItem>readFromParcel(in, CropItem.class.getClassLoader()));
    }
}
