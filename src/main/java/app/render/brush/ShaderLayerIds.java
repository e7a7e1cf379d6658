/*
 * Integer identifiers of vertex and fragment shader resources, one per shader name; names shared
 * with ShaderIds and ShaderResourceIds carry the same values, so any of these classes resolves the
 * same resource.
 */
package app.render.brush;

public final class ShaderLayerIds {
    public static final int fragment_shader_default = 2131820549;
    public static final int vertex_shader_particle = 2131820565;
    public static final int fragment_shader_layer = 2131820554;
    public static final int fragment_shader_brush = 2131820546;
    public static final int fragment_shader_sticker = 2131820559;
    public static final int fragment_shader_chunk = 2131820547;
    public static final int vertex_shader_default = 2131820563;
    public static final int vertex_shader_layer = 2131820564;
}
