// a sticker or text texture through a colour matrix; outside the visible range (centre and size
// in view fractions, the view's aspect u_outsideLineAspect) it is blended with u_outsideLineColor
precision mediump float;
uniform sampler2D u_image;
uniform mat4 u_colorMatrix;
uniform vec4 u_colorOffset;
uniform vec4 u_outsideRangeRect;
uniform vec4 u_outsideLineColor;
uniform float u_outsideLineAspect;
varying vec2 v_texCoord;
varying vec2 v_viewPos;

void main() {
    vec4 color = texture2D(u_image, v_texCoord);
    color = clamp(u_colorMatrix * color + u_colorOffset * color.a, 0.0, 1.0);
    vec2 distance = abs(v_viewPos - u_outsideRangeRect.xy) * 2.0 - u_outsideRangeRect.zw;
    distance.x *= u_outsideLineAspect;
    if (max(distance.x, distance.y) > 0.0) {
        color = mix(color, u_outsideLineColor * color.a, 0.5);
    }
    gl_FragColor = color;
}
