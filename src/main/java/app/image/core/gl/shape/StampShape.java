package app.image.core.gl.shape;

import app.render.gl.VertexAttributes;

/**
 * The stamp positions of a stroke, drawn as GL points, under the name the brush layer uses.
 */
public class StampShape extends VertexAttributes {
}
