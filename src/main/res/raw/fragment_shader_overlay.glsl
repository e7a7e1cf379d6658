// blends the overlay (u_image) over the content below it (u_backgroundImage, sampled at the
// fragment's screen position) by u_blendMode, mixed in by the overlay's alpha times u_alpha
precision mediump float;
uniform sampler2D u_image;
uniform sampler2D u_backgroundImage;
uniform vec2 u_viewSize;
uniform int u_blendMode;
uniform float u_alpha;
varying vec2 v_texCoord;

vec3 blend(vec3 b, vec3 o) {
    if (u_blendMode == 1) return mix(2.0 * b * o, 1.0 - 2.0 * (1.0 - b) * (1.0 - o), step(0.5, b));
    if (u_blendMode == 2) return mix(2.0 * b * o, 1.0 - 2.0 * (1.0 - b) * (1.0 - o), step(0.5, o));
    if (u_blendMode == 3) return (1.0 - 2.0 * o) * b * b + 2.0 * o * b;
    if (u_blendMode == 4) return b * o;
    if (u_blendMode == 5) return min(b, o);
    if (u_blendMode == 6) return max(b, o);
    if (u_blendMode == 7) return 1.0 - (1.0 - b) * (1.0 - o);
    if (u_blendMode == 8) return clamp(1.0 - (1.0 - b) / max(o, 0.0001), 0.0, 1.0);
    return o;
}

void main() {
    vec4 o = texture2D(u_image, v_texCoord);
    vec4 b = texture2D(u_backgroundImage, gl_FragCoord.xy / u_viewSize);
    gl_FragColor = vec4(mix(b.rgb, blend(b.rgb, o.rgb), o.a * u_alpha), b.a);
}
