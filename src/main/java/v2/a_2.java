/*
 * Wraps the v in a_5 so that each write, flush and close runs inside the timeout c held in b. Each
 * call enters with g(), calls the wrapped v, and then exits with a(true), which throws a timeout
 * exception if the timeout fired during the call. If the timeout fired before an IOException, the
 * exception is replaced through c.a(IOException) before being rethrown. Writes are split into
 * chunks, and each chunk is timed on its own.
 */
package v2;

import java.io.IOException;

public class a_2 implements v {
    public final c b;
    public final v a_5;

    public a_2(c timeout, v sink) {
        this.b = timeout;
        this.a_5 = sink;
    }

    @Override
    public void b(f source, long byteCount) {
        y.a(source.b, 0L, byteCount);
        while (true) {
            long toWrite = 0L;
            // A byteCount of zero or less returns at once, without entering the timeout.
            if (byteCount > 0L) {
                // Write at most 64 KiB per timed call, whole segments where possible.
                s segment = source.a_5;
                while (true) {
                    if (toWrite >= 65536L) {
                        break;
                    }
                    // The limit is checked before each c minus b span is added, so with spans of
                    // 10000 the chunk reaches 70000 before the check stops the loop.
                    toWrite += (long) (segment.c - segment.b);
                    if (toWrite >= byteCount) {
                        toWrite = byteCount;
                        break;
                    }
                    segment = segment.f;
                }
                // g() throws if the timeout is already entered, so each path below must exit it:
                // a(true) on success and a(false) on failure.
                this.b.g();
                try {
                    this.a_5.b(source, toWrite);
                } catch (Throwable t) {
                    // An I/O failure becomes a timeout exception if the timeout fired meanwhile.
                    Throwable thrown = t instanceof IOException && this.b.h() ? this.b.a((IOException) t) : t;
                    this.b.a(false);
                    throw sneakyThrow(thrown);
                }
                // Example: with spans of 8192 and a byteCount of 100000, the first pass writes
                // 65536 and leaves 34464, and the second pass writes that remainder whole.
                byteCount -= toWrite;
                this.b.a(true);
            } else {
                return;
            }
        }
    }

    @Override
    public void flush() {
        this.b.g();
        try {
            this.a_5.flush();
        } catch (Throwable t) {
            Throwable thrown = t instanceof IOException && this.b.h() ? this.b.a((IOException) t) : t;
            this.b.a(false);
            throw sneakyThrow(thrown);
        }
        this.b.a(true);
    }

    @Override
    public void close() {
        this.b.g();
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
        StringBuilder builder = new StringBuilder("AsyncTimeout.sink(");
        builder.append(this.a_5);
        builder.append(")");
        return builder.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the caught Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
