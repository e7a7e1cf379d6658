package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import q2.u.l;
import q2.u.u.b;

public class FirstStringQuery implements Callable<String> {
    public final l query;

    public final UserDaoImpl owner;

    public FirstStringQuery(UserDaoImpl owner, l query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public String call() {
        final String result;
        Cursor cursor = b.a(owner.database, query, false, null);
        try {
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
        query.b();
    }
}
