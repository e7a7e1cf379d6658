/*
 * Reads the options column of the first result row and parses it into a JsonObject with
 * MessageDao's shared converter. It returns null when there is no row, and the query is released
 * only in finalize().
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

public class MessageOptionsLoader implements Callable<Object> {
    public final MessageDao messageDao;
    public final RoomSQLiteQuery query;

    public MessageOptionsLoader(MessageDao messageDao, RoomSQLiteQuery query) {
        this.messageDao = messageDao;
        this.query = query;
    }

    @Override
    public Object call() {
        Object object = null;
        Cursor cursor = DBUtil.query(this.messageDao.database, this.query, false, null);
        try {
            if (cursor.moveToFirst()) {
                // Column 0, because the query selects only the options column.
                String string = cursor.getString(0);
                JsonObject jsonObject = this.messageDao.__jsonConverters.parseJsonObject(string);
                object = jsonObject;
                return object;
            } else {
                object = null;
            }
        } finally {
            cursor.close();
        }
        return object;
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
