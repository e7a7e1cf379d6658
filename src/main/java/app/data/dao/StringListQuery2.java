package app.data.dao;

import android.database.Cursor;

import q2.u.l;
import q2.u.u.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StringListQuery2 implements Callable<List<String>> {
    public final MessageDao holder;
    public final l statement;

    public StringListQuery2(MessageDao dao, l query) {
        this.holder = dao;
        this.statement = query;
    }

    @Override
    public void finalize() {
        this.statement.b();
    }

    @Override
    public List<String> call() {
        Cursor cursor = b.a(holder.database, statement, false, null);
        try {
            ArrayList<String> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
