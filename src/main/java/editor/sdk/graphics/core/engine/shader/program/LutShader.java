package editor.sdk.graphics.core.engine.shader.program;

import app.filter.shader.LutFilter;

/**
 * The 3D LUT program under the name the filter preview uses.
 */
public class LutShader extends LutFilter {
}
