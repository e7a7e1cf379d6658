/*
 * Holds integer identifiers for drawable images: blend-mode backgrounds, buttons, icons for tools
 * and options, list items, sliders, overlays and notification backgrounds. Other code reads them
 * by name as public static final int fields. Most fields are compile-time constants set where they
 * are declared. Thirteen are blank finals that the static initializer assigns once. The class
 * declares no methods, so its only state is these fields, and values rise strictly in declaration
 * order with gaps between groups.
 */
package app.resources.ids;

/**
 * The class is final so it cannot be subclassed. It declares no constructor, so the implicit
 * public one remains, but every member is static and nothing here needs an instance.
 */
public final class DrawableResources {
    /**
     * Because values rise strictly, no two fields share a value, so callers can tell images apart
     * by comparing ints. Top sits exactly one above bottom, at 2131231137 and 2131231138.
     */
    public static final int brivatix_blend_mode_background_bottom = 2131231137;
    public static final int brivatix_blend_mode_background_top = 2131231138;
    public static final int brivatix_broken_or_missing_file = 2131231139;
    /**
     * The five button entries, from brivatix_button through brivatix_button_pressed, take the
     * consecutive values 2131231140 to 2131231144 with no gap.
     */
    public static final int brivatix_button = 2131231140;
    public static final int brivatix_button_click_overlay = 2131231141;
    public static final int brivatix_button_disabled = 2131231142;
    public static final int brivatix_button_normal = 2131231143;
    public static final int brivatix_button_pressed = 2131231144;
    /**
     * This value jumps from 2131231144 to 2131231159, so the fourteen numbers 2131231145 through
     * 2131231158 are not declared in this class.
     */
    public static final int brivatix_dialog_background = 2131231159;
    /**
     * A blank final that gets its value in the static block is not a constant expression. So it
     * cannot be a switch case label or an annotation argument, and other classes do not inline it
     * at compile time. Instead, reading it triggers initialization of this class and yields
     * 2131231160.
     */
    public static final int brivatix_filter_preview_photo;
    /**
     * After 2131231160 the next declared value is 2131231198, so thirty-seven numbers are skipped.
     */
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
    public static final int brivatix_icon_forward = 2131231218;
    public static final int brivatix_icon_go_back = 2131231219;
    public static final int brivatix_icon_horizontal_flip = 2131231220;
    public static final int brivatix_icon_item_options = 2131231222;
    /**
     * Several option icons come as a trio: the plain name, then _active one higher and _normal two
     * higher. For example, align_resize is 2131231232, 2131231233 and 2131231234. Flip, magic,
     * opacity, rotate and shuffle_light follow the same pattern.
     */
    public static final int brivatix_icon_option_align_resize = 2131231232;
    public static final int brivatix_icon_option_align_resize_active = 2131231233;
    public static final int brivatix_icon_option_align_resize_normal = 2131231234;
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
    public static final int brivatix_icon_option_overlay_none = 2131231294;
    public static final int brivatix_icon_option_rotate_left = 2131231295;
    public static final int brivatix_icon_option_rotate_left_active = 2131231296;
    public static final int brivatix_icon_option_rotate_left_normal = 2131231297;
    public static final int brivatix_icon_option_rotate_right = 2131231298;
    public static final int brivatix_icon_option_rotate_right_active = 2131231299;
    public static final int brivatix_icon_option_rotate_right_normal = 2131231300;
    /**
     * Colour option icons come in _bg and _fill pairs with consecutive values, for example
     * 2131231304 and 2131231305 for the selected brush colour.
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
    public static final int brivatix_icon_redo = 2131231334;
    /**
     * Redo and undo follow a trio pattern with _disabled one above and _enabled two above the
     * plain name: 2131231334, 2131231335 and 2131231336 here.
     */
    public static final int brivatix_icon_redo_disabled = 2131231335;
    public static final int brivatix_icon_redo_enabled = 2131231336;
    public static final int brivatix_icon_replace = 2131231337;
    public static final int brivatix_icon_reset = 2131231338;
    public static final int brivatix_icon_save = 2131231340;
    public static final int brivatix_icon_save_compat = 2131231341;
    public static final int brivatix_icon_shuffle_light = 2131231345;
    public static final int brivatix_icon_shuffle_light_active = 2131231346;
    public static final int brivatix_icon_shuffle_light_normal = 2131231347;
    public static final int brivatix_icon_straighten = 2131231349;
    public static final int brivatix_icon_to_front = 2131231370;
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
    /**
     * The folder and selected-overlay entries repeat the plain, _active, _normal trio, at
     * 2131231388 to 2131231390 and 2131231394 to 2131231396.
     */
    public static final int brivatix_item_folder_overlay_active = 2131231389;
    public static final int brivatix_item_folder_overlay_normal = 2131231390;
    public static final int brivatix_item_select = 2131231391;
    public static final int brivatix_item_selected_overlay_dark = 2131231394;
    public static final int brivatix_item_selected_overlay_dark_active = 2131231395;
    public static final int brivatix_item_selected_overlay_dark_normal = 2131231396;
    /**
     * The pipette element and its mask are adjacent, at 2131231398 and 2131231399.
     */
    public static final int brivatix_layer_element_color_pipette = 2131231398;
    public static final int brivatix_layer_element_color_pipette_mask = 2131231399;
    public static final int brivatix_list_item_label_background = 2131231400;
    /**
     * The list thumb entries run from 2131231401 to 2131231404. After them, the next values in
     * order are the overlay fields assigned in the static block.
     */
    public static final int brivatix_list_thumb = 2131231401;
    public static final int brivatix_list_thumb_handle = 2131231402;
    public static final int brivatix_list_thumb_normal = 2131231403;
    public static final int brivatix_list_thumb_pressed = 2131231404;
    /**
     * Every overlay image field and its matching thumb field is a blank final assigned in the
     * static block. The same restrictions apply to them as to brivatix_filter_preview_photo.
     */
    public static final int brivatix_overlay_golden;
    public static final int brivatix_overlay_golden_thumb;
    public static final int brivatix_overlay_lightleak1;
    public static final int brivatix_overlay_lightleak1_thumb;
    public static final int brivatix_overlay_mosaic;
    public static final int brivatix_overlay_mosaic_thumb;
    public static final int brivatix_overlay_paper;
    public static final int brivatix_overlay_paper_thumb;
    public static final int brivatix_overlay_rain;
    public static final int brivatix_overlay_rain_thumb;
    public static final int brivatix_overlay_vintage;
    public static final int brivatix_overlay_vintage_thumb;
    /**
     * The slider group starts at 2131231478, directly after brivatix_overlay_vintage_thumb
     * (2131231477). The six slider entries run without a gap to 2131231483.
     */
    public static final int brivatix_slider_background = 2131231478;
    public static final int brivatix_slider_progress = 2131231479;
    public static final int brivatix_slider_thumb = 2131231480;
    public static final int brivatix_slider_thumb_disabled = 2131231481;
    public static final int brivatix_slider_thumb_normal = 2131231482;
    public static final int brivatix_slider_thumb_pressed = 2131231483;
    /**
     * After this, the value jumps from 2131231483 to 2131231625 and the names move from the brivatix_
     * prefix to notification_.
     */
    public static final int brivatix_transparent_identity = 2131231625;
    /**
     * Numbers jump again here, from 2131231625 to 2131231649, so the twenty-three values
     * 2131231626 through 2131231648 are not declared in this class.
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
     * This is the highest value in the class, 2131231660. The notification entries from 2131231649
     * to here are consecutive.
     */
    public static final int notify_panel_notification_icon_bg = 2131231660;

