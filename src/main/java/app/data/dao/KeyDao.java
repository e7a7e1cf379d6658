package app.data.dao;

import app.data.model.KeyDbEntity;

import q2.u.d;
import q2.u.j;
import q2.u.r;
import q2.w.a.f.f;

public final class KeyDao implements ChatMarkerDao {
    public final j database;

    public final d<KeyDbEntity> insertAdapter;

    public final r deleteAllStatement;

    public KeyDao(final j database) {
        this.database = database;
        this.insertAdapter = new d<KeyDbEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `keys` (`id`,`key_id`,`chat_id`,`type`,`public_key_id`,`public_key_value`,`private_key_id`,`private_key_value`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f stmt, KeyDbEntity value) {
                if (value.keyId == null) {
                    stmt.a.bindNull(1);
                } else {
                    stmt.a.bindString(1, value.keyId);
                }
                if (value.keyHolderId == null) {
                    stmt.a.bindNull(2);
                } else {
                    stmt.a.bindString(2, value.keyHolderId);
                }
                if (value.chatId == null) {
                    stmt.a.bindNull(3);
                } else {
                    stmt.a.bindString(3, value.chatId);
                }
                stmt.a.bindLong(4, value.ownerType);
                if (value.publicKeyId == null) {
                    stmt.a.bindNull(5);
                } else {
                    stmt.a.bindString(5, value.publicKeyId);
                }
                if (value.publicKeyValue == null) {
                    stmt.a.bindNull(6);
                } else {
                    stmt.a.bindString(6, value.publicKeyValue);
                }
                if (value.privateKeyId == null) {
                    stmt.a.bindNull(7);
                } else {
                    stmt.a.bindString(7, value.privateKeyId);
                }
                if (value.privateKeyValue == null) {
                    stmt.a.bindNull(8);
                } else {
                    stmt.a.bindString(8, value.privateKeyValue);
                }
            }
        };
        this.deleteAllStatement = new r(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM keys";
                return _query;
            }
        };
    }
}
