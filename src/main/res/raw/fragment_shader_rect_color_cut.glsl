// fills the drawn area (a layer's background rect) with one colour
precision mediump float;
uniform vec4 u_background_color;
varying vec2 v_texCoord;
varying vec2 v_viewPos;

void main() {
    gl_FragColor = u_background_color;
}
