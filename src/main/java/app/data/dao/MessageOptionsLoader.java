package app.data.dao;

import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/**
 * Reads column 0 of the first row and parses it with the DAO's JsonConverters. No row gives null.
 */
public class MessageOptionsLoader implements Callable<Object> {
    public final MessageDao messageDao;
    public final q2.u.l query;

    public MessageOptionsLoader(MessageDao messageDao, q2.u.l query) {
        this.messageDao = messageDao;
        this.query = query;
    }

    @Override
    public Object call() {
        Object object = null;
        Cursor cursor = q2.u.u.b.a(this.messageDao.database, this.query, false, null);
        try {
            if (cursor.moveToFirst()) {
                // Only column 0 is read, so the query must select the wanted column first.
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
        this.query.b();
    }
}
