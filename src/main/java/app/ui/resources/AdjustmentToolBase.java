package app.ui.resources;

import app.frame.HistoryToolBase;

/**
 * Base of the adjustment tool's controller; the colour adjustment settings' revert reaches it
 * as onPanelReset (DrainerConsumer).
 */
public abstract class AdjustmentToolBase extends HistoryToolBase {
}
