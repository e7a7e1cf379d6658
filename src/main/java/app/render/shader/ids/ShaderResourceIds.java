package app.render.shader.ids;

/**
 * Raw shader resource ids. Each value equals the one under the same name in ShaderIds and
 * ShaderLayerIds.
 */
public final class ShaderResourceIds {
    public static final int fragment_shader_default = 2131820549;
    public static final int fragment_shader_sticker = 2131820559;
    public static final int vertex_shader_particle = 2131820565;
    public static final int fragment_shader_layer = 2131820554;
    public static final int vertex_shader_layer = 2131820564;
    public static final int vertex_shader_default = 2131820563;
}
