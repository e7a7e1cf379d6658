/*
 * Holds the UI settings for the overlay tool: a list of overlay layers and a list of blend modes
 * to choose from. The no-argument constructor leaves the layers empty and fills the blend modes in
 * a fixed order, while the Parcel constructor restores both lists. writeToParcel writes the enum
 * class, then layers, then blend modes, and the Parcel constructor reads them back in that same
 * order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.render.blend.BlendMode;
import app.resource.StringResources;
import app.editor.colors.BlendModeItem;
import app.editor.colors.OverlayItem;
import ui.widget.IndexedItemList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Ui settings class to handle the settings for the overlay tool
 */
public class UiConfigOverlay extends Settings<UiConfigOverlay.DirtyFlag> implements Parcelable {
    /**
     * Starts empty; the caller supplies the overlay entries, and the list is the first one written
     * to a parcel.
     */
    public IndexedItemList<OverlayItem> layers = new IndexedItemList<>();
    /**
     * Filled by the constructor with nine entries, each pairing a title string resource with a
     * BlendMode.
     */
    public IndexedItemList<BlendModeItem> blendModes;

    public UiConfigOverlay() {
        super(UiConfigOverlay.DirtyFlag.class);
        blendModes = new IndexedItemList<>();
        // A second name for the very same list, so each add below goes into blendModes.
        IndexedItemList<BlendModeItem> rawBlendModes = blendModes;
        // The order of these adds is the order the entries hold in the list, with NORMAL first.
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
        rawBlendModes.add(new BlendModeItem(StringResources.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
    }

    /**
     * The events related to the overlay settings (related to UiConfigOverlay)
     */
    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    @Override
    public boolean isHistoryEnabled() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three writes must match the read order in the Parcel constructor: enum class,
        // layers, blend modes.
        dest.writeSerializable(enumClass);
        dest.writeList(layers);
        dest.writeList(blendModes);
    }

    public static final Parcelable.Creator<UiConfigOverlay> CREATOR
            = new Parcelable.Creator<UiConfigOverlay>() {
        @SuppressWarnings("unchecked")
        public UiConfigOverlay createFromParcel(Parcel in) {
            return new UiConfigOverlay(in);
        }

        public UiConfigOverlay[] newArray(int size) {
            return new UiConfigOverlay[size];
        }
    };

    /**
     * Constructor for {@link Parcelable}
     *
     * @param in the surrounding parcel
     */
    public UiConfigOverlay(Parcel in) {
        super(in);
        blendModes = new IndexedItemList<>();
        // Layers are read before blend modes because writeToParcel wrote them in that order.
        layers = IndexedItemList.readFromParcel(in, OverlayItem.class.getClassLoader());
        blendModes = IndexedItemList.readFromParcel(in, BlendModeItem.class.getClassLoader());
    }
}
