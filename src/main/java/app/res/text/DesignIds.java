/*
 * Aliases layout resource ids as static int constants, so callers in this package reach them
 * without importing the generated R class; four come from R.layout and one from LayoutIds.
 */
package app.res.text;

import com.evterex.R;

import app.ui.brush.LayoutIds;

/**
 * Layouts of the text design tool's list entries.
 */
public final class DesignIds {
    public static final int brivatix_design_color_item = R.layout.brivatix_design_color_item;
    public static final int brivatix_list_item_text_design = R.layout.brivatix_list_item_text_design;
    /**
     * Read from LayoutIds rather than R, so this value always equals what that class holds.
     */
    public static final int brivatix_list_item_quick_option = LayoutIds.brivatix_list_item_quick_option;
    public static final int brivatix_panel_tool_text_design = R.layout.brivatix_panel_tool_text_design;
    public static final int brivatix_panel_tool_text_design_option = R.layout.brivatix_panel_tool_text_design_option;
}
