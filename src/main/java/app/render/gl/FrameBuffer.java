package app.render.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * A texture the preview renders into: bind directs drawing into it (sized to the texture), unbind
 * back to the screen; its pixels can be read back.
 */
public class FrameBuffer extends GlTextureBase {
    public int frameBufferHandle = 0;
    public final int[] previousViewport = new int[4];
    public boolean bound = false;
    /** The texture size, kept equal to width and height. */
    public int textureWidth;
    public int textureHeight;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.textureWidth = width;
        this.textureHeight = height;
    }

    /**
     * The texture size, e.g. for the coordinates the content is drawn with.
     */
    public int getTextureWidth() {
        return width;
    }

    public int getTextureHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            this.textureWidth = width;
            this.textureHeight = height;
            release();
        }
    }

    /**
     * Gets this buffer ready for a pass over source: sized like source (a new size drops the old
     * storage) and, unless it has its own, carrying source's attachment.
     */
    public void attach(GlTextureBase source) {
        setSize(source.getWidth(), source.getHeight());
        if (attachment == null) {
            attachment = source.attachment;
        }
    }

    /**
     * Same as attach(source): the focus passes bind their buffers against the current input.
     */
    public void bind(GlTextureBase source) {
        attach(source);
    }

    @Override
    public void onPrepare() {
        if (frameBufferHandle == 0) {
            GLES20.glBindTexture(target, textureHandle);
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, null);
            int[] handles = new int[1];
            GLES20.glGenFramebuffers(1, handles, 0);
            frameBufferHandle = handles[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target,
                    textureHandle, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Directs drawing into this buffer; clear empties it first.
     */
    public void bind(boolean clear) {
        prepare();
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle);
        GLES20.glViewport(0, 0, width, height);
        bound = true;
        if (clear) {
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /**
     * Drawing goes to the screen again; the content counts as changed.
     */
    public void unbind() {
        if (bound) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3]);
            bound = false;
        }
        changed.set(true);
    }

    /** Same as bind(clear): drawing goes into this buffer. */
    public void startRecord(boolean clear) {
        bind(clear);
    }

    /** Same as unbind. */
    public void stopRecord() {
        unbind();
    }

    /**
     * Reads a region of the buffer (x, y from the bottom left) into pixels (a new buffer for
     * null), as ARGB, and returns them.
     */
    public PixelBuffer readPixels(PixelBuffer target, int x, int y, int width, int height) {
        if (target == null) {
            target = new PixelBuffer(width, height);
        }
        IntBuffer buffer = ByteBuffer.allocateDirect(4 * width * height).order(ByteOrder.nativeOrder()).asIntBuffer();
        boolean wasBound = bound;
        if (!wasBound) {
            bind(false);
        }
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        if (!wasBound) {
            unbind();
        }
        int count = Math.min(target.pixels.length, width * height);
        for (int i = 0; i < count; i++) {
            target.pixels[i] = rgbaToArgb(buffer.get(i));
        }
        return target;
    }

    /**
     * A region of the buffer as a bitmap (rows as GL returns them, from the bottom).
     */
    public Bitmap readBitmap(int x, int y, int width, int height) {
        PixelBuffer pixels = new PixelBuffer(width, height);
        readPixels(pixels, x, y, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels.pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * GL_RGBA bytes read as a little-endian int (ABGR) to an ARGB int.
     */
    public static int rgbaToArgb(int abgr) {
        return (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF);
    }

    @Override
    public void reset() {
        super.reset();
        frameBufferHandle = 0;
    }

    @Override
    public void release() {
        if (frameBufferHandle != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferHandle}, 0);
            frameBufferHandle = 0;
        }
        super.release();
    }
}
