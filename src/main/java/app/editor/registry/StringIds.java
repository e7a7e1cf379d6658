/*
 * Names string ids as int fields between 2131886082 and 2131886861. Thirty-four of them are blank
 * finals that the static block fills: the undo and redo buttons, the color titles, and all sticker
 * buttons and titles. The rest have literal initializers. Only the literal ones are constant
 * expressions, so only they can be copied into readers at compile time or used as case labels. A
 * read of a static-block field runs this class's initializer first.
 */
package app.editor.registry;

public final class StringIds {
    /**
     * The five PACKAGE__ ids are spread across 2131886082 to 2131886111 rather than being
     * consecutive.
     */
    public static final int PACKAGE__ly_img_android = 2131886082;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131886090;
    public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131886098;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131886102;
    public static final int PACKAGE__ly_img_android_pesdk_ui_sticker = 2131886111;
    public static final int app_name = 2131886145;
    /**
     * license_path and module_package are adjacent, at 2131886309 and 2131886310.
     */
    public static final int brivatix_pesdk_license_path = 2131886309;
    public static final int brivatix_pesdk_module_package = 2131886310;
    public static final int pesdk_adjustments_title_name = 2131886497;
    public static final int pesdk_brush_title_name = 2131886505;
    /**
     * flipH (2131886511) and flipV (2131886512) are inline, while redo and undo just after them,
     * 2131886513 and 2131886514, are set in the static block.
     */
    public static final int pesdk_common_button_flipH = 2131886511;
    public static final int pesdk_common_button_flipV = 2131886512;
    public static final int pesdk_common_button_redo;
    public static final int pesdk_common_button_undo;
    /**
     * The seventeen color title fields fill 2131886515 through 2131886532 in the static block. The
     * one exception is colorPicker, which takes 2131886518 inline between blueColor and goldColor.
     */
    public static final int pesdk_common_title_aquamarinColor;
    public static final int pesdk_common_title_blackColor;
    public static final int pesdk_common_title_blueColor;
    public static final int pesdk_common_title_colorPicker = 2131886518;
    public static final int pesdk_common_title_goldColor;
    public static final int pesdk_common_title_grayColor;
    public static final int pesdk_common_title_greenColor;
    public static final int pesdk_common_title_lightBlueColor;
    public static final int pesdk_common_title_oliveColor;
    public static final int pesdk_common_title_orangeColor;
    public static final int pesdk_common_title_orchidColor;
    public static final int pesdk_common_title_pinkColor;
    public static final int pesdk_common_title_pipettableColor;
    public static final int pesdk_common_title_purpleColor;
    public static final int pesdk_common_title_redColor;
    public static final int pesdk_common_title_transparentColor;
    public static final int pesdk_common_title_whiteColor;
    public static final int pesdk_common_title_yellowColor;
    /**
     * The eleven pesdk_editor_* ids run contiguously from 2131886533 to 2131886543, straight after
     * yellowColor (2131886532).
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
    /**
     * editor_title_name closes that run at 2131886543; filter_title_name jumps to 2131886623.
     */
    public static final int pesdk_editor_title_name = 2131886543;
    public static final int pesdk_filter_title_name = 2131886623;
    public static final int pesdk_focus_title_name = 2131886629;
    public static final int pesdk_frame_title_name = 2131886639;
    /**
     * overlay_title_name (2131886659) is the last inline value before the sticker block. The
     * static block fills that block with the fifteen values 2131886660 to 2131886674.
     */
    public static final int pesdk_overlay_title_name = 2131886659;
    public static final int pesdk_sticker_button_add;
    public static final int pesdk_sticker_button_brightness;
    public static final int pesdk_sticker_button_bringToFront;
    public static final int pesdk_sticker_button_color;
    public static final int pesdk_sticker_button_contrast;
    public static final int pesdk_sticker_button_delete;
    public static final int pesdk_sticker_button_flipH;
    public static final int pesdk_sticker_button_flipV;
    public static final int pesdk_sticker_button_opacity;
    public static final int pesdk_sticker_button_replace;
    public static final int pesdk_sticker_button_saturation;
    public static final int pesdk_sticker_button_straighten;
    /**
     * StickerToolRegistry reads sticker_title_name, title_options and title_color (for two tools),
     * so that class's initializer also initializes this one.
     */
    public static final int pesdk_sticker_title_color;
    public static final int pesdk_sticker_title_name;
    public static final int pesdk_sticker_title_options;
    public static final int pesdk_obviLix_title_name = 2131886699;
    public static final int pesdk_text_title_name = 2131886715;
    public static final int pesdk_transform_title_name = 2131886721;
    /**
     * At 2131886861, this is the highest id here.
     */
    public static final int status_bar_notification_info_overflow = 2131886861;

    // Assigned here, so these ids are not compile-time constants.
    static {
        // This runs once, at the first initialization of StringIds. All thirty-four right sides
        // are literals, so reordering these lines changes nothing.
        pesdk_common_button_redo = 2131886513;
        pesdk_common_button_undo = 2131886514;
        pesdk_common_title_aquamarinColor = 2131886515;
        pesdk_common_title_blackColor = 2131886516;
        pesdk_common_title_blueColor = 2131886517;
        pesdk_common_title_goldColor = 2131886519;
        pesdk_common_title_grayColor = 2131886520;
        pesdk_common_title_greenColor = 2131886521;
        pesdk_common_title_lightBlueColor = 2131886522;
        pesdk_common_title_oliveColor = 2131886523;
        pesdk_common_title_orangeColor = 2131886524;
        pesdk_common_title_orchidColor = 2131886525;
        pesdk_common_title_pinkColor = 2131886526;
        // pipettableColor (2131886527) sits among the named colors in the same contiguous run.
        pesdk_common_title_pipettableColor = 2131886527;
        pesdk_common_title_purpleColor = 2131886528;
        pesdk_common_title_redColor = 2131886529;
        pesdk_common_title_transparentColor = 2131886530;
        pesdk_common_title_whiteColor = 2131886531;
        pesdk_common_title_yellowColor = 2131886532;
        pesdk_sticker_button_add = 2131886660;
        pesdk_sticker_button_brightness = 2131886661;
        pesdk_sticker_button_bringToFront = 2131886662;
        pesdk_sticker_button_color = 2131886663;
        pesdk_sticker_button_contrast = 2131886664;
        pesdk_sticker_button_delete = 2131886665;
        pesdk_sticker_button_flipH = 2131886666;
        pesdk_sticker_button_flipV = 2131886667;
        pesdk_sticker_button_opacity = 2131886668;
        pesdk_sticker_button_replace = 2131886669;
        pesdk_sticker_button_saturation = 2131886670;
        pesdk_sticker_button_straighten = 2131886671;
        pesdk_sticker_title_color = 2131886672;
        pesdk_sticker_title_name = 2131886673;
        pesdk_sticker_title_options = 2131886674;
    }
}
