package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import q2.u.l;
import q2.u.u.b;

public class AllIdsQuery implements Callable<List<String>> {
    public final l query;

    public final ContactDaoImpl owner;

    public AllIdsQuery(ContactDaoImpl owner, l query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<String> call() {
        final List<String> result;
        Cursor cursor = b.a(owner.database, query, false, null);
        try {
            result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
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