    static {
        // Java requires each blank final to be assigned exactly once before class initialization
        // finishes. Dropping a line here, or assigning a field twice, stops the class from
        // compiling. The value 2131231160 comes right after brivatix_dialog_background (2131231159),
        // so the ascending order still holds.
        brivatix_filter_preview_photo = 2131231160;
        // The twelve overlay values run in a row from 2131231466 to 2131231477, each image
        // directly followed by its thumb. They fill the gap between brivatix_list_thumb_pressed
        // (2131231404) and brivatix_slider_background (2131231478).
        brivatix_overlay_golden = 2131231466;
        // Each thumb value is its image value plus one: golden is 2131231466 and golden_thumb is
        // 2131231467.
        brivatix_overlay_golden_thumb = 2131231467;
        brivatix_overlay_lightleak1 = 2131231468;
        brivatix_overlay_lightleak1_thumb = 2131231469;
        brivatix_overlay_mosaic = 2131231470;
        brivatix_overlay_mosaic_thumb = 2131231471;
        brivatix_overlay_paper = 2131231472;
        brivatix_overlay_paper_thumb = 2131231473;
        brivatix_overlay_rain = 2131231474;
        brivatix_overlay_rain_thumb = 2131231475;
        brivatix_overlay_vintage = 2131231476;
        // Vintage_thumb takes 2131231477, one below brivatix_slider_background. So no free number
        // is left in this run for another overlay pair without breaking the ascending order.
        brivatix_overlay_vintage_thumb = 2131231477;
    }
}
