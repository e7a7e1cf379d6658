/*
 * Holds the UI settings for the sticker tool: a list of sticker categories and a color palette.
 * The no-argument constructor leaves the categories empty and fills the palette, while the Parcel
 * constructor restores both lists. The fields are written as enum class, sticker types, colors,
 * and read back in that order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import app.editor.colors.StickerCategoryItem;
import app.ui.brush.StringIds;
import app.image.transform.BaseItemList;
import app.editor.sdk.core.backend.model.color.ToolContext;
import ui.widget.IndexedItemList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * The UiConfigSticker class is for setup the sticker ui
 */
public class UiConfigSticker extends Settings<UiConfigSticker.DirtyFlag> implements Parcelable {

    /**
     * Empty by default; the caller adds the categories, and this list is written to a parcel
     * before the colors.
     */
    public IndexedItemList<StickerCategoryItem> stickerTypes = new IndexedItemList<>();
    /**
     * Palette for stickers; the constructor adds seventeen entries, a pipette entry first, then
     * transparent, then fifteen named colors.
     */
    public BaseItemList<ColorItem> colors = new BaseItemList<>();

    /**
     * Declares no constants; only its class object is passed to the Settings base.
     */
    public enum DirtyFlag {
    }

    public UiConfigSticker() {
        super(UiConfigSticker.DirtyFlag.class);
        // The pipette entry has a title but no fixed ToolContext, unlike every other entry added
        // here.
        colors.add(new ColorPipetteItem(StringIds.pesdk_common_title_pipettableColor));
        // Color.TRANSPARENT gives stickers a fully clear choice that the text palettes in the
        // other settings classes here do not open with.
        colors.add(new ColorItem(StringIds.pesdk_common_title_transparentColor, new ToolContext(Color.TRANSPARENT)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_whiteColor, new ToolContext(Color.WHITE)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_grayColor, new ToolContext(0xFF7D7D7D)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_blackColor, new ToolContext(Color.BLACK)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_lightBlueColor, new ToolContext(0xFF66CCFF)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_blueColor, new ToolContext(0xFF6686FF)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_purpleColor, new ToolContext(0xFF8666FF)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_orchidColor, new ToolContext(0xFFBD67E3)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_pinkColor, new ToolContext(0xFFFF65CB)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_redColor, new ToolContext(0xFFE75050)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_orangeColor, new ToolContext(0xFFF28855)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_goldColor, new ToolContext(0xFFFECC66)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_yellowColor, new ToolContext(0xFFFFF763)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_oliveColor, new ToolContext(0xFFCBFF65)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_greenColor, new ToolContext(0xFF9CEF96)));
        colors.add(new ColorItem(StringIds.pesdk_common_title_aquamarinColor, new ToolContext(0xFF54FFEA)));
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
        // Write order is enum class, sticker types, colors; the Parcel constructor must read in
        // this order.
        dest.writeSerializable(enumClass);
        dest.writeList(stickerTypes);
        dest.writeList(colors);
    }

    public static final Parcelable.Creator<UiConfigSticker> CREATOR
            = new Parcelable.Creator<UiConfigSticker>() {
        @SuppressWarnings("unchecked")
        public UiConfigSticker createFromParcel(Parcel in) {
            return new UiConfigSticker(in);
        }

        public UiConfigSticker[] newArray(int size) {
            return new UiConfigSticker[size];
        }
    };

    /**
     * Constructor for {@link Parcelable}.
     *
     * @param in a valid parcel
     */
    public UiConfigSticker(Parcel in) {
        super(in);
        colors = new BaseItemList<>();
        // Sticker types are read first to match writeToParcel, using the StickerCategoryItem class
        // loader to resolve the items.
        stickerTypes = IndexedItemList.readFromParcel(in, StickerCategoryItem.class.getClassLoader());
        // The colors read from the parcel replace the list, so the restored palette is exactly
        // what was written.
        colors = BaseItemList.readItemsFromParcel(in, ColorItem.class.getClassLoader());
    }
}
