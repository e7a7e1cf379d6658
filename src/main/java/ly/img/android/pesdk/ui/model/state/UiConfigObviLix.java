/*
 * Holds the UI settings for the text design tool: a list of selectable design entries, a color
 * palette, and optional default color and design. The no-argument constructor fills both lists
 * with a fixed set of entries, while the Parcel constructor rebuilds everything from a parcel.
 * writeToParcel and the Parcel constructor must stay in step, because each reads the fields in the
 * order the other wrote them. The class plugs into the Settings base through its DirtyFlag enum
 * class, which is passed to super and later written out as enumClass.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.editor.sdk.core.backend.model.color.ToolContext;
import app.editor.colors.ColorItem;
import app.editor.colors.ColorItem2;
import app.editor.colors.ObviLixItem;
import app.image.transform.BaseItemList;
import app.editor.sdk.core.ui.obvilix.IconResources;
import app.res.text.StringResources;
import ui.widget.IndexedItemList;

/**
 * Ui settings for the text design tool
 */
public class UiConfigObviLix extends Settings<UiConfigObviLix.DirtyFlag> implements Parcelable {
    /**
     * Design entries shown in the tool, in the order they are added in the constructor; sixteen
     * are added by default, each with an id string, a title resource and an icon image source.
     */
    public IndexedItemList<ObviLixItem> textDesigns = new IndexedItemList<>();
    /**
     * Palette offered for text designs; the constructor adds fifteen named ColorItem2 entries, and
     * the first one added appears first.
     */
    public BaseItemList<ColorItem> colors = new BaseItemList<>();
    /**
     * Null means no default color was set; writeValue and readValue carry the null through a
     * parcel round trip unchanged.
     */
    public Integer defaultColor = null;
    /**
     * Null means no default design was set; writeString and readString keep a null as null across
     * a parcel round trip.
     */
    public String defaultDesign = null;

    /**
     * Its class object is what this config passes to the Settings base; CONFIG_DIRTY is the only
     * constant.
     */
    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    public UiConfigObviLix() {
        // Java requires the super call first; it hands over the DirtyFlag class that writeToParcel
        // later serializes as enumClass.
        super(UiConfigObviLix.DirtyFlag.class);
        // Each id string repeats the name of its icon resource. For example,
        // brivatix_text_design_blocks goes with brivatix_icon_text_design_blocks.
        textDesigns.add(new ObviLixItem("brivatix_text_design_blocks", StringResources.pesdk_obviLix_asset_blocks,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_blocks)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_rotated", StringResources.pesdk_obviLix_asset_rotated,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_rotated)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_blocks_light", StringResources.pesdk_obviLix_asset_blocksLight,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_blocks_light)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_equal_width", StringResources.pesdk_obviLix_asset_equalWidth,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_equal_width)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_masked", StringResources.pesdk_obviLix_asset_masked,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_masked)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_celebrate", StringResources.pesdk_obviLix_asset_celebrate,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_celebrate)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_sunshine", StringResources.pesdk_obviLix_asset_sunshine,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_sunshine)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_masked_badge", StringResources.pesdk_obviLix_asset_maskedBadge,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_masked_badge)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_blocks_condensed", StringResources.pesdk_obviLix_asset_blocksCondensed,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_blocks_condensed)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_celebrate_simple", StringResources.pesdk_obviLix_asset_celebrateSimple,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_celebrate_simple)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_equal_width_fat", StringResources.pesdk_obviLix_asset_equalWidthFat,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_equal_width_fat)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_watercolor", StringResources.pesdk_obviLix_asset_watercolor,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_watercolor)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_particles", StringResources.pesdk_obviLix_asset_particles,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_particles)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_masked_speech_bubble", StringResources.pesdk_obviLix_asset_maskedSpeechBubble,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_masked_speech_bubble)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_masked_speech_bubble_comic", StringResources.pesdk_obviLix_asset_maskedSpeechBubbleComic,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_masked_speech_bubble_comic)));
        textDesigns.add(new ObviLixItem("brivatix_text_design_multiline", StringResources.pesdk_obviLix_asset_multiline,
                ly.img.android.pesdk.backend.decoder.ImageSource.create(IconResources.brivatix_icon_text_design_multiline)));
        // Each palette entry pairs a title string resource with a ToolContext built from an int
        // color, using Android Color constants where they exist and hex literals otherwise.
        colors.add(new ColorItem2(StringResources.pesdk_common_title_whiteColor, new ToolContext(Color.WHITE)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_grayColor, new ToolContext(0xFF7D7D7D)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_blackColor, new ToolContext(Color.BLACK)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_lightBlueColor, new ToolContext(0xFF66CCFF)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_blueColor, new ToolContext(0xFF6686FF)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_purpleColor, new ToolContext(0xFF8666FF)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_orchidColor, new ToolContext(0xFFBD67E3)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_pinkColor, new ToolContext(0xFFFF65CB)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_redColor, new ToolContext(0xFFE75050)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_orangeColor, new ToolContext(0xFFF28855)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_goldColor, new ToolContext(0xFFFECC66)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_yellowColor, new ToolContext(0xFFFFF763)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_oliveColor, new ToolContext(0xFFCBFF65)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_greenColor, new ToolContext(0xFF9CEF96)));
        colors.add(new ColorItem2(StringResources.pesdk_common_title_aquamarinColor, new ToolContext(0xFF54FFEA)));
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
        // Order: enum class, designs, colors, default color, default design. The Parcel constructor reads
        // these back in exactly this order, and null defaults stay null.
        dest.writeSerializable(enumClass);
        // writeList writes every element through Parcel's generic value writer, so each
        // ObviLixItem must be a type the parcel can write or the call throws.
        dest.writeList(textDesigns);
        dest.writeList(colors);
        // writeValue tags the value with its type, so a null Integer is recorded as null and
        // readValue can tell it apart from a number.
        dest.writeValue(this.defaultColor);
        dest.writeString(this.defaultDesign);
    }

    /**
     * Android finds this field by its exact name when unparceling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<UiConfigObviLix> CREATOR
            = new Parcelable.Creator<UiConfigObviLix>() {
        @SuppressWarnings("unchecked")
        public UiConfigObviLix createFromParcel(Parcel in) {
            // All reading is left to the Parcel constructor, which consumes the fields in
            // writeToParcel order.
            return new UiConfigObviLix(in);
        }

        public UiConfigObviLix[] newArray(int size) {
            // The returned array holds size null slots for the caller to fill.
            return new UiConfigObviLix[size];
        }
    };

    /**
     * Used by the parcelable interface for re-creation
     */
    public UiConfigObviLix(Parcel in) {
        // super reads the enum class written first. The designs, the colors and the two defaults follow in
        // writeToParcel order.
        super(in);
        // The ObviLixItem class loader lets the parcel resolve the item classes while the designs
        // are rebuilt.
        textDesigns = IndexedItemList.readFromParcel(in, ObviLixItem.class.getClassLoader());
        // readList appends into the list it is given, so a fresh empty list is created first to
        // hold only the parceled colors.
        colors = new BaseItemList<>();
        in.readList(colors, ColorItem.class.getClassLoader());
        // The cast matches what writeValue stored; a null written earlier comes back as null.
        defaultColor = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads the last field written; null in the parcel yields null here.
        defaultDesign = in.readString();
    }
}
