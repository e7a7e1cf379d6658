/*
 * Fixed integer identifiers under shader names, with separate vertex and fragment entries. Nothing
 * in this class loads or checks the resources they refer to.
 */
package app.image.filter;

public final class ShaderResources {
    public static final int fragment_shader_3d_lut = 2131820544;
    public static final int fragment_shader_default = 2131820549;
    public static final int fragment_shader_duo_tone = 2131820550;
    public static final int fragment_shader_hatch = 2131820553;
    public static final int fragment_shader_layer = 2131820554;
    public static final int fragment_shader_sticker = 2131820559;
    public static final int vertex_shader_default = 2131820563;
    public static final int vertex_shader_layer = 2131820564;
    public static final int vertex_shader_particle = 2131820565;
}
