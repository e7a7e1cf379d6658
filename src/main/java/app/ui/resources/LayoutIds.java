/*
 * Holds int ids for layouts as compile-time constants, which javac inlines into each class that
 * reads them. A changed value therefore reaches callers only after they are recompiled. The
 * entries are listed in rising value order, so each name has a distinct id.
 */
package app.ui.resources;

final public class LayoutIds {
    static public final int brivatix_activity_photo_editor = 2131558498;
    static public final int brivatix_list_item_color = 2131558501;
    static public final int brivatix_list_item_color_pipette = 2131558502;
    /**
     * The list_item_ layouts are not contiguous. color and color_pipette sit together at
     * 2131558501 and 2131558502, but folder jumps to 2131558507.
     */
    static public final int brivatix_list_item_folder = 2131558507;
    static public final int brivatix_list_item_option = 2131558512;
    static public final int brivatix_list_item_quick_option = 2131558514;
    static public final int brivatix_list_item_space = 2131558515;
    static public final int brivatix_list_item_tool = 2131558519;
    static public final int brivatix_option_list = 2131558520;
    static public final int brivatix_panel_tool_adjust = 2131558521;
    static public final int brivatix_panel_tool_color = 2131558523;
    static public final int brivatix_panel_tool_menu = 2131558529;
    static public final int brivatix_popup_activity_spinner = 2131558538;
    static public final int brivatix_popup_confirm_dialog = 2131558540;
    static public final int brivatix_widget_actionbar = 2131558541;
    static public final int brivatix_widget_actionbar_title = 2131558542;
    static public final int brivatix_widget_color_picker = 2131558543;
    static public final int brivatix_widget_slider = 2131558544;
    /**
     * The notification_ layouts begin at 2131558577, well after the last brivatix_ entry at
     * 2131558544.
     */
    static public final int notification_action = 2131558577;
    static public final int notification_action_tombstone = 2131558578;
    static public final int notification_template_custom_big = 2131558586;
    static public final int notification_template_icon_group = 2131558587;
    static public final int notification_template_part_chronometer = 2131558591;
    static public final int notification_template_part_time = 2131558592;
}
