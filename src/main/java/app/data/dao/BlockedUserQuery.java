package app.data.dao;

import android.database.Cursor;

import app.data.model.BlockedUserDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import q2.u.l;
import q2.u.u.b;

public class BlockedUserQuery implements Callable<List<BlockedUserDbEntity>> {
    public final l query;

    public final BlockedUserDao owner;

    public BlockedUserQuery(BlockedUserDao owner, l query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<BlockedUserDbEntity> call() {
        final List<BlockedUserDbEntity> result;
        Cursor cursor = b.a(owner.database, query, false, null);
        try {
            final int idIndex = p2.a.a.a.a_2.b(cursor, "id");
            result = new ArrayList<BlockedUserDbEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BlockedUserDbEntity _item;
                final String _tmpId;
                _tmpId = cursor.getString(idIndex);
                _item = new BlockedUserDbEntity(_tmpId);
                result.add(_item);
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
