/*
 * Runs a prepared Room query against dao.database and returns the first column of every row as an
 * ArrayList of String, closing the cursor in a finally block.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class StringListQuery implements Callable {

    public final RoomSQLiteQuery query;

    public final UserDaoImpl dao;

     public StringListQuery(UserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs only at garbage collection, so query.release() may come long after the last call().
     */
    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public java.lang.Object call() {
        final Cursor cursor = DBUtil.query(dao.database,  query, false, null);
        try {
            final java.util.ArrayList<String> _result = new java.util.ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _item;
                // Only column 0 is read, by position rather than by name, so any further columns
                // in the result are ignored.
                _item = cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
