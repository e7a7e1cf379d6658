// a layer's quad; v_viewPos is the vertex's position in the view, 0..1 from the top left
attribute vec4 a_position;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;
varying vec2 v_viewPos;

void main() {
    gl_Position = a_position;
    v_texCoord = a_texCoord;
    v_viewPos = vec2(a_position.x * 0.5 + 0.5, 0.5 - a_position.y * 0.5);
}
