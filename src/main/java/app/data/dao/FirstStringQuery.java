/*
 * Runs a bound query on the owning UserDaoImpl's database and returns column 0 of the first row,
 * or null if there is none. The query is released only on finalize, so call() can run repeatedly.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class FirstStringQuery implements Callable<String> {
    public final RoomSQLiteQuery query;

    public final UserDaoImpl owner;

    public FirstStringQuery(UserDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public String call() {
        final String result;
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // Later rows are ignored, and an empty result gives null.
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void finalize() {
        query.release();
    }
}
