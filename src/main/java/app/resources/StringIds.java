/*
 * Holds named int constants and nothing else: no methods and no state beyond these fields. Each
 * value is a compile-time constant, so code in another class that reads one gets the number copied
 * into its own bytecode, and a changed value only takes effect once those classes are recompiled.
 * Names run in ascending ASCII order, values run in ascending numeric order alongside them, and
 * every value is distinct.
 */
package app.resources;

public final class StringIds {
    /**
     * Ok sorts first because uppercase letters come before lowercase in ASCII, and its value
     * 2131886080 is also the smallest here.
     */
    public static final int Ok = 2131886080;
    /**
     * The abc_ entries take the unbroken run 2131886115 to 2131886141, one apart each, but gaps
     * elsewhere (141 to 145 skips three values) mean a neighbouring id can't be found by adding an
     * offset.
     */
    public static final int abc_action_bar_home_description = 2131886115;
    public static final int abc_action_bar_up_description = 2131886116;
    public static final int abc_action_menu_overflow_description = 2131886117;
    public static final int abc_action_mode_done = 2131886118;
    public static final int abc_activity_chooser_view_see_all = 2131886119;
    public static final int abc_activitychooserview_choose_application = 2131886120;
    public static final int abc_capital_off = 2131886121;
    public static final int abc_capital_on = 2131886122;
    public static final int abc_menu_alt_shortcut_label = 2131886123;
    public static final int abc_menu_ctrl_shortcut_label = 2131886124;
    public static final int abc_menu_delete_shortcut_label = 2131886125;
    public static final int abc_menu_enter_shortcut_label = 2131886126;
    public static final int abc_menu_function_shortcut_label = 2131886127;
    public static final int abc_menu_meta_shortcut_label = 2131886128;
    public static final int abc_menu_shift_shortcut_label = 2131886129;
    public static final int abc_menu_space_shortcut_label = 2131886130;
    public static final int abc_menu_sym_shortcut_label = 2131886131;
    public static final int abc_prepend_shortcut_label = 2131886132;
    public static final int abc_search_hint = 2131886133;
    public static final int abc_searchview_description_clear = 2131886134;
    public static final int abc_searchview_description_query = 2131886135;
    public static final int abc_searchview_description_search = 2131886136;
    public static final int abc_searchview_description_submit = 2131886137;
    public static final int abc_searchview_description_voice = 2131886138;
    public static final int abc_shareactionprovider_share_with = 2131886139;
    public static final int abc_shareactionprovider_share_with_application = 2131886140;
    public static final int abc_toolbar_collapse_description = 2131886141;
    public static final int app_name = 2131886145;
    public static final int appbar_scrolling_view_behavior = 2131886146;
    public static final int bottom_sheet_behavior = 2131886151;
    public static final int cancel = 2131886167;
    public static final int character_counter_content_description = 2131886168;
    public static final int character_counter_pattern = 2131886170;
    public static final int description_app = 2131886244;
    public static final int fab_transformation_scrim_behavior = 2131886291;
    public static final int fab_transformation_sheet_behavior = 2131886292;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886306;
    public static final int kilobyte = 2131886392;
    public static final int label_select_video = 2131886393;
    public static final int megabyte = 2131886404;
    public static final int mtrl_chip_close_icon_content_description = 2131886413;
    public static final int password_toggle_content_description = 2131886464;
    public static final int path_password_eye = 2131886465;
    public static final int path_password_eye_mask_strike_through = 2131886466;
    public static final int path_password_eye_mask_visible = 2131886467;
    public static final int path_password_strike_through = 2131886468;
    /**
     * permission_read_storage_rationale and permission_title_rationale are adjacent (2131886481,
     * 2131886482); place any new entry at its sorted name position with a value that keeps both
     * orders matched.
     */
    public static final int permission_read_storage_rationale = 2131886481;
    public static final int permission_title_rationale = 2131886482;
    public static final int pick_a_video = 2131886722;
    public static final int save = 2131886735;
    public static final int search_menu_title = 2131886858;
    public static final int short_seconds = 2131886859;
    public static final int status_bar_notification_info_overflow = 2131886861;
    public static final int title_description = 2131886904;
    public static final int toast_cannot_retrieve_selected_video = 2131886907;
    public static final int trimming_progress = 2131886910;
    /**
     * The largest value, 2131886920, is below Integer.MAX_VALUE (2147483647), so every literal
     * here is a positive int; the span 2131886080 to 2131886920 does not overlap the ViewIds
     * values, so an id from one class never equals one from the other.
     */
    public static final int video_saved_at = 2131886920;
}
