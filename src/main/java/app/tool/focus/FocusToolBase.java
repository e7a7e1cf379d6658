package app.tool.focus;

import app.tool.mapping.StateToolBase;

/**
 * Listener collection of the focus tool's views: the state collection base (changed flags, event
 * slots, show state) the focus handlers build on.
 */
public abstract class FocusToolBase extends StateToolBase {
}
