package app.ui.brush;

import app.frame.ToolSettingsPanel;

/**
 * Listener collection of the brush panel: the tool collection base (event flags, flag index,
 * history state) its controller builds on.
 */
public abstract class BrushToolBase extends ToolSettingsPanel {
}
