package app.image.core.editor.backend.shader.brush;

import app.filter.shader.ChunkFilter;

/**
 * The program that draws a painted stroke texture with the brush colour's alpha, under the name
 * the brush layer uses.
 */
public class StampProgram extends ChunkFilter {
}
