/*
 * Raw resource ids for a default vertex shader and four blur fragment shaders, copied from R so
 * the blur code can use them from this package. The class cannot be instantiated.
 */
package app.focus;

import com.evterex.R;

/** Raw shader ids of the focus (tilt-shift) blur programs. */
public final class FocusShaderIds {
    public static final int vertex_shader_default = R.raw.vertex_shader_default;
    public static final int fragment_shader_gaussian_blur = R.raw.fragment_shader_gaussian_blur;
    public static final int fragment_shader_linear_blur = R.raw.fragment_shader_linear_blur;
    public static final int fragment_shader_mirrored_blur = R.raw.fragment_shader_mirrored_blur;
    public static final int fragment_shader_radial_blur = R.raw.fragment_shader_radial_blur;

    private FocusShaderIds() {
    }
}
