/*
 * Declares a write-side interface that extends v and WritableByteChannel. Most methods return g so
 * calls can be chained, and flush is redeclared with no throws clause.
 */
package v2;

import java.nio.channels.WritableByteChannel;

public interface g extends v, WritableByteChannel {
    long a(w source);

    g a(i bytes);

    g b(String text);

    f c();

    g d(long value);

    @Override
    void flush();

    g i(long value);

    g j();

    g p();

    g write(byte[] data);

    g write(byte[] data, int offset, int count);

    g writeByte(int value);

    g writeInt(int value);

    g writeShort(int value);
}
