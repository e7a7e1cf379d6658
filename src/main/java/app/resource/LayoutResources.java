/*
 * Holds named integer layout identifiers as public static final fields. Three of them are assigned
 * in the static block instead of at declaration.
 */
package app.resource;

public final class LayoutResources {

  /**
   * A constant with an initializer is copied into each referencing class when that class compiles,
   * so a changed value only reaches it after it is rebuilt.
   */
  public static final int brivatix_activity_photo_editor = 0x7f0d0062;
  /**
   * A blank final set in the static block. Reading it loads and initializes this class, and it
   * cannot be used as a switch case label.
   */
  public static final int brivatix_list_item_blend_mode;
  public static final int brivatix_list_item_color = 0x7f0d0065;
  public static final int brivatix_list_item_color_pipette = 0x7f0d0066;
  public static final int brivatix_list_item_folder = 0x7f0d006b;
  public static final int brivatix_list_item_option = 0x7f0d0070;
  public static final int brivatix_list_item_overlay;
  public static final int brivatix_list_item_quick_option = 0x7f0d0072;
  public static final int brivatix_list_item_space = 0x7f0d0073;
  public static final int brivatix_list_item_tool = 0x7f0d0077;
  public static final int brivatix_option_list = 0x7f0d0078;
  public static final int brivatix_panel_tool_color = 0x7f0d007b;
  public static final int brivatix_panel_tool_menu = 0x7f0d0081;
  public static final int brivatix_panel_tool_overlay;
  public static final int brivatix_popup_activity_spinner = 0x7f0d008a;
  public static final int brivatix_popup_confirm_dialog = 0x7f0d008c;
  public static final int brivatix_widget_actionbar = 0x7f0d008d;
  public static final int brivatix_widget_actionbar_title = 0x7f0d008e;
  public static final int brivatix_widget_color_picker = 0x7f0d008f;
  public static final int brivatix_widget_slider = 0x7f0d0090;
  public static final int notification_action = 0x7f0d00b1;
  public static final int notification_action_tombstone = 0x7f0d00b2;
  public static final int notification_template_custom_big = 0x7f0d00ba;
  public static final int notification_template_icon_group = 0x7f0d00bb;
  public static final int notification_template_part_chronometer = 0x7f0d00bf;
  public static final int notification_template_part_time = 0x7f0d00c0;

  static {
    // Each of the three blank finals must be assigned exactly once here, or the class fails to
    // compile.
    brivatix_list_item_blend_mode = 0x7f0d0064;
    brivatix_list_item_overlay = 0x7f0d0071;
    brivatix_panel_tool_overlay = 0x7f0d0082;
  }

}
