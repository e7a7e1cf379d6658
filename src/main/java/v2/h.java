/*
 * Declares a read-side interface that extends w and ReadableByteChannel.
 */
package v2;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface h extends w, ReadableByteChannel {
    long a(byte value);

    long a(v sink);

    String a(Charset charset);

    /**
     * Only this method, h(long) and readFully declare EOFException; the other reads in this
     * interface declare no checked exceptions.
     */
    void a(f sink, long count) throws EOFException;

    boolean a(long count);

    boolean a(long offset, i bytes);

    i b(long count);

    String c(long count);

    f c();

    byte[] f(long count);

    void h(long count) throws EOFException;

    byte[] l();

    boolean m();

    byte readByte();

    void readFully(byte[] target) throws EOFException;

    int readInt();

    long readLong();

    short readShort();

    String s();

    void skip(long count);

    int u();

    short x();

    long y();

    InputStream z();
}
