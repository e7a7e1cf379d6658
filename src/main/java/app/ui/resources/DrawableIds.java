/*
 * Holds int ids for drawables, one named constant each, so other code can use names instead of
 * bare numbers. Each field is static final with a constant initializer, which makes it a
 * compile-time constant. javac copies such a value into every class that reads it, so a changed
 * value reaches callers only after they are recompiled. The values rise strictly in the order
 * listed, so no two names in this class share an id.
 */
package app.ui.resources;

/**
 * The annotation has source retention and changes nothing at run time. It only silences compiler
 * and IDE warnings for this class, such as ones about fields that could have narrower access.
 */
@SuppressWarnings({"all", "WeakerAccess"})
final public class DrawableIds {

    // The first six ids run without gaps from 2131231139 to 2131231144. They cover
    // broken_or_missing_file and the button set: button, its click overlay, and its disabled,
    // normal and pressed forms.
    static public final int brivatix_broken_or_missing_file = 2131231139;
    static public final int brivatix_button = 2131231140;
    static public final int brivatix_button_click_overlay = 2131231141;
    static public final int brivatix_button_disabled = 2131231142;
    static public final int brivatix_button_normal = 2131231143;
    static public final int brivatix_button_pressed = 2131231144;
    // Values are not contiguous across groups: after 2131231144 the next is 2131231159. Adding one
    // to a constant can therefore land on a number that no field here names.
    static public final int brivatix_dialog_background = 2131231159;
    static public final int brivatix_filter_preview_photo = 2131231160;
    static public final int brivatix_icon_add = 2131231198;
    static public final int brivatix_icon_back = 2131231199;
    static public final int brivatix_icon_backward = 2131231200;
    static public final int brivatix_icon_cancel = 2131231205;
    static public final int brivatix_icon_color_picker = 2131231206;
    static public final int brivatix_icon_color_selected = 2131231207;
    static public final int brivatix_icon_confirm = 2131231208;
    static public final int brivatix_icon_default_color_bg = 2131231210;
    static public final int brivatix_icon_default_color_fill = 2131231211;
    static public final int brivatix_icon_delete = 2131231212;
    static public final int brivatix_icon_download = 2131231213;
    static public final int brivatix_icon_edit = 2131231214;
    static public final int brivatix_icon_forward = 2131231218;
    static public final int brivatix_icon_go_back = 2131231219;
    static public final int brivatix_icon_horizontal_flip = 2131231220;
    static public final int brivatix_icon_item_options = 2131231222;
    // Most option icons come as three consecutive ids: a base name, then its _active and _normal
    // forms. For example, align_resize holds 2131231232, 2131231233 and 2131231234.
    static public final int brivatix_icon_option_align_resize = 2131231232;
    static public final int brivatix_icon_option_align_resize_active = 2131231233;
    static public final int brivatix_icon_option_align_resize_normal = 2131231234;
    static public final int brivatix_icon_option_blacks = 2131231238;
    static public final int brivatix_icon_option_blacks_active = 2131231239;
    static public final int brivatix_icon_option_blacks_normal = 2131231240;
    static public final int brivatix_icon_option_brightness = 2131231241;
    static public final int brivatix_icon_option_brightness_active = 2131231242;
    static public final int brivatix_icon_option_brightness_normal = 2131231243;
    // bring_to_front at 2131231244 has only a base id, with no _active or _normal companion;
    // color_pipette just below is the same.
    static public final int brivatix_icon_option_bring_to_front = 2131231244;
    static public final int brivatix_icon_option_clarity = 2131231245;
    static public final int brivatix_icon_option_clarity_active = 2131231246;
    static public final int brivatix_icon_option_clarity_normal = 2131231247;
    static public final int brivatix_icon_option_color_pipette = 2131231248;
    static public final int brivatix_icon_option_contrast = 2131231249;
    static public final int brivatix_icon_option_contrast_active = 2131231250;
    static public final int brivatix_icon_option_contrast_normal = 2131231251;
    static public final int brivatix_icon_option_exposure = 2131231252;
    static public final int brivatix_icon_option_exposure_active = 2131231253;
    static public final int brivatix_icon_option_exposure_normal = 2131231254;
    static public final int brivatix_icon_option_flip_horizontal = 2131231255;
    static public final int brivatix_icon_option_flip_horizontal_active = 2131231256;
    static public final int brivatix_icon_option_flip_horizontal_normal = 2131231257;
    static public final int brivatix_icon_option_flip_vertical = 2131231258;
    static public final int brivatix_icon_option_flip_vertical_active = 2131231259;
    static public final int brivatix_icon_option_flip_vertical_normal = 2131231260;
    static public final int brivatix_icon_option_gamma = 2131231279;
    static public final int brivatix_icon_option_gamma_active = 2131231280;
    static public final int brivatix_icon_option_gamma_normal = 2131231281;
    static public final int brivatix_icon_option_highlight = 2131231285;
    static public final int brivatix_icon_option_highlight_active = 2131231286;
    static public final int brivatix_icon_option_highlight_normal = 2131231287;
    static public final int brivatix_icon_option_magic = 2131231288;
    static public final int brivatix_icon_option_magic_active = 2131231289;
    static public final int brivatix_icon_option_magic_normal = 2131231290;
    static public final int brivatix_icon_option_opacity = 2131231291;
    static public final int brivatix_icon_option_opacity_active = 2131231292;
    static public final int brivatix_icon_option_opacity_normal = 2131231293;
    static public final int brivatix_icon_option_rotate_left = 2131231295;
    static public final int brivatix_icon_option_rotate_left_active = 2131231296;
    static public final int brivatix_icon_option_rotate_left_normal = 2131231297;
    static public final int brivatix_icon_option_rotate_right = 2131231298;
    static public final int brivatix_icon_option_rotate_right_active = 2131231299;
    static public final int brivatix_icon_option_rotate_right_normal = 2131231300;
    static public final int brivatix_icon_option_saturation = 2131231301;
    static public final int brivatix_icon_option_saturation_active = 2131231302;
    static public final int brivatix_icon_option_saturation_normal = 2131231303;
    // Colour swatches come as _bg and _fill pairs at adjacent ids, like selected_brush_color at
    // 2131231304 and 2131231305. The sticker, text background, text colour and default_color pairs
    // follow the same pattern.
    static public final int brivatix_icon_option_selected_brush_color_bg = 2131231304;
    static public final int brivatix_icon_option_selected_brush_color_fill = 2131231305;
    static public final int brivatix_icon_option_shadow = 2131231306;
    static public final int brivatix_icon_option_shadow_active = 2131231307;
    static public final int brivatix_icon_option_shadow_normal = 2131231308;
    static public final int brivatix_icon_option_sticker_color_bg = 2131231312;
    static public final int brivatix_icon_option_sticker_color_fill = 2131231313;
    static public final int brivatix_icon_option_tempature = 2131231320;
    static public final int brivatix_icon_option_temperature_active = 2131231321;
    static public final int brivatix_icon_option_temperature_normal = 2131231322;
    static public final int brivatix_icon_option_text_background_color_bg = 2131231323;
    static public final int brivatix_icon_option_text_background_color_fill = 2131231324;
    static public final int brivatix_icon_option_text_color_bg = 2131231325;
    static public final int brivatix_icon_option_text_color_fill = 2131231326;
    static public final int brivatix_icon_option_undo = 2131231329;
    static public final int brivatix_icon_option_whites = 2131231330;
    static public final int brivatix_icon_option_whites_active = 2131231331;
    static public final int brivatix_icon_option_whites_normal = 2131231332;
    static public final int brivatix_icon_photoroll = 2131231333;
    // Undo and redo each have three ids in a row: a base, then _disabled and _enabled. Redo uses
    // 2131231334 to 2131231336, and undo repeats this at 2131231381 to 2131231383.
    static public final int brivatix_icon_redo = 2131231334;
    static public final int brivatix_icon_redo_disabled = 2131231335;
    static public final int brivatix_icon_redo_enabled = 2131231336;
    static public final int brivatix_icon_replace = 2131231337;
    static public final int brivatix_icon_reset = 2131231338;
    static public final int brivatix_icon_save = 2131231340;
    static public final int brivatix_icon_save_compat = 2131231341;
    static public final int brivatix_icon_straighten = 2131231349;
    static public final int brivatix_icon_to_front = 2131231370;
    // The ten tool_ ids, from adjust through transform, are contiguous from 2131231371 to
    // 2131231380.
    static public final int brivatix_icon_tool_adjust = 2131231371;
    static public final int brivatix_icon_tool_brush = 2131231372;
    static public final int brivatix_icon_tool_filters = 2131231373;
    static public final int brivatix_icon_tool_focus = 2131231374;
    static public final int brivatix_icon_tool_frame = 2131231375;
    static public final int brivatix_icon_tool_overlay = 2131231376;
    static public final int brivatix_icon_tool_sticker = 2131231377;
    static public final int brivatix_icon_tool_text = 2131231378;
    static public final int brivatix_icon_tool_text_design = 2131231379;
    static public final int brivatix_icon_tool_transform = 2131231380;
    static public final int brivatix_icon_undo = 2131231381;
    static public final int brivatix_icon_undo_disabled = 2131231382;
    static public final int brivatix_icon_undo_enabled = 2131231383;
    static public final int brivatix_icon_vertical_flip = 2131231384;
    static public final int brivatix_icon_wait = 2131231385;
    static public final int brivatix_item_border = 2131231386;
    static public final int brivatix_item_color_overlay = 2131231387;
    // folder_overlay repeats the base, _active and _normal pattern at 2131231388 to 2131231390.
    static public final int brivatix_item_folder_overlay = 2131231388;
    static public final int brivatix_item_folder_overlay_active = 2131231389;
    static public final int brivatix_item_folder_overlay_normal = 2131231390;
    static public final int brivatix_item_select = 2131231391;
    static public final int brivatix_layer_element_color_pipette = 2131231398;
    static public final int brivatix_layer_element_color_pipette_mask = 2131231399;
    static public final int brivatix_list_item_label_background = 2131231400;
    // The list_thumb group spans 2131231401 to 2131231404: a base, a handle entry, and normal and
    // pressed forms.
    static public final int brivatix_list_thumb = 2131231401;
    static public final int brivatix_list_thumb_handle = 2131231402;
    static public final int brivatix_list_thumb_normal = 2131231403;
    static public final int brivatix_list_thumb_pressed = 2131231404;
    // The slider ids run without gaps from 2131231478 to 2131231483, with the thumb in base,
    // disabled, normal and pressed forms.
    static public final int brivatix_slider_background = 2131231478;
    static public final int brivatix_slider_progress = 2131231479;
    static public final int brivatix_slider_thumb = 2131231480;
    static public final int brivatix_slider_thumb_disabled = 2131231481;
    static public final int brivatix_slider_thumb_normal = 2131231482;
    static public final int brivatix_slider_thumb_pressed = 2131231483;
    static public final int brivatix_transparent_identity = 2131231625;
    // The notification_ entries are plain ints like the brivatix_ ones above; nothing in this class
    // ties a value to an existing drawable.
    static public final int notification_action_background = 2131231649;
    static public final int notification_bg = 2131231650;
    static public final int notification_bg_low = 2131231651;
    static public final int notification_bg_low_normal = 2131231652;
    static public final int notification_bg_low_pressed = 2131231653;
    static public final int notification_bg_normal = 2131231654;
    static public final int notification_bg_normal_pressed = 2131231655;
    static public final int notification_icon_background = 2131231656;
    static public final int notification_template_icon_bg = 2131231657;
    static public final int notification_template_icon_low_bg = 2131231658;
    static public final int notification_tile_bg = 2131231659;
    // This closes a run of twelve consecutive ids that starts at 2131231649. At 2131231660 it is
    // the largest value in the class.
    static public final int notify_panel_notification_icon_bg = 2131231660;

}
