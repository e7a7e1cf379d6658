package app.data.dao;

import android.database.Cursor;

import app.data.model.KeyDbEntity;

import java.util.concurrent.Callable;

import q2.u.l;
import q2.u.u.b;

public class KeyQuery implements Callable<KeyDbEntity> {
    public final l query;

    public final KeyDao owner;

    public KeyQuery(KeyDao owner, l query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public KeyDbEntity call() {
        final KeyDbEntity result;
        Cursor cursor = b.a(owner.database, query, false, null);
        try {
            final int idIndex = p2.a.a.a.a_2.b(cursor, "id");
            final int keyIdIndex = p2.a.a.a.a_2.b(cursor, "key_id");
            final int chatIdIndex = p2.a.a.a.a_2.b(cursor, "chat_id");
            final int ownerTypeIndex = p2.a.a.a.a_2.b(cursor, "type");
            final int publicKeyIdIndex = p2.a.a.a.a_2.b(cursor, "public_key_id");
            final int publicKeyValueIndex = p2.a.a.a.a_2.b(cursor, "public_key_value");
            final int privateKeyIdIndex = p2.a.a.a.a_2.b(cursor, "private_key_id");
            final int privateKeyValueIndex = p2.a.a.a.a_2.b(cursor, "private_key_value");
            if (cursor.moveToFirst()) {
                final String _tmpKeyHolderId;
                _tmpKeyHolderId = cursor.getString(idIndex);
                final String _tmpKeyId;
                _tmpKeyId = cursor.getString(keyIdIndex);
                final String _tmpChatId;
                _tmpChatId = cursor.getString(chatIdIndex);
                final int _tmpOwnerType;
                _tmpOwnerType = cursor.getInt(ownerTypeIndex);
                final String _tmpPublicKeyId;
                _tmpPublicKeyId = cursor.getString(publicKeyIdIndex);
                final String _tmpPublicKeyValue;
                _tmpPublicKeyValue = cursor.getString(publicKeyValueIndex);
                final String _tmpPrivateKeyId;
                _tmpPrivateKeyId = cursor.getString(privateKeyIdIndex);
                final String _tmpPrivateKeyValue;
                _tmpPrivateKeyValue = cursor.getString(privateKeyValueIndex);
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
        query.b();
    }
}
