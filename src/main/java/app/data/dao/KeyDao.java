/*
 * Stores key records in the keys table and looks them up by key_id and chat_id. insertKeys writes
 * a whole list in one transaction, and clearKeys empties the table with a shared statement. getKey
 * reads on the calling thread. observeKey defers a similar lookup to a KeyQuery that runs when its
 * Maybe is subscribed, and KeyQuery reaches the same database through the public database field.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.KeyDbEntity;

import java.util.List;

import io.reactivex.Maybe;

public final class KeyDao implements KeysDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<KeyDbEntity> insertAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public KeyDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<KeyDbEntity>(database) {
            @Override
            public String createQuery() {
                // Bind positions map fields to columns: id to 1, ownerId to key_id at 2, chatId to
                // chat_id at 3, ownerType to type at 4, then the public key id and value and the
                // private key id and value at 5 to 8.
                return "INSERT OR REPLACE INTO `keys` (`id`,`key_id`,`chat_id`,`type`,`public_key_id`,`public_key_value`,`private_key_id`,`private_key_value`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, KeyDbEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.ownerId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.ownerId);
                }
                if (value.chatId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.chatId);
                }
                // ownerType is a primitive int, so it is always bound as a number and never as
                // NULL.
                stmt.bindLong(4, value.ownerType);
                if (value.publicKeyId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.publicKeyId);
                }
                if (value.publicKeyValue == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.publicKeyValue);
                }
                if (value.privateKeyId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.privateKeyId);
                }
                if (value.privateKeyValue == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.privateKeyValue);
                }
            }
        };
        // Shared statement that empties the table; clearKeys pairs its acquire with a release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM keys";
                return _query;
            }
        };
    }

    /**
     * All rows go in within a single transaction.
     */
    @Override
    public void insertKeys(final List<KeyDbEntity> keys) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // INSERT OR REPLACE lets a conflicting row overwrite a stored one. An exception on any
            // row skips setTransactionSuccessful, so none of the list is kept.
            insertAdapter.insert(keys);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public KeyDbEntity getKey(final String keyHolderId, final String chatId) {
        // Placeholders are bound by 1-based position: the key holder id goes to 1 and the chat id
        // to 2.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM keys WHERE key_id = ? AND chat_id = ?", 2);
        query.bindString(1, keyHolderId);
        query.bindString(2, chatId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name, so the read does not depend on the column order of
            // SELECT *.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_id");
            final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int publicKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "public_key_id");
            final int publicKeyValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "public_key_value");
            final int privateKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_key_id");
            final int privateKeyValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_key_value");
            // Only the first matching row is read, and an empty result gives null.
            if (cursor.moveToFirst()) {
                // Arguments follow the insert's column order, with type read back as an int.
                return new KeyDbEntity(cursor.getString(idIndex), cursor.getString(keyIdIndex),
                        cursor.getString(chatIdIndex), cursor.getInt(typeIndex),
                        cursor.getString(publicKeyIdIndex), cursor.getString(publicKeyValueIndex),
                        cursor.getString(privateKeyIdIndex), cursor.getString(privateKeyValueIndex));
            }
            return null;
        } finally {
            cursor.close();
            // Released in finally because this query is used only once.
            query.release();
        }
    }

    @Override
    public Maybe<KeyDbEntity> observeKey(final String chatId, final String keyHolderId) {
        // The placeholder order here is chat_id then key_id, the reverse of getKey, and this
        // method's parameters follow it: chatId binds to 1 and keyHolderId to 2.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM keys WHERE chat_id = ? AND key_id = ?", 2);
        query.bindString(1, chatId);
        query.bindString(2, keyHolderId);
        // Nothing runs until subscription; a missing key makes KeyQuery return null, so the Maybe
        // completes empty.
        return Maybe.fromCallable(new KeyQuery(this, query));
    }

    @Override
    public void clearKeys() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the statement returns to
        // Room even if the delete throws.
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
