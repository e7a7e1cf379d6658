/*
 * Holds int id constants whose values rise in declaration order. The brush button and title ids
 * and most color title ids are blank finals assigned by the static block. BrushToolRegistrar
 * passes pesdk_brush_title_name and pesdk_brush_title_brushColor as the titles of its two
 * ToolStringItem entries, so its static block triggers this class's initialization before building
 * the first of those items.
 */
package app.ui.brush;

public final class StringIds {
    /**
     * The PACKAGE__ fields are compile-time constants, so classes reading them hold copies of
     * these values rather than reading this class at run time.
     */
    public static final int PACKAGE__ly_img_android = 2131886082;

    public static final int PACKAGE__ly_img_android_pesdk_backend_brush = 2131886092;

    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131886102;

    public static final int PACKAGE__ly_img_android_pesdk_ui_brush = 2131886105;

    public static final int app_name = 2131886145;

    public static final int brivatix_pesdk_license_path = 2131886309;

    public static final int brivatix_pesdk_module_package = 2131886310;

    public static final int pesdk_adjustments_title_name = 2131886497;

    /**
     * This field and the four after it take 2131886498 through 2131886502 in the static block.
     * pesdk_brush_text_bufferOverflowWarning at 2131886503 is a plain constant inside that run,
     * and the two brush titles continue with 2131886504 and 2131886505.
     */
    public static final int pesdk_brush_button_bringToFront;

    public static final int pesdk_brush_button_color;

    public static final int pesdk_brush_button_delete;

    public static final int pesdk_brush_button_hardness;

    public static final int pesdk_brush_button_size;

    public static final int pesdk_brush_text_bufferOverflowWarning = 2131886503;

    public static final int pesdk_brush_title_brushColor;

    public static final int pesdk_brush_title_name;

    public static final int pesdk_common_button_flipH = 2131886511;

    public static final int pesdk_common_button_flipV = 2131886512;

    public static final int pesdk_common_button_redo = 2131886513;

    public static final int pesdk_common_button_undo = 2131886514;

    /**
     * Color titles run from 2131886515 to 2131886532. pesdk_common_title_colorPicker at 2131886518
     * and pesdk_common_title_transparentColor at 2131886530 are plain constants, while every other
     * one in that range is a blank final set in the static block.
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

    public static final int pesdk_common_title_transparentColor = 2131886530;

    public static final int pesdk_common_title_whiteColor;

    public static final int pesdk_common_title_yellowColor;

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

    public static final int pesdk_overlay_title_name = 2131886659;

    public static final int pesdk_sticker_title_name = 2131886673;

    /**
     * Value 2131886699 keeps the ascending order, between the sticker title at 2131886673 and the
     * text title at 2131886715.
     */
    public static final int pesdk_obviLix_title_name = 2131886699;

    public static final int pesdk_text_title_name = 2131886715;

    public static final int pesdk_transform_title_name = 2131886721;

    public static final int status_bar_notification_info_overflow = 2131886861;

    static {
        pesdk_brush_button_bringToFront = 2131886498;
        pesdk_brush_button_color = 2131886499;
        pesdk_brush_button_delete = 2131886500;
        pesdk_brush_button_hardness = 2131886501;
        pesdk_brush_button_size = 2131886502;
        pesdk_brush_title_brushColor = 2131886504;
        pesdk_brush_title_name = 2131886505;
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
        pesdk_common_title_pipettableColor = 2131886527;
        pesdk_common_title_purpleColor = 2131886528;
        pesdk_common_title_redColor = 2131886529;
        pesdk_common_title_whiteColor = 2131886531;
        pesdk_common_title_yellowColor = 2131886532;
    }
}
