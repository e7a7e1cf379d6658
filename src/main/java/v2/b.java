/*
 * Wraps the w in a_5 so that each read runs inside the timeout c held in b. c() enters with g(),
 * reads through the wrapped w, and exits with a(true), which throws on expiry; otherwise it
 * returns the wrapped read's result. If the timeout fired before an IOException, the exception is
 * replaced through c.a(IOException).
 */
package v2;

import java.io.IOException;

public class b implements w {
    public final c b;
    public final w a_5;

    public b(c timeout, w source) {
        this.b = timeout;
        this.a_5 = source;
    }

    @Override
    public long c(f sink, long byteCount) {
        this.b.g();
        long result;
        try {
            result = this.a_5.c(sink, byteCount);
        } catch (Throwable t) {
            // An I/O failure becomes a timeout exception if the timeout fired meanwhile.
            Throwable thrown = t instanceof IOException && this.b.h() ? this.b.a((IOException) t) : t;
            this.b.a(false);
            throw sneakyThrow(thrown);
        }
        this.b.a(true);
        return result;
    }

    @Override
    public void close() {
        // close runs without a preceding g(), so the exits below find nothing entered: h() returns
        // false, and a(true) does not throw.
        try {
            this.a_5.close();
        } catch (Throwable t) {
            Throwable thrown = t instanceof IOException && this.b.h() ? this.b.a((IOException) t) : t;
            this.b.a(false);
            throw sneakyThrow(thrown);
        }
        this.b.a(true);
    }

    @Override
    public x f() {
        return this.b;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AsyncTimeout.source(");
        builder.append(this.a_5);
        builder.append(")");
        return builder.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
