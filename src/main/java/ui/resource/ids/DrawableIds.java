/*
 * Maps drawable names to fixed int ids, held as public static final constants. The class has no
 * methods, no mutable state and no required call order: a caller reads a field by name to get its
 * id. Each value is a compile-time constant, so Java copies it into every class that references
 * it. A changed value therefore reaches a caller only after that caller is recompiled. The values
 * strictly ascend in declaration order and are all distinct, so any of them can serve as a switch
 * case label without a duplicate-label error.
 */
package ui.resource.ids;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public one, but an instance carries no state because every field is static.
 */
public final class DrawableIds {
    /**
     * Values are not contiguous. For example, brivatix_button_pressed is 2131231144 and
     * brivatix_dialog_background is 2131231159, leaving 14 unused numbers between them. The
     * difference between two ids therefore says nothing about how many names lie between them.
     */
    public static final int brivatix_broken_or_missing_file = 2131231139;
    /**
     * The base name, then click_overlay, disabled, normal and pressed, take five consecutive
     * values from 2131231140 to 2131231144.
     */
    public static final int brivatix_button = 2131231140;
    public static final int brivatix_button_click_overlay = 2131231141;
    public static final int brivatix_button_disabled = 2131231142;
    public static final int brivatix_button_normal = 2131231143;
    public static final int brivatix_button_pressed = 2131231144;
    /**
     * This id begins the next consecutive run, which continues unbroken through 2131231197 at
     * brivatix_frame_wood_passepartout_top_right.
     */
    public static final int brivatix_dialog_background = 2131231159;
    public static final int brivatix_filter_preview_photo = 2131231160;
    /**
     * The art_decor names form a group of nine consecutive values: bottom is 2131231161 and
     * top_right is 2131231169.
     */
    public static final int brivatix_frame_art_decor_bottom = 2131231161;
    public static final int brivatix_frame_art_decor_bottom_left = 2131231162;
    public static final int brivatix_frame_art_decor_bottom_right = 2131231163;
    public static final int brivatix_frame_art_decor_left = 2131231164;
    public static final int brivatix_frame_art_decor_right = 2131231165;
    public static final int brivatix_frame_art_decor_thumb = 2131231166;
    public static final int brivatix_frame_art_decor_top = 2131231167;
    public static final int brivatix_frame_art_decor_top_left = 2131231168;
    public static final int brivatix_frame_art_decor_top_right = 2131231169;
    /**
     * The black_passepartout names use the same nine suffixes in the same order, running from
     * 2131231170 to 2131231178.
     */
    public static final int brivatix_frame_black_passepartout_bottom = 2131231170;
    public static final int brivatix_frame_black_passepartout_bottom_left = 2131231171;
    public static final int brivatix_frame_black_passepartout_bottom_right = 2131231172;
    public static final int brivatix_frame_black_passepartout_left = 2131231173;
    public static final int brivatix_frame_black_passepartout_right = 2131231174;
    public static final int brivatix_frame_black_passepartout_thumb = 2131231175;
    public static final int brivatix_frame_black_passepartout_top = 2131231176;
    public static final int brivatix_frame_black_passepartout_top_left = 2131231177;
    public static final int brivatix_frame_black_passepartout_top_right = 2131231178;
    /**
     * The dia group follows the same nine-suffix layout from 2131231179 to 2131231187.
     */
    public static final int brivatix_frame_dia_bottom = 2131231179;
    public static final int brivatix_frame_dia_bottom_left = 2131231180;
    public static final int brivatix_frame_dia_bottom_right = 2131231181;
    public static final int brivatix_frame_dia_left = 2131231182;
    public static final int brivatix_frame_dia_right = 2131231183;
    public static final int brivatix_frame_dia_thumb = 2131231184;
    public static final int brivatix_frame_dia_top = 2131231185;
    public static final int brivatix_frame_dia_top_left = 2131231186;
    public static final int brivatix_frame_dia_top_right = 2131231187;
    /**
     * This single id sits between two nine-member groups, so the step from one group to the next
     * is not fixed. Dia bottom at 2131231179 plus 9 gives 2131231188, which is this field, not
     * wood bottom at 2131231189.
     */
    public static final int brivatix_frame_rainbow = 2131231188;
    /**
     * The wood_passepartout group follows the same nine-suffix layout from 2131231189 to
     * 2131231197.
     */
    public static final int brivatix_frame_wood_passepartout_bottom = 2131231189;
    public static final int brivatix_frame_wood_passepartout_bottom_left = 2131231190;
    public static final int brivatix_frame_wood_passepartout_bottom_right = 2131231191;
    public static final int brivatix_frame_wood_passepartout_left = 2131231192;
    public static final int brivatix_frame_wood_passepartout_right = 2131231193;
    public static final int brivatix_frame_wood_passepartout_thumb = 2131231194;
    public static final int brivatix_frame_wood_passepartout_top = 2131231195;
    public static final int brivatix_frame_wood_passepartout_top_left = 2131231196;
    public static final int brivatix_frame_wood_passepartout_top_right = 2131231197;
    /**
     * Add, back and backward hold 2131231198 to 2131231200, and the values then skip to cancel at
     * 2131231205.
     */
    public static final int brivatix_icon_add = 2131231198;
    /**
     * This id is distinct from brivatix_icon_go_back (2131231219) and brivatix_icon_backward
     * (2131231200), so one cannot stand in for another.
     */
    public static final int brivatix_icon_back = 2131231199;
    public static final int brivatix_icon_backward = 2131231200;
    public static final int brivatix_icon_cancel = 2131231205;
    public static final int brivatix_icon_color_picker = 2131231206;
    public static final int brivatix_icon_color_selected = 2131231207;
    public static final int brivatix_icon_confirm = 2131231208;
    /**
     * The _bg and _fill names of each colour pair hold two consecutive values, here 2131231210 and
     * 2131231211. The same layout repeats for the brush, sticker, text background and text colour
     * pairs further down.
     */
    public static final int brivatix_icon_default_color_bg = 2131231210;
    public static final int brivatix_icon_default_color_fill = 2131231211;
    public static final int brivatix_icon_delete = 2131231212;
    public static final int brivatix_icon_download = 2131231213;
    public static final int brivatix_icon_edit = 2131231214;
    public static final int brivatix_icon_forward = 2131231218;
    public static final int brivatix_icon_go_back = 2131231219;
    /**
     * This id (2131231220) differs from brivatix_icon_option_flip_horizontal (2131231255). The
     * same split holds for brivatix_icon_vertical_flip (2131231384) and
     * brivatix_icon_option_flip_vertical (2131231258).
     */
    public static final int brivatix_icon_horizontal_flip = 2131231220;
    public static final int brivatix_icon_item_options = 2131231222;
    /**
     * Each option name with _active and _normal variants holds three consecutive values in the
     * order base, _active, _normal, here 2131231232, 2131231233 and 2131231234. The same holds for
     * flip, frame_none, magic, opacity and both rotate triples.
     */
    public static final int brivatix_icon_option_align_resize = 2131231232;
    public static final int brivatix_icon_option_align_resize_active = 2131231233;
    public static final int brivatix_icon_option_align_resize_normal = 2131231234;
    /**
     * This id (2131231244) is not brivatix_icon_to_front (2131231370), although the names overlap.
     */
    public static final int brivatix_icon_option_bring_to_front = 2131231244;
    public static final int brivatix_icon_option_color_pipette = 2131231248;
    public static final int brivatix_icon_option_flip_horizontal = 2131231255;
    public static final int brivatix_icon_option_flip_horizontal_active = 2131231256;
    public static final int brivatix_icon_option_flip_horizontal_normal = 2131231257;
    public static final int brivatix_icon_option_flip_vertical = 2131231258;
    public static final int brivatix_icon_option_flip_vertical_active = 2131231259;
    public static final int brivatix_icon_option_flip_vertical_normal = 2131231260;
    public static final int brivatix_icon_option_frame_none = 2131231276;
    public static final int brivatix_icon_option_frame_none_active = 2131231277;
    public static final int brivatix_icon_option_frame_none_normal = 2131231278;
    public static final int brivatix_icon_option_magic = 2131231288;
    public static final int brivatix_icon_option_magic_active = 2131231289;
    public static final int brivatix_icon_option_magic_normal = 2131231290;
    public static final int brivatix_icon_option_opacity = 2131231291;
    public static final int brivatix_icon_option_opacity_active = 2131231292;
    public static final int brivatix_icon_option_opacity_normal = 2131231293;
    /**
     * The values skip 2131231294 between brivatix_icon_option_opacity_normal and this triple.
     */
    public static final int brivatix_icon_option_rotate_left = 2131231295;
    public static final int brivatix_icon_option_rotate_left_active = 2131231296;
    public static final int brivatix_icon_option_rotate_left_normal = 2131231297;
    public static final int brivatix_icon_option_rotate_right = 2131231298;
    public static final int brivatix_icon_option_rotate_right_active = 2131231299;
    public static final int brivatix_icon_option_rotate_right_normal = 2131231300;
    public static final int brivatix_icon_option_selected_brush_color_bg = 2131231304;
    public static final int brivatix_icon_option_selected_brush_color_fill = 2131231305;
    public static final int brivatix_icon_option_sticker_color_bg = 2131231312;
    public static final int brivatix_icon_option_sticker_color_fill = 2131231313;
    public static final int brivatix_icon_option_text_background_color_bg = 2131231323;
    public static final int brivatix_icon_option_text_background_color_fill = 2131231324;
    public static final int brivatix_icon_option_text_color_bg = 2131231325;
    public static final int brivatix_icon_option_text_color_fill = 2131231326;
    /**
     * This name differs from brivatix_icon_undo further down, so the two hold different values.
     */
    public static final int brivatix_icon_option_undo = 2131231329;
    public static final int brivatix_icon_photoroll = 2131231333;
    /**
     * The base, _disabled and _enabled names hold 2131231334 to 2131231336. The undo names repeat
     * this layout at 2131231381 to 2131231383.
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
     * The ten tool names from adjust to transform hold consecutive values from 2131231371 to
     * 2131231380.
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
    /**
     * This is another base, _active, _normal triple, holding 2131231388 to 2131231390.
     */
    public static final int brivatix_item_folder_overlay = 2131231388;
    public static final int brivatix_item_folder_overlay_active = 2131231389;
    public static final int brivatix_item_folder_overlay_normal = 2131231390;
    public static final int brivatix_item_select = 2131231391;
    /**
     * This id (2131231398) is distinct from brivatix_icon_option_color_pipette (2131231248). Its
     * _mask variant is the next value.
     */
    public static final int brivatix_layer_element_color_pipette = 2131231398;
    public static final int brivatix_layer_element_color_pipette_mask = 2131231399;
    public static final int brivatix_list_item_label_background = 2131231400;
    /**
     * Handle sits at 2131231402, between the base and _normal, so base plus one is not _normal
     * here, unlike the option triples.
     */
    public static final int brivatix_list_thumb = 2131231401;
    public static final int brivatix_list_thumb_handle = 2131231402;
    public static final int brivatix_list_thumb_normal = 2131231403;
    public static final int brivatix_list_thumb_pressed = 2131231404;
    /**
     * The slider names run from 2131231478 to 2131231483, with the thumb base at 2131231480
     * followed by disabled, normal and pressed.
     */
    public static final int brivatix_slider_background = 2131231478;
    public static final int brivatix_slider_progress = 2131231479;
    public static final int brivatix_slider_thumb = 2131231480;
    public static final int brivatix_slider_thumb_disabled = 2131231481;
    public static final int brivatix_slider_thumb_normal = 2131231482;
    public static final int brivatix_slider_thumb_pressed = 2131231483;
    /**
     * This is 142 above brivatix_slider_thumb_pressed (2131231625 − 2131231483).
     */
    public static final int brivatix_transparent_identity = 2131231625;
    /**
     * The notification ids have no brivatix_ prefix but continue the same ascending sequence,
     * starting above 2131231625.
     */
    public static final int notification_action_background = 2131231649;
    /**
     * The notification ids run as twelve consecutive values, from 2131231649 to 2131231660.
     */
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
     * Despite its notify_ prefix, this field takes the last value of the consecutive notification
     * run, 2131231660.
     */
    public static final int notify_panel_notification_icon_bg = 2131231660;
}
