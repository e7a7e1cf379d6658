/*
 * Holds named int layout ids as static fields; the class only groups values and has no instance
 * state.
 */
package app.editor.tools.filter;

/**
 * Wrapper for the main layout ids.
 */
public final class LayoutIds {
    /**
     * A field with a constant initializer is copied into the code of each class that reads it, so
     * changing its value means rebuilding those readers.
     */
    public static final int brivatix_widget_color_picker = 2131558543;
    public static final int notification_action_tombstone = 2131558578;
    public static final int notification_template_part_time = 2131558592;
    public static final int brivatix_popup_confirm_dialog = 2131558540;
    public static final int brivatix_list_item_space = 2131558515;
    public static final int brivatix_activity_photo_editor = 2131558498;
    public static final int brivatix_list_item_color_pipette = 2131558502;
    public static final int brivatix_list_item_quick_option = 2131558514;
    public static final int notification_action = 2131558577;
    public static final int brivatix_panel_tool_menu = 2131558529;
    public static final int notification_template_part_chronometer = 2131558591;
    public static final int brivatix_list_item_option = 2131558512;
    public static final int brivatix_list_item_tool = 2131558519;
    public static final int brivatix_list_item_color = 2131558501;
    public static final int brivatix_panel_tool_color = 2131558523;
    /**
     * This is a blank final, assigned in the static block below. Unlike the fields with
     * initializers, each read of it happens at run time and first triggers this class's
     * initialization.
     */
    public static final int brivatix_panel_tool_filter;
    public static final int brivatix_list_item_filter_folder_subitem;
    public static final int notification_template_custom_big = 2131558586;
    public static final int notification_template_icon_group = 2131558587;
    public static final int brivatix_list_item_filter;
    public static final int brivatix_widget_slider = 2131558544;
    public static final int brivatix_list_item_folder = 2131558507;
    public static final int brivatix_widget_actionbar = 2131558541;
    public static final int brivatix_option_list = 2131558520;
    public static final int brivatix_popup_activity_spinner = 2131558538;
    public static final int brivatix_widget_actionbar_title = 2131558542;

    static {
        // Each blank final must be assigned exactly once here before initialization ends. These
        // three values differ from every other field in this class.
        brivatix_list_item_filter = 2131558505;
        brivatix_list_item_filter_folder_subitem = 2131558506;
        brivatix_panel_tool_filter = 2131558524;
    }

    public LayoutIds() {
    }
}
