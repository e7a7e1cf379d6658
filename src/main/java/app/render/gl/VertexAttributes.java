/*
 * Keeps a list of 2D positions in a direct FloatBuffer and mirrors it into a GL array buffer.
 * uploadData copies new points in and sends them. dirty chooses between reallocating the GPU store
 * with glBufferData and overwriting it with glBufferSubData. bindAttribute calls binder.use()
 * first, so the a_position lookup meets the binder's current-program rule, then points that
 * attribute at the buffer.
 */
package app.render.gl;

import android.opengl.GLES20;

import app.image.transform.PointBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexAttributes extends GlEnvironment {

    public int bufferId = 0;
    public int attribLocation = -1;

    public FloatBuffer buffer = null;
    public int count = 0;
    /**
     * Set whenever the float count changes or the Java buffer is replaced, and cleared after
     * glBufferData, so glBufferSubData only writes into a store of the same size.
     */
    public boolean dirty = true;
    /** Floats of the last setVertices upload, two per vertex (count after the upload). */
    public int vertexCount = 0;
    /** The a_position attribute location once bind looked it up (attribLocation). */
    public int attributeIndex = -1;

    public VertexAttributes() {
        float[] vertices = {};
        if (count != vertices.length) {
            dirty = true;
        }
        count = 0;
        FloatBuffer inBuffer = buffer;
        // buffer is still null here, so the capacity check sees -1 and a zero-capacity buffer is
        // made, leaving count 0 and an empty upload.
        if ((inBuffer != null ? inBuffer.capacity() : -1) < 0) {
            inBuffer = ByteBuffer.allocateDirect(4 * vertices.length)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            dirty = true;
        }
        inBuffer.limit(count);
        inBuffer.put(vertices).position(0);
        buffer = inBuffer;
    }

    public void uploadData(PointBuffer pb) {
        // The first call creates the buffer and uploads the old contents, count 0 from the
        // constructor, before the new points are copied and sent by the call at the end.
        if(bufferId == 0) {
            int[] buffers = new int[1];
            GLES20.glGenBuffers(1, buffers, 0);
            bufferId = buffers[0];
            bindAndUpload();
        }
            if (this.count != pb.size) {
                dirty = true;
            }
            this.count = pb.size;
            FloatBuffer inBuffer = buffer;
            int currentCapacity = inBuffer != null ? inBuffer.capacity() : -1;
            // Capacity is pb.size*2 floats: 100 points allocate 800 bytes, room for 200 floats, so
            // a later size of 150 reuses the buffer but is still marked dirty because count
            // changed.
            if (count > currentCapacity) {
                inBuffer = ByteBuffer.allocateDirect(4 * pb.size * 2)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();
                dirty = true;
            }
            // The limit bounds the put to count floats, and position 0 makes GL read from the
            // start.
            inBuffer.limit(count);
            inBuffer.put(pb.data, 0, count).position(0);
            buffer = inBuffer;
            bindAndUpload();
    }

    /**
     * Uploads the points as uploadData does and remembers their float count in vertexCount.
     */
    public void setVertices(PointBuffer pb) {
        uploadData(pb);
        vertexCount = count;
    }

    /**
     * Points the program's a_position attribute at this buffer (bindAttribute) and remembers its
     * location in attributeIndex.
     */
    public void bind(ShaderProgramBinder binder) {
        bindAttribute(binder);
        attributeIndex = attribLocation;
    }

    public final void bindAndUpload() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        if(dirty) {
            // The size is 4 bytes per float times count.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * count, buffer, GLES20.GL_DYNAMIC_DRAW);
            dirty = false;
        } else {
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, 4 * count, buffer);
        }
        // Leaves no array buffer bound once the upload is done.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void bindAttribute(ShaderProgramBinder binder) {
        binder.use();
        if (bufferId == 0) {
            int[] buffers = new int[1];
            GLES20.glGenBuffers(1, buffers, 0);
            bufferId = buffers[0];
            bindAndUpload();
        }
        if (attribLocation == -1) {
            // Looked up once through the binder's cache and then kept in this object.
            attribLocation = binder.attribLocation("a_position");
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        // Two tightly packed floats per vertex from offset 0; GL records the buffer bound at this
        // call, so unbinding on the next line keeps the pointer valid.
        GLES20.glVertexAttribPointer(attribLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnableVertexAttribArray(attribLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void release() {
        // GL ignores a zero name, and the reset makes the next upload or bind generate a new
        // buffer.
        GLES20.glDeleteBuffers(1, new int[]{bufferId}, 0);
        bufferId = 0;
    }
}
