/*
 * Holds the adjustment tool's two item lists and carries them across a Parcel. The no-argument
 * constructor fills both lists with defaults. The Parcel constructor instead appends exactly what
 * writeToParcel wrote, so a restored config keeps the lists as they were rather than the defaults.
 * The Settings base is given the Event class, and in the parcel that class comes before the lists.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.editor.colors.OptionItem;
import app.editor.colors.QuickBitmapItem;
import app.editor.colors.ValueItem;
import app.image.transform.BaseItemList;
import app.ui.resources.DrawableIds;
import app.ui.resources.StringIds;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Ui settings of the adjustment tool: its options (the values AdjustmentToolPanel switches on:
 * 3 gamma, 4 clarity, 5 contrast, 6 saturation, 7 brightness, 8 temperature, 9 highlight,
 * 10 exposure, 11 shadow, 12 blacks, 13 whites, 14 reset) and its quick options (0 undo, 1 redo).
 */
public class UiConfigAdjustment extends Settings<UiConfigAdjustment.Event> implements Parcelable {

    public enum Event {
        CONFIG_DIRTY
    }

    /**
     * The order of adding is the order of the list. The number passed to each OptionItem
     * identifies the option, not its position, so reset (14) sits first here even though its id is
     * the highest.
     */
    public BaseItemList<ValueItem> optionItems = new BaseItemList<>();
    /**
     * It is declared as ArrayList but built as a BaseItemList, so BaseItemList must extend
     * ArrayList.
     */
    public ArrayList<ValueItem> quickOptionItems = new BaseItemList<>();

    public UiConfigAdjustment() {
        super(Event.class);
        optionItems.add(new OptionItem(14, StringIds.pesdk_adjustments_button_reset));
        optionItems.add(new OptionItem(7, StringIds.pesdk_adjustments_button_brightnessTool));
        optionItems.add(new OptionItem(5, StringIds.pesdk_adjustments_button_contrastTool));
        optionItems.add(new OptionItem(6, StringIds.pesdk_adjustments_button_saturationTool));
        optionItems.add(new OptionItem(4, StringIds.pesdk_adjustments_button_clarityTool));
        optionItems.add(new OptionItem(11, StringIds.pesdk_adjustments_button_shadowTool));
        optionItems.add(new OptionItem(9, StringIds.pesdk_adjustments_button_highlightTool));
        optionItems.add(new OptionItem(10, StringIds.pesdk_adjustments_button_exposureTool));
        optionItems.add(new OptionItem(3, StringIds.pesdk_adjustments_button_gammaTool));
        optionItems.add(new OptionItem(12, StringIds.pesdk_adjustments_button_blacksTool));
        optionItems.add(new OptionItem(13, StringIds.pesdk_adjustments_button_whitesTool));
        optionItems.add(new OptionItem(8, StringIds.pesdk_adjustments_button_temperatureTool));
        quickOptionItems.add(new QuickBitmapItem(0, DrawableIds.brivatix_icon_undo, false));
        quickOptionItems.add(new QuickBitmapItem(1, DrawableIds.brivatix_icon_redo, false));
    }

    /**
     * Field initializers have already made both lists empty when this body runs. readList
     * therefore appends into fresh lists, and none of the no-argument defaults are mixed in.
     */
    public UiConfigAdjustment(Parcel in) {
        super(in);
        in.readList(optionItems, ValueItem.class.getClassLoader());
        in.readList(quickOptionItems, ValueItem.class.getClassLoader());
    }

    @Override
    public boolean isHistoryEnabled() {
        // A UI config is not tracked by the settings history.
        return false;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum class first (read back by super), then the lists.
        dest.writeSerializable(enumClass);
        dest.writeList(optionItems);
        dest.writeList(quickOptionItems);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object; createFromParcel hands the
     * parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<UiConfigAdjustment> CREATOR = new Parcelable.Creator<UiConfigAdjustment>() {
        public UiConfigAdjustment createFromParcel(Parcel in) {
            return new UiConfigAdjustment(in);
        }

        public UiConfigAdjustment[] newArray(int size) {
            return new UiConfigAdjustment[size];
        }
    };
}
