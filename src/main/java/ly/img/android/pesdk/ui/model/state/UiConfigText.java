/*
 * Holds the UI settings for the text tool: fonts, font previews, color palettes, and optional
 * defaults for color, background color, font and alignment. The no-argument constructor builds a
 * base palette, derives the text and background palettes from it, and attaches a listener that
 * rebuilds textFonts from fontList on most list changes. The getters for the defaults return a set
 * value, or else pick one from the matching list, store it and return it; on an empty list they
 * throw. Parceling writes and reads nine fields in one fixed order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.editor.colors.ColorItem;
import app.editor.colors.ColorPipetteItem;
import app.editor.colors.FontItem;
import app.editor.colors.FontPreviewItem;
import app.image.transform.BaseItemList;
import app.ui.brush.StringIds;
import app.editor.sdk.core.backend.model.color.ToolContext;
import ui.widget.IndexedItemList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Model Class for the text tool interface
 */
public class UiConfigText extends Settings<UiConfigText.DirtyFlag> implements Parcelable {
    /**
     * Its class object is passed to the Settings base; CONFIG_DIRTY is the only constant.
     */
    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    /**
     * Source list of fonts; in an instance built by the no-argument constructor, changes to it
     * rebuild textFonts.
     */
    public IndexedItemList<FontItem> fontList = new IndexedItemList<>();
    /**
     * Preview entries derived from fontList, one FontPreviewItem per font, holding its key and
     * title in the same order.
     */
    public IndexedItemList<FontPreviewItem> textFonts = new IndexedItemList<>();

    /**
     * Base palette of fifteen colors used to seed the two lists below; it is not written to a
     * parcel, so an instance built from a parcel has this list empty.
     */
    public BaseItemList<ColorItem> colors = new BaseItemList<>();
    /**
     * Sixteen entries by default: a pipette entry followed by the fifteen base colors.
     */
    public BaseItemList<ColorItem> textColorList = new BaseItemList<>();
    /**
     * Seventeen entries by default: pipette, transparent, then the fifteen base colors.
     */
    public BaseItemList<ColorItem> textBackgroundColorList = new BaseItemList<>();

    /**
     * Null means the text color is not set yet; getTextColor fills it on first call.
     */
    public Integer textColor = null;
    /**
     * Null means not set yet; getTextBackgroundColor fills it on first call.
     */
    public Integer textBackgroundColor = null;
    /**
     * Null means not set yet; getDefaultFont fills it from the first font.
     */
    public String defaultFont = null;
    /**
     * Null when no alignment was chosen; writeSerializable and readSerializable carry the null
     * through a parcel.
     */
    public Paint.Align textAlign = null;

    public UiConfigText() {
        super(UiConfigText.DirtyFlag.class);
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

        textColorList.add(new ColorPipetteItem(StringIds.pesdk_common_title_pipettableColor));
        // The base colors come after the pipette entry, so index 1 holds white.
        textColorList.addAll(colors);

        textBackgroundColorList.add(new ColorPipetteItem(StringIds.pesdk_common_title_pipettableColor));
        // Transparent sits at index 1 here, so a background can be cleared without the pipette.
        textBackgroundColorList.add(new ColorItem(StringIds.pesdk_common_title_transparentColor, new ToolContext(Color.TRANSPARENT)));
        textBackgroundColorList.addAll(colors);

        // Rebuild the font preview list whenever the font list changes
        fontList.listeners.add(new BaseItemList.ItemListListener<FontItem>() {
            @Override
            public void onListChanged(List<FontItem> list) {
                // Clearing first keeps textFonts from collecting duplicates, since copyFonts only
                // appends.
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }

            @Override
            public void onItemInserted(List<FontItem> list, int position) {
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }

            @Override
            public void onItemChanged(List<FontItem> list, int position) {
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }

            @Override
            public void onItemRemoved(List<FontItem> list, int position) {
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }

            @Override
            public void onItemMoved(List<FontItem> list, int position) {
            }

            @Override
            public void onItemRangeInserted(List<FontItem> list, int positionStart, int itemCount) {
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }

            @Override
            public void onItemRangeUpdated(List<FontItem> list, int positionStart, int itemCount) {
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }

            @Override
            public void onItemRangeRemoved(List<FontItem> list, int positionStart, int itemCount) {
                textFonts.clear();
                copyFonts((IndexedItemList) list, textFonts);
            }
        });
    }

    /**
     * Appends one preview per font in source order and returns target; it never clears target, so
     * callers clear it first.
     */
    private IndexedItemList copyFonts(IndexedItemList<FontItem> source, IndexedItemList<FontPreviewItem> target) {
        for (FontItem item : source) {
            target.add(new FontPreviewItem(item.itemKey, item.title));
        }
        return target;
    }

