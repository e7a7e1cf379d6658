/*
 * Runs a bound statement once per call and returns the first column of the first row as a Long.
 * The statement is released only when this object is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class LongValueQuery implements Callable<Long> {
    public final MessageDao holder;
    public final RoomSQLiteQuery statement;

    public LongValueQuery(MessageDao dao, RoomSQLiteQuery query) {
        this.holder = dao;
        this.statement = query;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public Long call() {
        Long result = null;
        Cursor cursor = DBUtil.query(holder.database, statement, false, null);
        try {
            // Yields null both for an empty result and for a NULL in that column.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = Long.valueOf(cursor.getLong(0));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
