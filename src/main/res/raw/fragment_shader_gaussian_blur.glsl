// one pass of a blur over the whole image along u_delta; two passes (crossed deltas) blur fully
precision mediump float;
uniform sampler2D u_image;
uniform float u_blurRadius;
uniform vec2 u_delta;
uniform vec2 u_texSize;
varying vec2 v_texCoord;

vec4 blurred(vec2 coord, float amount) {
    vec2 step = u_delta * amount / u_texSize;
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (float i = -4.0; i <= 4.0; i += 1.0) {
        float weight = 1.0 - abs(i) / 5.0;
        sum += texture2D(u_image, coord + step * i) * weight;
        total += weight;
    }
    return sum / total;
}

void main() {
    gl_FragColor = blurred(v_texCoord, u_blurRadius);
}
