/*
 * Shader resource identifiers for the effect code, adding the clarity and adjust fragment shaders
 * to the shared default, layer, sticker and particle ones, whose values match ShaderLayerIds.
 */
package app.render.effect.ids;

public final class ShaderIds {
    public static final int fragment_shader_default = 2131820549;
    public static final int fragment_shader_sticker = 2131820559;
    public static final int vertex_shader_particle = 2131820565;
    public static final int fragment_shader_layer = 2131820554;
    public static final int vertex_shader_layer = 2131820564;
    public static final int vertex_shader_default = 2131820563;
    public static final int fragment_shader_clarity = 2131820548;
    public static final int fragment_shader_adjust = 2131820545;
}
