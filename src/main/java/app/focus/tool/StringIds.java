/*
 * Holds int ids for string resources: the PACKAGE__ entries, the app name, editor messages, common
 * color and button labels and tool title names. Most are literal-initialized compile-time
 * constants inlined into the classes that use them. The six focus strings are blank finals filled
 * in by the static initializer, so a read of any of them initializes StringIds first.
 * FocusToolRegistrar reads pesdk_focus_title_name this way and so receives 2131886629 from the
 * static block.
 */
package app.focus.tool;

/**
 * String resource ids used by the editor.
 */
public final class StringIds {


    public static final int PACKAGE__ly_img_android = 2131886082;
    public static final int PACKAGE__ly_img_android_pesdk_backend_focus = 2131886095;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131886102;
    public static final int PACKAGE__ly_img_android_pesdk_ui_focus = 2131886108;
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
     * Color title ids run consecutively from 2131886515 for aquamarin to 2131886532 for yellow,
     * with colorPicker at 2131886518 and pipettableColor at 2131886527 inside the same run.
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
     * Editor strings also run consecutively, from 2131886533 for accept to 2131886543 for the
     * editor title name.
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
    /**
     * Blank final with no literal here, so it cannot be a switch case label and is read at run
     * time; its value 2131886624 is set in the static block, as are the five below.
     */
    public static final int pesdk_focus_button_gaussian;
    public static final int pesdk_focus_button_linear;
    public static final int pesdk_focus_button_mirrored;
    public static final int pesdk_focus_button_radial;
    public static final int pesdk_focus_title_disabled;
    public static final int pesdk_focus_title_name;
    /**
     * The remaining tool title names stay literal constants; only the focus group is assigned at
     * run time.
     */
    public static final int pesdk_frame_title_name = 2131886639;
    public static final int pesdk_overlay_title_name = 2131886659;
    public static final int pesdk_sticker_title_name = 2131886673;
    public static final int pesdk_obviLix_title_name = 2131886699;
    public static final int pesdk_text_title_name = 2131886715;
    public static final int pesdk_transform_title_name = 2131886721;
    public static final int status_bar_notification_info_overflow = 2131886861;

    static {
        // Assigns the six focus ids 2131886624 through 2131886629, which follow
        // pesdk_filter_title_name at 2131886623; each must be assigned exactly once for the class
        // to compile.
        pesdk_focus_button_gaussian = 2131886624;
        pesdk_focus_button_linear = 2131886625;
        pesdk_focus_button_mirrored = 2131886626;
        pesdk_focus_button_radial = 2131886627;
        pesdk_focus_title_disabled = 2131886628;
        pesdk_focus_title_name = 2131886629;
    }

}
