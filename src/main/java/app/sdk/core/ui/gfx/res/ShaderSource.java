package app.sdk.core.ui.gfx.res;

import com.evterex.R;

/** Raw shader ids of the layer programs. */
public final class ShaderSource {
    public static final int vertex_shader_layer = R.raw.vertex_shader_layer;
    public static final int fragment_shader_frame_opacity = R.raw.fragment_shader_frame_opacity;

    private ShaderSource() {
    }
}
