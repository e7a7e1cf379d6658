/*
 * Maps layout names to int ids. brivatix_list_item_crop, brivatix_list_item_crop_toggle and
 * brivatix_panel_tool_transform are blank finals assigned in the static block, so they are read at
 * run time rather than copied into calling code, and cannot be switch case labels or annotation
 * values.
 */
package app.ui.res;

/**
 * Resource ids of the layouts.
 */
public final class LayoutResources {

    public static final int brivatix_activity_photo_editor = 2131558498;
    public static final int brivatix_list_item_color = 2131558501;
    public static final int brivatix_list_item_color_pipette = 2131558502;
    /**
     * Left blank here and given its value in the static block, which must assign it exactly once.
     */
    public static final int brivatix_list_item_crop;
    public static final int brivatix_list_item_crop_toggle;
    public static final int brivatix_list_item_folder = 2131558507;
    /**
     * option and quick_option are 2131558512 and 2131558514, two apart.
     */
    public static final int brivatix_list_item_option = 2131558512;
    public static final int brivatix_list_item_quick_option = 2131558514;
    public static final int brivatix_list_item_space = 2131558515;
    public static final int brivatix_list_item_tool = 2131558519;
    public static final int brivatix_option_list = 2131558520;
    public static final int brivatix_panel_tool_color = 2131558523;
    public static final int brivatix_panel_tool_menu = 2131558529;
    /**
     * This is also a blank final. Its id 2131558537 lies between brivatix_panel_tool_menu
     * (2131558529) and brivatix_popup_activity_spinner (2131558538).
     */
    public static final int brivatix_panel_tool_transform;
    public static final int brivatix_popup_activity_spinner = 2131558538;
    public static final int brivatix_popup_confirm_dialog = 2131558540;
    public static final int brivatix_widget_actionbar = 2131558541;
    public static final int brivatix_widget_actionbar_title = 2131558542;
    public static final int brivatix_widget_color_picker = 2131558543;
    public static final int brivatix_widget_slider = 2131558544;
    /**
     * The notification layouts start at 2131558577, above every brivatix_ id in this class.
     */
    public static final int notification_action = 2131558577;
    public static final int notification_action_tombstone = 2131558578;
    public static final int notification_template_custom_big = 2131558586;
    public static final int notification_template_icon_group = 2131558587;
    public static final int notification_template_part_chronometer = 2131558591;
    public static final int notification_template_part_time = 2131558592;

    static {
        // The crop ids 2131558503 and 2131558504 follow brivatix_list_item_color_pipette
        // (2131558502).
        brivatix_list_item_crop = 2131558503;
        brivatix_list_item_crop_toggle = 2131558504;
        // Removing this line leaves brivatix_panel_tool_transform unassigned, which does not
        // compile.
        brivatix_panel_tool_transform = 2131558537;
    }
}
