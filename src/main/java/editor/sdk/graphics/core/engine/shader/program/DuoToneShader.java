package editor.sdk.graphics.core.engine.shader.program;

import app.filter.shader.DuoToneFilter;

/**
 * The duotone program under the name the filter preview uses.
 */
public class DuoToneShader extends DuoToneFilter {
}