    /**
     * Returns the default font id.
     *
     * @return the default fonts id
     */
    public String getDefaultFont() {
        // A set default wins; otherwise the first font's key is chosen and stored.
        if (defaultFont != null) {
            return defaultFont;
        } else {
            if (fontList.size() > 0) {
                // Storing the key means later changes to fontList do not change the default once
                // it is read.
                defaultFont = fontList.get(0).itemKey;
                return defaultFont;
            }
            // With no default and an empty fontList there is nothing to pick, so the call fails.
            throw new RuntimeException("The UiConfigText.fontList is empty, " +
                    "please provide at minimum one item or set UiConfigText.setDefaultFont(String id)");
        }
    }

    /**
     * Returns the default text color.
     *
     * @return Returns the default text color
     */
    public int getTextColor() {
        if (textColor != null) {
            return textColor;
        } else {
            if (textColorList.size() > 0) {
                ColorItem item = null;
                // The loop stops at the first non-pipette entry; with the default list [pipette,
                // white, ...] it sets item to the pipette, then to white, and breaks.
                for (ColorItem colorItem : textColorList) {
                    item = colorItem;
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        break;
                    }
                }
                // If every entry is a pipette, item is the last one and its color is used; the
                // value is stored, so later list changes do not alter it.
                textColor = item.getColor().getColorValue();
                return textColor;
            }
            throw new RuntimeException("The UiConfigText.textColorList is empty, " +
                    "please provide at minimum one item or set UiConfigText.setDefaultTextColor(int color)");
        }
    }

    /**
     * Returns the default text background color
     *
     * @return Returns the default text background color
     */
    public int getTextBackgroundColor() {
        if (textBackgroundColor != null) {
            return textBackgroundColor;
        } else {
            if (textBackgroundColorList.size() > 0) {
                ColorItem item = null;
                // With the default list [pipette, transparent, ...] the loop stops at transparent,
                // so the default background is Color.TRANSPARENT.
                for (ColorItem colorItem : textBackgroundColorList) {
                    item = colorItem;
                    if (!(colorItem instanceof ColorPipetteItem)) {
                        break;
                    }
                }
                // The value is stored, so later calls return it even if the list changes.
                textBackgroundColor = item.getColor().getColorValue();
                return textBackgroundColor;
            }
            throw new RuntimeException("The UiConfigText.textBackgroundColorList is empty, " +
                    "please provide at minimum one item or set UiConfigText.setDefaultTextBackgroundColor(int color)");
        }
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
        // Write order: enum class, fontList, textFonts, textColorList, textBackgroundColorList,
        // textColor, textBackgroundColor, defaultFont, textAlign; the Parcel constructor reads in
        // the same order.
        dest.writeSerializable(enumClass);
        dest.writeList(fontList);
        dest.writeList(textFonts);
        dest.writeList(textColorList);
        dest.writeList(textBackgroundColorList);
        // writeValue keeps null distinct from a number, so an unset color stays unset after a
        // round trip.
        dest.writeValue(this.textColor);
        dest.writeValue(this.textBackgroundColor);
        dest.writeString(this.defaultFont);
        // Paint.Align is an enum and so serializable; a null alignment is written as null.
        dest.writeSerializable(this.textAlign);
    }

    /**
     * Android finds this field by its exact name when unparceling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<UiConfigText> CREATOR
            = new Creator<UiConfigText>() {
        @SuppressWarnings("unchecked")
        public UiConfigText createFromParcel(Parcel in) {
            return new UiConfigText(in);
        }

        public UiConfigText[] newArray(int size) {
            return new UiConfigText[size];
        }
    };

    /**
     * Constructor for {@link Parcelable}.
     *
     * @param in a valid parcel
     */
    public UiConfigText(Parcel in) {
        super(in);
        // Each read matches one write in writeToParcel order; changing either side alone shifts
        // every later field.
        fontList = IndexedItemList.readFromParcel(in, FontItem.class.getClassLoader());
        textFonts = IndexedItemList.readFromParcel(in, FontPreviewItem.class.getClassLoader());
        textColorList = BaseItemList.readItemsFromParcel(in, ColorItem.class.getClassLoader());
        textBackgroundColorList = BaseItemList.readItemsFromParcel(in, ColorItem.class.getClassLoader());
        // The cast matches the Integer written by writeValue; a null comes back as null.
        textColor = (Integer) in.readValue(Integer.class.getClassLoader());
        textBackgroundColor = (Integer) in.readValue(Integer.class.getClassLoader());
        defaultFont = in.readString();
        // Last field read; a null written earlier yields a null alignment.
        textAlign = (Paint.Align) in.readSerializable();
    }
}
