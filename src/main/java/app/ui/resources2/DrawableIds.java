/*
 * Holds named int constants and nothing else. Names appear in ascending character order and values
 * rise strictly with them, so no two constants share a value and a table keyed by these ints
 * cannot collide within this class. Suffixed forms of one name take the values just above it, so
 * related entries sit next to each other both by name and by number.
 */
package app.ui.resources2;

/**
 * Every initializer is a literal, so each field is a compile-time constant that Java copies into
 * the code that reads it; a changed value reaches existing readers only once they are recompiled,
 * and reading a field does not initialize this class.
 */
public final class DrawableIds {
    /**
     * Smallest value in the class, 2131231139; the next name, brivatix_button, is exactly one
     * higher at 2131231140.
     */
    public static final int brivatix_broken_or_missing_file = 2131231139;
    /**
     * Heads a run of five consecutive values, brivatix_button at 2131231140 through
     * brivatix_button_pressed at 2131231144, with click_overlay, disabled, normal and pressed one
     * apart in name order.
     */
    public static final int brivatix_button = 2131231140;
    public static final int brivatix_button_click_overlay = 2131231141;
    public static final int brivatix_button_disabled = 2131231142;
    public static final int brivatix_button_normal = 2131231143;
    public static final int brivatix_button_pressed = 2131231144;
    /**
     * The sequence jumps here: brivatix_button_pressed is 2131231144 and this is 2131231159,
     * fifteen higher, so a value can never be computed by adding a fixed offset to a neighbour.
     */
    public static final int brivatix_dialog_background = 2131231159;
    public static final int brivatix_filter_preview_photo = 2131231160;
    public static final int brivatix_icon_add = 2131231198;
    public static final int brivatix_icon_back = 2131231199;
    public static final int brivatix_icon_backward = 2131231200;
    public static final int brivatix_icon_cancel = 2131231205;
    public static final int brivatix_icon_color_picker = 2131231206;
    public static final int brivatix_icon_color_selected = 2131231207;
    public static final int brivatix_icon_confirm = 2131231208;
    public static final int brivatix_icon_default_color_bg = 2131231210;
    public static final int brivatix_icon_default_color_fill = 2131231211;
    public static final int brivatix_icon_delete = 2131231212;
    public static final int brivatix_icon_download = 2131231213;
    public static final int brivatix_icon_edit = 2131231214;
    public static final int brivatix_icon_font = 2131231217;
    public static final int brivatix_icon_forward = 2131231218;
    public static final int brivatix_icon_go_back = 2131231219;
    public static final int brivatix_icon_horizontal_flip = 2131231220;
    public static final int brivatix_icon_item_options = 2131231222;
    /**
     * Each option icon with _active and _normal forms takes three consecutive values, as
     * align_center does with 2131231223, 2131231224 and 2131231225; the same layout repeats for
     * align_fill, align_left, align_resize, align_right, flip_horizontal, flip_vertical, magic,
     * opacity, rotate_left and rotate_right.
     */
    public static final int brivatix_icon_option_align_center = 2131231223;
    public static final int brivatix_icon_option_align_center_active = 2131231224;
    public static final int brivatix_icon_option_align_center_normal = 2131231225;
    public static final int brivatix_icon_option_align_fill = 2131231226;
    public static final int brivatix_icon_option_align_fill_active = 2131231227;
    public static final int brivatix_icon_option_align_fill_normal = 2131231228;
    public static final int brivatix_icon_option_align_left = 2131231229;
    public static final int brivatix_icon_option_align_left_active = 2131231230;
    public static final int brivatix_icon_option_align_left_normal = 2131231231;
    public static final int brivatix_icon_option_align_resize = 2131231232;
    public static final int brivatix_icon_option_align_resize_active = 2131231233;
    public static final int brivatix_icon_option_align_resize_normal = 2131231234;
    public static final int brivatix_icon_option_align_right = 2131231235;
    public static final int brivatix_icon_option_align_right_active = 2131231236;
    public static final int brivatix_icon_option_align_right_normal = 2131231237;
    /**
     * bring_to_front at 2131231244 and color_pipette at 2131231248 have no _active or _normal
     * forms, unlike the triples around them, so no neighbouring values belong to them.
     */
    public static final int brivatix_icon_option_bring_to_front = 2131231244;
    public static final int brivatix_icon_option_color_pipette = 2131231248;
    public static final int brivatix_icon_option_flip_horizontal = 2131231255;
    public static final int brivatix_icon_option_flip_horizontal_active = 2131231256;
    public static final int brivatix_icon_option_flip_horizontal_normal = 2131231257;
    public static final int brivatix_icon_option_flip_vertical = 2131231258;
    public static final int brivatix_icon_option_flip_vertical_active = 2131231259;
    public static final int brivatix_icon_option_flip_vertical_normal = 2131231260;
    public static final int brivatix_icon_option_magic = 2131231288;
    public static final int brivatix_icon_option_magic_active = 2131231289;
    public static final int brivatix_icon_option_magic_normal = 2131231290;
    public static final int brivatix_icon_option_opacity = 2131231291;
    public static final int brivatix_icon_option_opacity_active = 2131231292;
    public static final int brivatix_icon_option_opacity_normal = 2131231293;
    public static final int brivatix_icon_option_rotate_left = 2131231295;
    public static final int brivatix_icon_option_rotate_left_active = 2131231296;
    public static final int brivatix_icon_option_rotate_left_normal = 2131231297;
    public static final int brivatix_icon_option_rotate_right = 2131231298;
    public static final int brivatix_icon_option_rotate_right_active = 2131231299;
    public static final int brivatix_icon_option_rotate_right_normal = 2131231300;
    /**
     * Color options come as _bg and _fill pairs on consecutive values, such as 2131231304 and
     * 2131231305 here; the sticker, text background and text color pairs and icon_default_color
     * follow the same layout.
     */
    public static final int brivatix_icon_option_selected_brush_color_bg = 2131231304;
    public static final int brivatix_icon_option_selected_brush_color_fill = 2131231305;
    public static final int brivatix_icon_option_sticker_color_bg = 2131231312;
    public static final int brivatix_icon_option_sticker_color_fill = 2131231313;
    public static final int brivatix_icon_option_text_background_color_bg = 2131231323;
    public static final int brivatix_icon_option_text_background_color_fill = 2131231324;
    public static final int brivatix_icon_option_text_color_bg = 2131231325;
    public static final int brivatix_icon_option_text_color_fill = 2131231326;
    public static final int brivatix_icon_option_undo = 2131231329;
    public static final int brivatix_icon_photoroll = 2131231333;
    /**
     * redo, redo_disabled and redo_enabled take 2131231334 to 2131231336; the undo trio at
     * 2131231381 to 2131231383 follows the same layout, while brivatix_icon_option_undo is a
     * separate value, 2131231329.
     */
    public static final int brivatix_icon_redo = 2131231334;
    public static final int brivatix_icon_redo_disabled = 2131231335;
    public static final int brivatix_icon_redo_enabled = 2131231336;
    public static final int brivatix_icon_replace = 2131231337;
    public static final int brivatix_icon_reset = 2131231338;
    public static final int brivatix_icon_save = 2131231340;
    public static final int brivatix_icon_save_compat = 2131231341;
    public static final int brivatix_icon_straighten = 2131231349;
    public static final int brivatix_icon_to_front = 2131231370;
    /**
     * The tool icons form one contiguous run, from adjust at 2131231371 to transform at
     * 2131231380, ten values in name order with text_design between text and transform.
     */
    public static final int brivatix_icon_tool_adjust = 2131231371;
    public static final int brivatix_icon_tool_brush = 2131231372;
    public static final int brivatix_icon_tool_filters = 2131231373;
    public static final int brivatix_icon_tool_focus = 2131231374;
    public static final int brivatix_icon_tool_frame = 2131231375;
    public static final int brivatix_icon_tool_overlay = 2131231376;
    public static final int brivatix_icon_tool_sticker = 2131231377;
    public static final int brivatix_icon_tool_text = 2131231378;
    public static final int brivatix_icon_tool_text_design = 2131231379;
    public static final int brivatix_icon_tool_transform = 2131231380;
    public static final int brivatix_icon_undo = 2131231381;
    public static final int brivatix_icon_undo_disabled = 2131231382;
    public static final int brivatix_icon_undo_enabled = 2131231383;
    public static final int brivatix_icon_vertical_flip = 2131231384;
    public static final int brivatix_icon_wait = 2131231385;
    public static final int brivatix_item_border = 2131231386;
    public static final int brivatix_item_color_overlay = 2131231387;
    public static final int brivatix_item_folder_overlay = 2131231388;
    public static final int brivatix_item_folder_overlay_active = 2131231389;
    public static final int brivatix_item_folder_overlay_normal = 2131231390;
    public static final int brivatix_item_select = 2131231391;
    public static final int brivatix_layer_element_color_pipette = 2131231398;
    public static final int brivatix_layer_element_color_pipette_mask = 2131231399;
    public static final int brivatix_list_item_label_background = 2131231400;
    /**
     * list_thumb and its handle, normal and pressed forms run 2131231401 to 2131231404;
     * slider_thumb below does the same with disabled in place of handle, 2131231480 to 2131231483.
     */
    public static final int brivatix_list_thumb = 2131231401;
    public static final int brivatix_list_thumb_handle = 2131231402;
    public static final int brivatix_list_thumb_normal = 2131231403;
    public static final int brivatix_list_thumb_pressed = 2131231404;
    public static final int brivatix_slider_background = 2131231478;
    public static final int brivatix_slider_progress = 2131231479;
    public static final int brivatix_slider_thumb = 2131231480;
    public static final int brivatix_slider_thumb_disabled = 2131231481;
    public static final int brivatix_slider_thumb_normal = 2131231482;
    public static final int brivatix_slider_thumb_pressed = 2131231483;
    /**
     * Largest value among the prefixed names, 2131231625; the run below resumes at 2131231649,
     * twenty-four higher.
     */
    public static final int brivatix_transparent_identity = 2131231625;
    /**
     * From here the names drop the brivatix_ prefix, but the values keep the same rising sequence.
     */
    public static final int notification_action_background = 2131231649;
    public static final int notification_bg = 2131231650;
    public static final int notification_bg_low = 2131231651;
    public static final int notification_bg_low_normal = 2131231652;
    public static final int notification_bg_low_pressed = 2131231653;
    public static final int notification_bg_normal = 2131231654;
    public static final int notification_bg_normal_pressed = 2131231655;
    public static final int notification_icon_background = 2131231656;
    public static final int notification_template_icon_bg = 2131231657;
    public static final int notification_template_icon_low_bg = 2131231658;
    public static final int notification_tile_bg = 2131231659;
    /**
     * Largest value in the class, so every constant here lies between 2131231139 and 2131231660.
     */
    public static final int notify_panel_notification_icon_bg = 2131231660;
}
