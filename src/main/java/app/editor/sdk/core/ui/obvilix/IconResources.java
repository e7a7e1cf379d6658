/*
 * Drawable resource ids for the text design previews, copied from R into static final ints so the
 * list code can use them from this package. Each constant is assigned when the class initialises,
 * from the R.drawable field of the same name, one per preview icon.
 */
package app.editor.sdk.core.ui.obvilix;

import com.evterex.R;

/**
 * Preview icons of the text designs in the text design list.
 */
public final class IconResources {
    /**
     * Constant names match the drawable names exactly. Removing or renaming one of these drawables
     * stops this file from compiling until the matching line changes.
     */
    public static final int brivatix_icon_text_design_blocks = R.drawable.brivatix_icon_text_design_blocks;
    public static final int brivatix_icon_text_design_blocks_condensed = R.drawable.brivatix_icon_text_design_blocks_condensed;
    public static final int brivatix_icon_text_design_blocks_light = R.drawable.brivatix_icon_text_design_blocks_light;
    public static final int brivatix_icon_text_design_celebrate = R.drawable.brivatix_icon_text_design_celebrate;
    public static final int brivatix_icon_text_design_celebrate_simple = R.drawable.brivatix_icon_text_design_celebrate_simple;
    public static final int brivatix_icon_text_design_equal_width = R.drawable.brivatix_icon_text_design_equal_width;
    public static final int brivatix_icon_text_design_equal_width_fat = R.drawable.brivatix_icon_text_design_equal_width_fat;
    /**
     * The masked previews use four separate drawables: the plain one and three variants (badge,
     * speech bubble, comic speech bubble).
     */
    public static final int brivatix_icon_text_design_masked = R.drawable.brivatix_icon_text_design_masked;
    public static final int brivatix_icon_text_design_masked_badge = R.drawable.brivatix_icon_text_design_masked_badge;
    public static final int brivatix_icon_text_design_masked_speech_bubble = R.drawable.brivatix_icon_text_design_masked_speech_bubble;
    public static final int brivatix_icon_text_design_masked_speech_bubble_comic = R.drawable.brivatix_icon_text_design_masked_speech_bubble_comic;
    public static final int brivatix_icon_text_design_multiline = R.drawable.brivatix_icon_text_design_multiline;
    public static final int brivatix_icon_text_design_particles = R.drawable.brivatix_icon_text_design_particles;
    public static final int brivatix_icon_text_design_rotated = R.drawable.brivatix_icon_text_design_rotated;
    public static final int brivatix_icon_text_design_sunshine = R.drawable.brivatix_icon_text_design_sunshine;
    public static final int brivatix_icon_text_design_watercolor = R.drawable.brivatix_icon_text_design_watercolor;
}
