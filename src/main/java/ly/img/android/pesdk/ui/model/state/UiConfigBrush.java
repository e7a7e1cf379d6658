/*
 * Keeps the brush tool's colour choices and carries them across a Parcel. The no-argument
 * constructor builds the default palette. The Parcel constructor replaces colorList with whatever
 * was written and restores defaultBrushColor, including null. writeToParcel and the Parcel
 * constructor must stay in step: the enum class, then the colour list, then the nullable colour.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import app.image.transform.BaseItemList;
import app.ui.brush.StringIds;
import app.editor.sdk.core.backend.model.color.ToolContext;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Model Class for the brush tool interface: the colours the brush colour panel offers and the
 * colour a new brush starts with.
 */
public class UiConfigBrush extends Settings<UiConfigBrush.DirtyFlag> implements Parcelable {
    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    /**
     * A pipette followed by the fifteen swatches the text tool offers as well.
     */
    public BaseItemList<ColorItem> colorList = new BaseItemList<>();

    /**
     * Null means no explicit choice: the brush panel then takes the first colour of colorList that
     * is not a pipette and stores it here.
     */
    public Integer defaultBrushColor = null;

    /**
     * Colours are ARGB ints with alpha 0xFF, so every swatch is opaque. For example, 0xFF7D7D7D
     * has red, green and blue all 0x7D (125), a mid grey. The pipette goes in at index 0, ahead of
     * the fifteen swatches.
     */
    public UiConfigBrush() {
        super(UiConfigBrush.DirtyFlag.class);
        colorList.add(new ColorPipetteItem(StringIds.pesdk_common_title_pipettableColor));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_whiteColor, new ToolContext(Color.WHITE)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_grayColor, new ToolContext(0xFF7D7D7D)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_blackColor, new ToolContext(Color.BLACK)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_lightBlueColor, new ToolContext(0xFF66CCFF)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_blueColor, new ToolContext(0xFF6686FF)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_purpleColor, new ToolContext(0xFF8666FF)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_orchidColor, new ToolContext(0xFFBD67E3)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_pinkColor, new ToolContext(0xFFFF65CB)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_redColor, new ToolContext(0xFFE75050)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_orangeColor, new ToolContext(0xFFF28855)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_goldColor, new ToolContext(0xFFFECC66)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_yellowColor, new ToolContext(0xFFFFF763)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_oliveColor, new ToolContext(0xFFCBFF65)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_greenColor, new ToolContext(0xFF9CEF96)));
        colorList.add(new ColorItem(StringIds.pesdk_common_title_aquamarinColor, new ToolContext(0xFF54FFEA)));
    }

    /**
     * Returns false, as the other UI configs do, so palette settings are not tracked by the
     * settings history.
     */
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
        // Field order must match the Parcel constructor.
        dest.writeSerializable(enumClass);
        dest.writeList(colorList);
        // writeValue tags the value's type, so a null colour is written as null and comes back as
        // null rather than as 0.
        dest.writeValue(defaultBrushColor);
    }

    public static final Creator<UiConfigBrush> CREATOR = new Creator<UiConfigBrush>() {
        public UiConfigBrush createFromParcel(Parcel in) {
            return new UiConfigBrush(in);
        }

        public UiConfigBrush[] newArray(int size) {
            return new UiConfigBrush[size];
        }
    };

    /**
     * The list built by the field initializer is discarded: colorList is replaced by the one read,
     * so the default palette is not rebuilt here.
     */
    public UiConfigBrush(Parcel in) {
        super(in);
        colorList = BaseItemList.readItemsFromParcel(in, ColorItem.class.getClassLoader());
        // The cast is needed because readValue returns Object. A null that was written comes back
        // as null, which keeps the panel's fall-back to the first colour that is not a pipette.
        defaultBrushColor = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
