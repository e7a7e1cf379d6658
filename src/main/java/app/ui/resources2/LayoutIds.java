/*
 * Holds named int constants and nothing else; values rise strictly in declaration order, which is
 * ascending name order, so each one is distinct. Literal initializers make them compile-time
 * constants that readers inline, so a changed value only reaches callers once they are recompiled.
 */
package app.ui.resources2;

public final class LayoutIds {
    public static final int brivatix_activity_photo_editor = 2131558498;
    public static final int brivatix_list_item_color = 2131558501;
    public static final int brivatix_list_item_color_pipette = 2131558502;
    public static final int brivatix_list_item_folder = 2131558507;
    public static final int brivatix_list_item_font = 2131558508;
    /**
     * Values rise with the sorted names; brivatix_list_item_font and brivatix_list_item_font_big sit one
     * apart, 2131558508 and 2131558509.
     */
    public static final int brivatix_list_item_font_big = 2131558509;
    /**
     * Gaps are common: brivatix_list_item_font_big is 2131558509 and this is 2131558512.
     */
    public static final int brivatix_list_item_option = 2131558512;
    public static final int brivatix_list_item_quick_option = 2131558514;
    public static final int brivatix_list_item_space = 2131558515;
    public static final int brivatix_list_item_tool = 2131558519;
    /**
     * brivatix_option_list follows brivatix_list_item_tool at 2131558520, one above 2131558519,
     * because names are ordered by character.
     */
    public static final int brivatix_option_list = 2131558520;
    public static final int brivatix_panel_tool_color = 2131558523;
    public static final int brivatix_panel_tool_font = 2131558526;
    public static final int brivatix_panel_tool_menu = 2131558529;
    public static final int brivatix_panel_tool_text = 2131558533;
    public static final int brivatix_panel_tool_text_option = 2131558536;
    public static final int brivatix_popup_activity_spinner = 2131558538;
    public static final int brivatix_popup_confirm_dialog = 2131558540;
    public static final int brivatix_widget_actionbar = 2131558541;
    public static final int brivatix_widget_actionbar_title = 2131558542;
    public static final int brivatix_widget_color_picker = 2131558543;
    public static final int brivatix_widget_slider = 2131558544;
    /**
     * The notification names start at 2131558577, a jump of 33 from brivatix_widget_slider at
     * 2131558544.
     */
    public static final int notification_action = 2131558577;
    public static final int notification_action_tombstone = 2131558578;
    public static final int notification_template_custom_big = 2131558586;
    public static final int notification_template_icon_group = 2131558587;
    public static final int notification_template_part_chronometer = 2131558591;
    /**
     * Largest value here; the whole range is 2131558498 to 2131558592.
     */
    public static final int notification_template_part_time = 2131558592;
}
