package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the first column of every row as a string, in cursor order. Other columns are ignored,
 * and an empty cursor gives an empty list.
 */
public class StringListQuery implements Callable {

    public final q2.u.l query;

    public final UserDaoImpl dao;

     public StringListQuery(UserDaoImpl dao, q2.u.l query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs only at garbage collection, so query.b() may come long after the last call().
     */
    @Override
    public void finalize() {
        query.b();
    }

    @Override
    public java.lang.Object call() {
        final Cursor cursor = q2.u.u.b.a(dao.__database,  query, false, null);
        try {
            final java.util.ArrayList<String> _result = new java.util.ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _item;
                _item = cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
