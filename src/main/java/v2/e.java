/*
 * Presents the f in field a as an OutputStream: array writes go to write_3 and single bytes go to
 * writeByte_2, while flush and close do nothing.
 */
package v2;

import java.io.OutputStream;

public class e extends OutputStream {
    public final f a;

    public e(f buffer) {
        this.a = buffer;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return this.a + ".outputStream()";
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) {
        this.a.write_3(data, offset, byteCount);
    }

    @Override
    public void write(int b) {
        // The cast keeps only the low 8 bits, so 0x1FF is written as 0xFF.
        this.a.writeByte_2((byte) b);
    }
}
