/*
 * Holds integer identifiers for text strings. They cover package entries, the app name, two
 * brivatix_ entries, editor titles, buttons, colour names and alert texts, overlay asset names and
 * blend-mode buttons, plus one status-bar entry. All fields but pesdk_overlay_asset_none are
 * compile-time constants set at declaration. That one field is a blank final assigned in the
 * static initializer. Values rise in declaration order with gaps between groups.
 */
package app.resources.ids;

/**
 * The class is final with only static fields and no methods. The implicit public constructor still
 * exists, but no instance is needed to read any value.
 */
public final class StringResources {
    /**
     * The five PACKAGE__ entries have the lowest values, 2131886082 to 2131886110, and sort first
     * because uppercase letters precede lowercase.
     */
    public static final int PACKAGE__ly_img_android = 2131886082;
    public static final int PACKAGE__ly_img_android_pesdk_assets_overlay_basic = 2131886087;
    public static final int PACKAGE__ly_img_android_pesdk_backend_overlay = 2131886097;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131886102;
    public static final int PACKAGE__ly_img_android_pesdk_ui_overlay = 2131886110;
    public static final int app_name = 2131886145;
    public static final int brivatix_pesdk_license_path = 2131886309;
    public static final int brivatix_pesdk_module_package = 2131886310;
    public static final int pesdk_adjustments_title_name = 2131886497;
    public static final int pesdk_brush_title_name = 2131886505;
    public static final int pesdk_common_button_flipH = 2131886511;
    public static final int pesdk_common_button_flipV = 2131886512;
    public static final int pesdk_common_button_redo = 2131886513;
    public static final int pesdk_common_button_undo = 2131886514;
    /**
     * The eighteen colour titles, from aquamarin to yellow, run without a gap from 2131886515 to
     * 2131886532.
     */
    public static final int pesdk_common_title_aquamarinColor = 2131886515;
    public static final int pesdk_common_title_blackColor = 2131886516;
    public static final int pesdk_common_title_blueColor = 2131886517;
    public static final int pesdk_common_title_colorPicker = 2131886518;
    public static final int pesdk_common_title_goldColor = 2131886519;
    public static final int pesdk_common_title_grayColor = 2131886520;
    public static final int pesdk_common_title_greenColor = 2131886521;
    public static final int pesdk_common_title_lightBlueColor = 2131886522;
    public static final int pesdk_common_title_oliveColor = 2131886523;
    public static final int pesdk_common_title_orangeColor = 2131886524;
    public static final int pesdk_common_title_orchidColor = 2131886525;
    public static final int pesdk_common_title_pinkColor = 2131886526;
    public static final int pesdk_common_title_pipettableColor = 2131886527;
    public static final int pesdk_common_title_purpleColor = 2131886528;
    public static final int pesdk_common_title_redColor = 2131886529;
    public static final int pesdk_common_title_transparentColor = 2131886530;
    public static final int pesdk_common_title_whiteColor = 2131886531;
    public static final int pesdk_common_title_yellowColor = 2131886532;
    /**
     * The editor strings continue directly from yellowColor at 2131886533 and run consecutively to
     * 2131886543.
     */
    public static final int pesdk_editor_accept = 2131886533;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131886534;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131886535;
    public static final int pesdk_editor_cancel = 2131886536;
    public static final int pesdk_editor_save = 2131886537;
    public static final int pesdk_editor_text_closeEditorAlert = 2131886538;
    public static final int pesdk_editor_text_exportProgress = 2131886539;
    public static final int pesdk_editor_text_exportProgressUnknown = 2131886540;
    public static final int pesdk_editor_title_closeEditorAlert = 2131886541;
    public static final int pesdk_editor_title_mainMenu = 2131886542;
    public static final int pesdk_editor_title_name = 2131886543;
    public static final int pesdk_filter_title_name = 2131886623;
    public static final int pesdk_focus_title_name = 2131886629;
    public static final int pesdk_frame_title_name = 2131886639;
    public static final int pesdk_overlay_asset_golden = 2131886642;
    public static final int pesdk_overlay_asset_lightleak1 = 2131886643;
    public static final int pesdk_overlay_asset_mosaic = 2131886644;
    /**
     * This field is not a constant expression, so it cannot be a switch case label or annotation
     * argument. Reading it triggers initialization of this class, which sets it to 2131886645.
     */
    public static final int pesdk_overlay_asset_none;
    public static final int pesdk_overlay_asset_paper = 2131886646;
    public static final int pesdk_overlay_asset_rain = 2131886647;
    public static final int pesdk_overlay_asset_vintage = 2131886648;
    /**
     * The nine blend-mode button labels run without a gap from 2131886649 to 2131886657.
     */
    public static final int pesdk_overlay_button_blendModeColorBurn = 2131886649;
    public static final int pesdk_overlay_button_blendModeDarken = 2131886650;
    public static final int pesdk_overlay_button_blendModeHardLight = 2131886651;
    public static final int pesdk_overlay_button_blendModeLighten = 2131886652;
    public static final int pesdk_overlay_button_blendModeMultiply = 2131886653;
    public static final int pesdk_overlay_button_blendModeNormal = 2131886654;
    public static final int pesdk_overlay_button_blendModeOverlay = 2131886655;
    public static final int pesdk_overlay_button_blendModeScreen = 2131886656;
    public static final int pesdk_overlay_button_blendModeSoftLight = 2131886657;
    public static final int pesdk_overlay_text_intensityValue = 2131886658;
    public static final int pesdk_overlay_title_name = 2131886659;
    public static final int pesdk_sticker_title_name = 2131886673;
    /**
     * The fields are placed by ascending value rather than by name. At 2131886699,
     * pesdk_obviLix_title_name sits between the sticker (2131886673) and text (2131886715) titles.
     */
    public static final int pesdk_obviLix_title_name = 2131886699;
    public static final int pesdk_text_title_name = 2131886715;
    public static final int pesdk_transform_title_name = 2131886721;
    /**
     * This is the highest value in the class.
     */
    public static final int status_bar_notification_info_overflow = 2131886861;

    static {
        // 2131886645 fills the single gap between mosaic (2131886644) and paper (2131886646). The
        // seven overlay asset names therefore run consecutively from 2131886642 to 2131886648.
        pesdk_overlay_asset_none = 2131886645;
    }
}
