package app.layer;

import com.evterex.R;

/** Raw shader ids of the rect colour cut program (a layer's background colour). */
public final class RectShaderIds {
    public static final int vertex_shader_layer = R.raw.vertex_shader_layer;
    public static final int fragment_shader_rect_color_cut = R.raw.fragment_shader_rect_color_cut;

    private RectShaderIds() {
    }
}
