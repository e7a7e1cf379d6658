/*
 * Stores and reads blocked user ids in the blocked_users table through Room. Writes go through
 * prebuilt adapters or a shared statement, and each write runs in its own transaction. get reads
 * one row on the calling thread. getAsync hands a BlockedUserQuery to RxRoom, so the list is read
 * again when the table changes. BlockedUserQuery reaches the same database through the public
 * database field.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.BlockedUserDbEntity;

import java.util.List;

import io.reactivex.Flowable;

public final class BlockedUserDao implements BlockedUsersDao {
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE means a row that conflicts with a stored one overwrites it instead of
     * failing the insert.
     */
    public final EntityInsertionAdapter<BlockedUserDbEntity> insertAdapter;

    /**
     * The generated DELETE matches rows by id alone.
     */
    public final EntityDeletionOrUpdateAdapter<BlockedUserDbEntity> deleteAdapter;

    /**
     * Reusable statement that empties the table; deleteAll pairs its acquire with a release.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public BlockedUserDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<BlockedUserDbEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `blocked_users` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BlockedUserDbEntity value) {
                // A null id is bound as SQL NULL, so the single placeholder is always filled.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BlockedUserDbEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `blocked_users` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BlockedUserDbEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM blocked_users";
                return _query;
            }
        };
    }

    @Override
    public void insert(final BlockedUserDbEntity user) {
        // Fails fast when called from inside a suspending transaction, before any transaction is
        // opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(user);
            // Without this mark, endTransaction rolls the insert back; an exception from the
            // adapter skips the mark, so nothing is committed.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(final List<BlockedUserDbEntity> users) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in within one transaction, so a failure part way leaves none of
            // it stored.
            insertAdapter.insert(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final BlockedUserDbEntity user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An id that is not stored matches no row, and the delete then changes nothing.
            deleteAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<BlockedUserDbEntity>> getAsync() {
        // The query takes no arguments, so its bind count is 0; BlockedUserQuery releases it on
        // finalize, not this method.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocked_users", 0);
        // The table name array tells Room which table's changes make the Flowable run the query
        // again.
        return RxRoom.createFlowable(database, false, new String[]{"blocked_users"}, new BlockedUserQuery(this, query));
    }

    @Override
    public BlockedUserDbEntity get(final String userId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocked_users WHERE id = ?", 1);
        // A null userId binds NULL, and "id = NULL" matches no row in SQL, so it always yields
        // null.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final BlockedUserDbEntity result;
            // Only the first row is read; no match returns null.
            if (cursor.moveToFirst()) {
                result = new BlockedUserDbEntity(cursor.getString(idIndex));
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            // The query is released here because it is used once, unlike the one handed to
            // BlockedUserQuery.
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to Room even when the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }
}
