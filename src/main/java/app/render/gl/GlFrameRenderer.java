package app.render.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The quad a program draws with GL_TRIANGLE_STRIP (4 vertices: top left, bottom left, top right,
 * bottom right): clip-space positions (attribute a_position) and texture coordinates (attribute
 * a_texCoord), kept in GL array buffers. bind makes a program current with the quad's attributes,
 * unbind turns the attributes off again.
 */
public class GlFrameRenderer extends GlEnvironment {

    /**
     * The full-view quad; the ROTATION_ variants show the texture turned clockwise.
     */
    public static final float[] ROTATION_0 = {-1, 1, -1, -1, 1, 1, 1, -1};
    public static final float[] ROTATION_90 = {1, 1, -1, 1, 1, -1, -1, -1};
    public static final float[] ROTATION_180 = {1, -1, 1, 1, -1, -1, -1, 1};
    public static final float[] ROTATION_270 = {-1, -1, 1, -1, -1, 1, 1, 1};
    public static final float[] DEFAULT_VERTICES = ROTATION_0;
    /** The default quad (the name layers use). */
    public static final float[] DEFAULT_MODE = DEFAULT_VERTICES;
    /**
     * Texture coordinates of the quad's vertices, v = 0 at the top of the texture.
     */
    public static final float[] DEFAULT_TEXTURE_COORDS = {0, 0, 0, 1, 1, 0, 1, 1};

    public final float[] vertices = new float[8];
    public final float[] textureCoords = new float[8];
    /**
     * Buffers changed often are uploaded for dynamic drawing.
     */
    public final boolean dynamic;
    public final FloatBuffer vertexBuffer = floatBuffer(8);
    public final FloatBuffer textureBuffer = floatBuffer(8);
    public final int[] bufferIds = new int[2];
    public boolean dirty = true;
    public ShaderProgramBinder boundProgram;
    public int positionLocation = -1;
    public int texCoordLocation = -1;

    public GlFrameRenderer(float[] vertices, boolean dynamic) {
        this(vertices, DEFAULT_TEXTURE_COORDS, dynamic);
    }

    public GlFrameRenderer(float[] vertices, float[] textureCoords, boolean dynamic) {
        this.dynamic = dynamic;
        updateCoords(vertices, textureCoords);
    }

    public GlFrameRenderer(boolean dynamic) {
        this(DEFAULT_VERTICES, dynamic);
    }

    public static FloatBuffer floatBuffer(int size) {
        return ByteBuffer.allocateDirect(4 * size).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * New positions and texture coordinates, uploaded with the next bind.
     */
    public void updateCoords(float[] vertices, float[] textureCoords) {
        System.arraycopy(vertices, 0, this.vertices, 0, 8);
        System.arraycopy(textureCoords, 0, this.textureCoords, 0, 8);
        dirty = true;
    }

    /**
     * updateCoords under the name GlCameraInputCorrectionOperation uses.
     */
    public void setCoordinates(float[] vertices, float[] textureCoords) {
        updateCoords(vertices, textureCoords);
    }

    /**
     * One interleaved quad: x, y, u, v for each of the four corners (16 floats), split into
     * positions and texture coordinates and uploaded with the next bind.
     */
    public void setVertices(float[] interleaved) {
        for (int i = 0; i < 4; i++) {
            vertices[2 * i] = interleaved[4 * i];
            vertices[2 * i + 1] = interleaved[4 * i + 1];
            textureCoords[2 * i] = interleaved[4 * i + 2];
            textureCoords[2 * i + 1] = interleaved[4 * i + 3];
        }
        dirty = true;
    }

    /**
     * New positions (e.g. one of the ROTATION_ quads).
     */
    public void setRotation(float[] vertices) {
        updateCoords(vertices, textureCoords);
    }

    /**
     * Makes the program current, drawing this quad.
     */
    public void bind(ShaderProgramBinder program) {
        program.use();
        bindAttribute(program);
    }

    /** Same as bind: draws this quad with the program until disable. */
    public void enable(ShaderProgramBinder program) {
        bind(program);
    }

    /** Same as unbind. */
    public void disable() {
        unbind();
    }

    /**
     * Uploads changed coordinates and points the program's attributes at them.
     */
    public void bindAttribute(ShaderProgramBinder program) {
        if (bufferIds[0] == 0) {
            GLES20.glGenBuffers(2, bufferIds, 0);
            dirty = true;
        }
        if (dirty) {
            upload(bufferIds[0], vertexBuffer, vertices);
            upload(bufferIds[1], textureBuffer, textureCoords);
            dirty = false;
        }
        if (boundProgram != program) {
            positionLocation = program.attribLocation("a_position");
            texCoordLocation = program.attribLocation("a_texCoord");
            boundProgram = program;
        }
        enableAttribute(bufferIds[0], positionLocation);
        enableAttribute(bufferIds[1], texCoordLocation);
    }

    public void upload(int bufferId, FloatBuffer buffer, float[] data) {
        buffer.clear();
        buffer.put(data).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * data.length, buffer,
                dynamic ? GLES20.GL_DYNAMIC_DRAW : GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public static void enableAttribute(int bufferId, int location) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Turns the quad's attributes off after drawing.
     */
    public void unbind() {
        if (boundProgram != null) {
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
        }
    }

    @Override
    public void reset() {
        bufferIds[0] = bufferIds[1] = 0;
        boundProgram = null;
        dirty = true;
    }

    @Override
    public void release() {
        if (bufferIds[0] != 0) {
            GLES20.glDeleteBuffers(2, bufferIds, 0);
        }
        reset();
    }

    /**
     * Pixel positions (x, y pairs) within a width x height view to clip space, in place.
     */
    public static void normalizeCoords(float[] points, float width, float height) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = points[i] / width * 2f - 1f;
            points[i + 1] = 1f - points[i + 1] / height * 2f;
        }
    }

    /** Same as normalizeCoords: pixel positions in a width x height view to clip space, in place. */
    public static void convertCoords(float[] points, float width, float height) {
        normalizeCoords(points, width, height);
    }

    /**
     * Pixel positions within a width x height view to texture coordinates of the view's frame
     * buffer (whose rows start at the bottom), in place.
     */
    public static void flipCoords(float[] points, float width, float height) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = points[i] / width;
            points[i + 1] = 1f - points[i + 1] / height;
        }
    }
}
