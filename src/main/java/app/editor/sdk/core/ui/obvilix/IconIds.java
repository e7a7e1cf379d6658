/*
 * Drawable resource ids copied from R into constants so the panel code can use them from this
 * package. The private constructor keeps the class from being instantiated.
 */
package app.editor.sdk.core.ui.obvilix;

import com.evterex.R;

/**
 * Icons of the text design options panel's quick options.
 */
public final class IconIds {
    public static final int brivatix_icon_add = R.drawable.brivatix_icon_add;
    public static final int brivatix_icon_delete = R.drawable.brivatix_icon_delete;
    public static final int brivatix_icon_to_front = R.drawable.brivatix_icon_to_front;
    public static final int brivatix_icon_undo = R.drawable.brivatix_icon_undo;
    public static final int brivatix_icon_redo = R.drawable.brivatix_icon_redo;
    /**
     * The inverted option has two drawables, one for its enabled state and one for its disabled
     * state.
     */
    public static final int brivatix_icon_option_text_design_inverted_enabled = R.drawable.brivatix_icon_option_text_design_inverted_enabled;
    public static final int brivatix_icon_option_text_design_inverted_disabled = R.drawable.brivatix_icon_option_text_design_inverted_disabled;

    private IconIds() {
    }
}
