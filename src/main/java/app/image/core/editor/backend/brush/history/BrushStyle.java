package app.image.core.editor.backend.brush.history;

import app.brush.BrushSettings2;

/**
 * The style a new brush stroke starts with (size, hardness, colour), under the name the brush
 * layer uses.
 */
public class BrushStyle extends BrushSettings2 {
    public BrushStyle(double size, double hardness, int color) {
        super(size, hardness, color);
    }
}
