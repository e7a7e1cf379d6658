/*
 * Holds integer ids for string resources as named constants and has no behaviour of its own. Every
 * field is a static final int set from a literal, so javac copies the value into each class that
 * reads it, and those classes only see a changed value once they are recompiled. The fields are
 * listed in ascending order of value, and no two share a value.
 */
package app.ui.res;

/**
 * String resource ids.
 */
public final class PesdkResourceIds {
    /**
     * The three PACKAGE__ ids are the lowest values here and sit apart from the later runs.
     */
    public static final int PACKAGE__ly_img_android = 0x7f120002;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 0x7f120016;
    public static final int PACKAGE__ly_img_android_pesdk_ui_transform = 0x7f120022;
    public static final int app_name = 0x7f120041;
    /**
     * These two are consecutive, 0x7f1200e5 then 0x7f1200e6, in the alphabetical order of their
     * names.
     */
    public static final int brivatix_pesdk_license_path = 0x7f1200e5;
    public static final int brivatix_pesdk_module_package = 0x7f1200e6;
    public static final int pesdk_adjustments_title_name = 0x7f1201a1;
    public static final int pesdk_brush_title_name = 0x7f1201a9;
    /**
     * The four common button ids run from 0x7f1201af to 0x7f1201b2, and the common color titles
     * continue straight on from 0x7f1201b3.
     */
    public static final int pesdk_common_button_flipH = 0x7f1201af;
    public static final int pesdk_common_button_flipV = 0x7f1201b0;
    public static final int pesdk_common_button_redo = 0x7f1201b1;
    public static final int pesdk_common_button_undo = 0x7f1201b2;
    /**
     * The common titles run without gaps from 0x7f1201b3 to 0x7f1201c4: eighteen values for
     * eighteen fields, in alphabetical order of name.
     */
    public static final int pesdk_common_title_aquamarinColor = 0x7f1201b3;
    public static final int pesdk_common_title_blackColor = 0x7f1201b4;
    public static final int pesdk_common_title_blueColor = 0x7f1201b5;
    public static final int pesdk_common_title_colorPicker = 0x7f1201b6;
    public static final int pesdk_common_title_goldColor = 0x7f1201b7;
    public static final int pesdk_common_title_grayColor = 0x7f1201b8;
    public static final int pesdk_common_title_greenColor = 0x7f1201b9;
    public static final int pesdk_common_title_lightBlueColor = 0x7f1201ba;
    public static final int pesdk_common_title_oliveColor = 0x7f1201bb;
    public static final int pesdk_common_title_orangeColor = 0x7f1201bc;
    public static final int pesdk_common_title_orchidColor = 0x7f1201bd;
    public static final int pesdk_common_title_pinkColor = 0x7f1201be;
    public static final int pesdk_common_title_pipettableColor = 0x7f1201bf;
    public static final int pesdk_common_title_purpleColor = 0x7f1201c0;
    public static final int pesdk_common_title_redColor = 0x7f1201c1;
    public static final int pesdk_common_title_transparentColor = 0x7f1201c2;
    public static final int pesdk_common_title_whiteColor = 0x7f1201c3;
    public static final int pesdk_common_title_yellowColor = 0x7f1201c4;
    /**
     * The editor ids continue the same run, 0x7f1201c5 through 0x7f1201cf, so every field from
     * pesdk_common_button_flipH to pesdk_editor_title_name has a consecutive value.
     */
    public static final int pesdk_editor_accept = 0x7f1201c5;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 0x7f1201c6;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 0x7f1201c7;
    public static final int pesdk_editor_cancel = 0x7f1201c8;
    public static final int pesdk_editor_save = 0x7f1201c9;
    public static final int pesdk_editor_text_closeEditorAlert = 0x7f1201ca;
    public static final int pesdk_editor_text_exportProgress = 0x7f1201cb;
    public static final int pesdk_editor_text_exportProgressUnknown = 0x7f1201cc;
    public static final int pesdk_editor_title_closeEditorAlert = 0x7f1201cd;
    public static final int pesdk_editor_title_mainMenu = 0x7f1201ce;
    public static final int pesdk_editor_title_name = 0x7f1201cf;
    /**
     * From here the title ids have gaps, for example 0x7f12021f then 0x7f120225, so no field's
     * value is its neighbour's value plus one.
     */
    public static final int pesdk_filter_title_name = 0x7f12021f;
    public static final int pesdk_focus_title_name = 0x7f120225;
    public static final int pesdk_frame_title_name = 0x7f12022f;
    public static final int pesdk_overlay_title_name = 0x7f120243;
    public static final int pesdk_sticker_title_name = 0x7f120251;
    public static final int pesdk_obviLix_title_name = 0x7f12026b;
    public static final int pesdk_text_title_name = 0x7f12027b;
    /**
     * The four transform ids are consecutive again, 0x7f12027e through 0x7f120281.
     */
    public static final int pesdk_transform_button_freeCrop = 0x7f12027e;
    public static final int pesdk_transform_button_resetCrop = 0x7f12027f;
    public static final int pesdk_transform_button_squareCrop = 0x7f120280;
    public static final int pesdk_transform_title_name = 0x7f120281;
    public static final int status_bar_notification_info_overflow = 0x7f12030d;
}
