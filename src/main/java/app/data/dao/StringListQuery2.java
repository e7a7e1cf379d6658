/*
 * Collects the first column of every row of a bound statement as strings, building a new list on
 * each call. The statement is released when this object is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StringListQuery2 implements Callable<List<String>> {
    public final MessageDao holder;
    public final RoomSQLiteQuery statement;

    public StringListQuery2(MessageDao dao, RoomSQLiteQuery query) {
        this.holder = dao;
        this.statement = query;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public List<String> call() {
        Cursor cursor = DBUtil.query(holder.database, statement, false, null);
        try {
            // An empty result returns an empty list.
            ArrayList<String> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only column 0 is read, and any other selected columns are ignored.
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
