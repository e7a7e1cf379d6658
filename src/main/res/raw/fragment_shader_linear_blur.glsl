// one blur pass along u_delta, sharp on the side of u_startPosition's line facing u_endPosition,
// growing to u_blurRadius over the distance from u_startPosition to u_endPosition and beyond
precision mediump float;
uniform sampler2D u_image;
uniform float u_blurRadius;
uniform vec2 u_delta;
uniform vec2 u_texSize;
uniform vec2 u_startPosition;
uniform vec2 u_endPosition;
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
    vec2 scale = u_texSize / min(u_texSize.x, u_texSize.y);
    vec2 a = u_startPosition * scale;
    vec2 axis = u_endPosition * scale - a;
    float along = dot(v_texCoord * scale - a, axis) / max(dot(axis, axis), 0.000001);
    float amount = clamp(abs(along) - 1.0, 0.0, 1.0);
    gl_FragColor = blurred(v_texCoord, u_blurRadius * amount);
}
