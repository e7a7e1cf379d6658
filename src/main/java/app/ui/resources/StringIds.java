/*
 * Holds int ids for string resources as compile-time constants, which javac inlines into every
 * class that reads them. A changed value therefore reaches callers only after they are recompiled.
 * Values rise strictly down the list, so each name maps to a distinct id. ToolRegistry reads one
 * of these ids to title the adjustment tool.
 */
package app.ui.resources;

/**
 * This source-only annotation quiets compiler and IDE warnings and has no effect on the values.
 */
@SuppressWarnings({"all", "WeakerAccess"})
final public class StringIds {

    // The PACKAGE__ names keep their double underscore as written. They are ordinary ids with gaps
    // between them, for example 2131886082 then 2131886091.
    static public final int PACKAGE__ly_img_android = 2131886082;

    static public final int PACKAGE__ly_img_android_pesdk_backend_adjustment = 2131886091;

    static public final int PACKAGE__ly_img_android_pesdk_ui = 2131886102;
    static public final int PACKAGE__ly_img_android_pesdk_ui_adjustment = 2131886103;
    static public final int app_name = 2131886145;
    // The two brivatix_pesdk_ entries sit next to each other at 2131886309 and 2131886310.
    static public final int brivatix_pesdk_license_path = 2131886309;
    static public final int brivatix_pesdk_module_package = 2131886310;
    // Twelve adjustment button ids run without gaps from 2131886485 (blacksTool) to 2131886496
    // (whitesTool). reset, at 2131886492, sits among them in name order.
    static public final int pesdk_adjustments_button_blacksTool = 2131886485;
    static public final int pesdk_adjustments_button_brightnessTool = 2131886486;
    static public final int pesdk_adjustments_button_clarityTool = 2131886487;
    static public final int pesdk_adjustments_button_contrastTool = 2131886488;
    static public final int pesdk_adjustments_button_exposureTool = 2131886489;
    static public final int pesdk_adjustments_button_gammaTool = 2131886490;
    static public final int pesdk_adjustments_button_highlightTool = 2131886491;
    static public final int pesdk_adjustments_button_reset = 2131886492;
    static public final int pesdk_adjustments_button_saturationTool = 2131886493;
    static public final int pesdk_adjustments_button_shadowTool = 2131886494;
    static public final int pesdk_adjustments_button_temperatureTool = 2131886495;
    static public final int pesdk_adjustments_button_whitesTool = 2131886496;
    // ToolRegistry passes this id as the title of the brivatix_tool_adjustment entry.
    static public final int pesdk_adjustments_title_name = 2131886497;
    // Tool title ids are spread out, for example brush at 2131886505 and filter at 2131886623, so
    // one cannot be reached from another by a fixed offset.
    static public final int pesdk_brush_title_name = 2131886505;
    // flipH, flipV, redo and undo hold the four consecutive ids 2131886511 through 2131886514.
    static public final int pesdk_common_button_flipH = 2131886511;
    static public final int pesdk_common_button_flipV = 2131886512;
    static public final int pesdk_common_button_redo = 2131886513;
    static public final int pesdk_common_button_undo = 2131886514;
    // Eighteen colour title ids follow without gaps from 2131886515 to 2131886532. colorPicker and
    // pipettableColor sit among the named colours in name order.
    static public final int pesdk_common_title_aquamarinColor = 2131886515;
    static public final int pesdk_common_title_blackColor = 2131886516;
    static public final int pesdk_common_title_blueColor = 2131886517;
    static public final int pesdk_common_title_colorPicker = 2131886518;
    static public final int pesdk_common_title_goldColor = 2131886519;
    static public final int pesdk_common_title_grayColor = 2131886520;
    static public final int pesdk_common_title_greenColor = 2131886521;
    static public final int pesdk_common_title_lightBlueColor = 2131886522;
    static public final int pesdk_common_title_oliveColor = 2131886523;
    static public final int pesdk_common_title_orangeColor = 2131886524;
    static public final int pesdk_common_title_orchidColor = 2131886525;
    static public final int pesdk_common_title_pinkColor = 2131886526;
    static public final int pesdk_common_title_pipettableColor = 2131886527;
    static public final int pesdk_common_title_purpleColor = 2131886528;
    static public final int pesdk_common_title_redColor = 2131886529;
    static public final int pesdk_common_title_transparentColor = 2131886530;
    static public final int pesdk_common_title_whiteColor = 2131886531;
    static public final int pesdk_common_title_yellowColor = 2131886532;
    // The eleven editor strings, from accept through title_name, run contiguously from 2131886533
    // to 2131886543.
    static public final int pesdk_editor_accept = 2131886533;
    static public final int pesdk_editor_button_closeEditorAlertCancelation = 2131886534;
    static public final int pesdk_editor_button_closeEditorAlertConfirmation = 2131886535;
    static public final int pesdk_editor_cancel = 2131886536;
    static public final int pesdk_editor_save = 2131886537;
    static public final int pesdk_editor_text_closeEditorAlert = 2131886538;
    static public final int pesdk_editor_text_exportProgress = 2131886539;
    static public final int pesdk_editor_text_exportProgressUnknown = 2131886540;
    static public final int pesdk_editor_title_closeEditorAlert = 2131886541;
    static public final int pesdk_editor_title_mainMenu = 2131886542;
    static public final int pesdk_editor_title_name = 2131886543;
    static public final int pesdk_filter_title_name = 2131886623;
    static public final int pesdk_focus_title_name = 2131886629;
    static public final int pesdk_frame_title_name = 2131886639;
    static public final int pesdk_overlay_title_name = 2131886659;
    static public final int pesdk_sticker_title_name = 2131886673;
    static public final int pesdk_obviLix_title_name = 2131886699;
    static public final int pesdk_text_title_name = 2131886715;
    static public final int pesdk_transform_title_name = 2131886721;
    // At 2131886861 this is the largest id in the class.
    static public final int status_bar_notification_info_overflow = 2131886861;
}
