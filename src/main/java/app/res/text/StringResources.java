/*
 * Maps string names to int ids. Every field is a static final int with a constant initializer, so
 * it is a compile-time constant: code that uses it gets the number copied in when it compiles, and
 * a changed value reaches that code only after it is recompiled. Declaration order does not follow
 * numeric order across groups, so a value cannot be worked out from its position in the file.
 */
package app.res.text;

/**
 *  Resource ids of the string resources.
 */
public final class StringResources {

    /**
     * The eight PACKAGE__ ids are not consecutive: they run from 2131886082 to 2131886113 with
     * gaps, for example 2131886085 and then 2131886090.
     */
    public static final int PACKAGE__ly_img_android = 2131886082;
    public static final int PACKAGE__ly_img_android_pesdk_assets_font_textUdesign = 2131886085;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131886090;
    public static final int PACKAGE__ly_img_android_pesdk_backend_text = 2131886099;
    public static final int PACKAGE__ly_img_android_pesdk_backend_textUdesign = 2131886100;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131886102;
    public static final int PACKAGE__ly_img_android_pesdk_ui_text = 2131886112;
    public static final int PACKAGE__ly_img_android_pesdk_ui_textUdesign = 2131886113;
    /**
     * app_name is 2131886145, well above the last PACKAGE__ id, 2131886113.
     */
    public static final int app_name = 2131886145;

    /**
     * These two ids are adjacent, 2131886309 and 2131886310.
     */
    public static final int brivatix_pesdk_license_path = 2131886309;
    public static final int brivatix_pesdk_module_package = 2131886310;
    /**
     * At 2131886861 this id is larger than every pesdk_ id declared after it, which is where the
     * file leaves numeric order.
     */
    public static final int status_bar_notification_info_overflow = 2131886861;

    /**
     * The pesdk_*_title_name ids are spread out, here 2131886497 and then 2131886505, so one
     * cannot be derived from another.
     */
    public static final int pesdk_adjustments_title_name = 2131886497;
    public static final int pesdk_brush_title_name = 2131886505;
    /**
     * pesdk_common_button_flipH, pesdk_obviLix_button_flipH and pesdk_text_button_flipH are
     * three separate ids (2131886511, 2131886695, 2131886708). Changing one string leaves the
     * other two unchanged.
     */
    public static final int pesdk_common_button_flipH = 2131886511;
    /**
     * Each flipV id is the matching flipH id plus one, as 2131886511 and 2131886512 here.
     */
    public static final int pesdk_common_button_flipV = 2131886512;
    public static final int pesdk_common_button_redo = 2131886513;
    /**
     * redo comes first by name, so undo is 2131886513 + 1 = 2131886514.
     */
    public static final int pesdk_common_button_undo = 2131886514;
    /**
     * The 18 color titles take the consecutive ids 2131886515 to 2131886532 in name order; for
     * example goldColor is the fifth, 2131886515 + 4 = 2131886519.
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
     * The eleven pesdk_editor_ ids continue the run directly after yellowColor, from 2131886533 to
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
    /**
     * The filter, focus, frame, overlay and sticker titles sit far apart (2131886623, 2131886629,
     * 2131886639, 2131886659, 2131886673) and do not form one run.
     */
    public static final int pesdk_filter_title_name = 2131886623;
    public static final int pesdk_focus_title_name = 2131886629;
    public static final int pesdk_frame_title_name = 2131886639;
    public static final int pesdk_overlay_title_name = 2131886659;
    public static final int pesdk_sticker_title_name = 2131886673;
    /**
     * pesdk_obviLix_ sorts before pesdk_text_ because 'D' comes before '_' in character order.
     * That is why the obviLix ids (2131886675 to 2131886700) come first.
     */
    public static final int pesdk_obviLix_asset_blocks = 2131886675;
    public static final int pesdk_obviLix_asset_blocksCondensed = 2131886676;
    public static final int pesdk_obviLix_asset_blocksLight = 2131886677;
    public static final int pesdk_obviLix_asset_celebrate = 2131886678;
    public static final int pesdk_obviLix_asset_celebrateSimple = 2131886679;
    public static final int pesdk_obviLix_asset_equalWidth = 2131886680;
    public static final int pesdk_obviLix_asset_equalWidthFat = 2131886681;
    public static final int pesdk_obviLix_asset_masked = 2131886682;
    public static final int pesdk_obviLix_asset_maskedBadge = 2131886683;
    public static final int pesdk_obviLix_asset_maskedSpeechBubble = 2131886684;
    public static final int pesdk_obviLix_asset_maskedSpeechBubbleComic = 2131886685;
    public static final int pesdk_obviLix_asset_multiline = 2131886686;
    /**
     * asset_none is placed by name between multiline and particles, so it is not the lowest of the
     * 17 asset ids, which run without a gap from 2131886675 to 2131886691.
     */
    public static final int pesdk_obviLix_asset_none = 2131886687;
    public static final int pesdk_obviLix_asset_particles = 2131886688;
    public static final int pesdk_obviLix_asset_rotated = 2131886689;
    public static final int pesdk_obviLix_asset_sunshine = 2131886690;
    public static final int pesdk_obviLix_asset_watercolor = 2131886691;
    /**
     * The six button ids follow the assets, from 2131886692 to 2131886697.
     */
    public static final int pesdk_obviLix_button_add = 2131886692;
    public static final int pesdk_obviLix_button_bringToFront = 2131886693;
    public static final int pesdk_obviLix_button_delete = 2131886694;
    public static final int pesdk_obviLix_button_flipH = 2131886695;
    public static final int pesdk_obviLix_button_flipV = 2131886696;
    public static final int pesdk_obviLix_button_invert = 2131886697;
    /**
     * The obviLix placeholder is 2131886698, one below title_name at 2131886699.
     */
    public static final int pesdk_obviLix_text_editTextPlaceholder = 2131886698;
    public static final int pesdk_obviLix_title_name = 2131886699;
    public static final int pesdk_obviLix_title_options = 2131886700;
    /**
     * The 17 text ids run from 2131886701 to 2131886717, starting one past
     * pesdk_obviLix_title_options.
     */
    public static final int pesdk_text_button_add = 2131886701;
    public static final int pesdk_text_button_alignment = 2131886702;
    public static final int pesdk_text_button_backgroundColor = 2131886703;
    public static final int pesdk_text_button_bringToFront = 2131886704;
    public static final int pesdk_text_button_color = 2131886705;
    public static final int pesdk_text_button_delete = 2131886706;
    public static final int pesdk_text_button_edit = 2131886707;
    public static final int pesdk_text_button_flipH = 2131886708;
    public static final int pesdk_text_button_flipV = 2131886709;
    public static final int pesdk_text_button_font = 2131886710;
    public static final int pesdk_text_button_fontPreview = 2131886711;
    public static final int pesdk_text_button_straighten = 2131886712;
    public static final int pesdk_text_text_editTextPlaceholder = 2131886713;
    public static final int pesdk_text_title_font = 2131886714;
    public static final int pesdk_text_title_name = 2131886715;
    public static final int pesdk_text_title_options = 2131886716;
    public static final int pesdk_text_title_textColor = 2131886717;
    /**
     * The transform title id is 2131886721, four above textColor at 2131886717, so the run breaks
     * here.
     */
    public static final int pesdk_transform_title_name = 2131886721;
}
