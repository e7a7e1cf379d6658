/*
 * Runs a bound Room query on the ContactDaoImpl's __db field and collects column 0 of each row
 * into a list of strings. The query is released only on finalize, so call() can run repeatedly.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChatIdsQuery implements Callable<List<String>> {
    public final RoomSQLiteQuery query;

    public final ContactDaoImpl owner;

    public ChatIdsQuery(ContactDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<String> call() {
        final List<String> result;
        Cursor cursor = DBUtil.query(owner.__db, query, false, null);
        try {
            // An empty result gives an empty list, never null.
            result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is read regardless of its name, so the SQL must select the wanted value
                // first.
                result.add(cursor.getString(0));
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
