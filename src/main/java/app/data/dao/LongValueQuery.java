package app.data.dao;

import android.database.Cursor;

import q2.u.l;
import q2.u.u.b;

import java.util.concurrent.Callable;

public class LongValueQuery implements Callable<Long> {
    public final MessageDao holder;
    public final l statement;

    public LongValueQuery(MessageDao dao, l query) {
        this.holder = dao;
        this.statement = query;
    }

    @Override
    public void finalize() {
        this.statement.b();
    }

    @Override
    public Long call() {
        Long result = null;
        Cursor cursor = b.a(holder.database, statement, false, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = Long.valueOf(cursor.getLong(0));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
