/*
 * Reads every row of a bound query on the owning BlockedUserDao's database and wraps each id in a
 * BlockedUserDbEntity. BlockedUserDao.getAsync uses it as the body of its Flowable. The pooled
 * query is released only on finalize, so each re-run reuses it.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.BlockedUserDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BlockedUserQuery implements Callable<List<BlockedUserDbEntity>> {
    public final RoomSQLiteQuery query;

    public final BlockedUserDao owner;

    public BlockedUserQuery(BlockedUserDao owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<BlockedUserDbEntity> call() {
        final List<BlockedUserDbEntity> result;
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // The id column is located by name once, before the loop, and the call fails if the
            // result lacks it.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Sized from the row count; no rows gives an empty list.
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
        query.release();
    }
}
