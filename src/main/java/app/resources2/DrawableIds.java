/*
 * Holds drawable resource ids as static final int fields.
 */
package app.resources2;

public final class DrawableIds {

    public static final int brivatix_layer_element_color_pipette = 2131231398;
    public static final int brivatix_layer_element_color_pipette_mask = 2131231399;
    /**
     * A blank final field whose value comes from the static initializer below.
     */
    public static final int brivatix_broken_or_missing_file;
    public static final int brivatix_transparent_identity = 2131231625;
    public static final int brivatix_filter_preview_photo = 2131231160;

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

    public static final int notify_panel_notification_icon_bg = 2131231660;

    static {
        // Assigned here rather than inline, so this field, unlike the others, is not a
        // compile-time constant: callers read it at run time instead of having its value copied
        // into their own code.
        brivatix_broken_or_missing_file = 2131231139;
    }
}
