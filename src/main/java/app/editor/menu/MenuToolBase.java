package app.editor.menu;

import app.frame.HistoryToolBase;

/**
 * Base of the main menu's controller: besides the history it follows the tool stack, whose
 * change is delivered twice (at once and posted), as onToolStackChanged and onVisibilityChanged.
 */
public abstract class MenuToolBase extends HistoryToolBase {

    /** UiStateMenu_TOOL_STACK_CHANGED, delivered at once. */
    public abstract void onToolStackChanged(Object item);

    /** UiStateMenu_TOOL_STACK_CHANGED, delivered on the main thread. */
    public abstract void onVisibilityChanged(Object item);

    public void refreshToolStack(Object item) {
        onVisibilityChanged(item);
    }
}
