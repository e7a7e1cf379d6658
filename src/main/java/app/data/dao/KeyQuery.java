/*
 * Runs a bound lookup on the owning KeyDao's database and rebuilds the first matching row as a
 * KeyDbEntity, or returns null when nothing matches. KeyDao.observeKey wraps it in a Maybe, so a
 * null result completes the Maybe empty. The pooled query is released only on finalize, so call()
 * can run again with the same bindings.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.KeyDbEntity;

import java.util.concurrent.Callable;

public class KeyQuery implements Callable<KeyDbEntity> {
    public final RoomSQLiteQuery query;

    public final KeyDao owner;

    public KeyQuery(KeyDao owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public KeyDbEntity call() {
        final KeyDbEntity result;
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // All eight columns are resolved by name up front, and a missing one fails the call
            // before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key_id");
            final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int ownerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int publicKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "public_key_id");
            final int publicKeyValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "public_key_value");
            final int privateKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_key_id");
            final int privateKeyValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private_key_value");
            // Only the first row is read; later matches are ignored.
            if (cursor.moveToFirst()) {
                final String _tmpKeyHolderId;
                _tmpKeyHolderId = cursor.getString(idIndex);
                final String _tmpKeyId;
                _tmpKeyId = cursor.getString(keyIdIndex);
                final String _tmpChatId;
                _tmpChatId = cursor.getString(chatIdIndex);
                final int _tmpOwnerType;
                // type is read as an int, matching the bindLong used for ownerType in KeyDao's
                // insert adapter.
                _tmpOwnerType = cursor.getInt(ownerTypeIndex);
                final String _tmpPublicKeyId;
                _tmpPublicKeyId = cursor.getString(publicKeyIdIndex);
                final String _tmpPublicKeyValue;
                _tmpPublicKeyValue = cursor.getString(publicKeyValueIndex);
                final String _tmpPrivateKeyId;
                _tmpPrivateKeyId = cursor.getString(privateKeyIdIndex);
                final String _tmpPrivateKeyValue;
                _tmpPrivateKeyValue = cursor.getString(privateKeyValueIndex);
                // Arguments follow the column order id, key_id, chat_id, type, public key id and
                // value, then private key id and value, the same order getKey uses.
                result = new KeyDbEntity(_tmpKeyHolderId,_tmpKeyId,_tmpChatId,_tmpOwnerType,_tmpPublicKeyId,_tmpPublicKeyValue,_tmpPrivateKeyId,_tmpPrivateKeyValue);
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
        query.release();
    }
}
