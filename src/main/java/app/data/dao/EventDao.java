package app.data.dao;

import app.storage.JsonConverters;
import app.data.model.ChatEventDbEntity;

import java.util.List;

import q2.u.d;
import q2.u.j;
import q2.u.r;
import q2.w.a.f.f;

public final class EventDao extends ChatEventsDao {
    public final j database;

    public final d<ChatEventDbEntity> insertAdapter;

    public final r deleteStatement;

    public final r deleteAllStatement;

    public final JsonConverters converters = new JsonConverters();

    public EventDao(final j database) {
        this.database = database;
        this.insertAdapter = new d<ChatEventDbEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `events` (`id`,`payload`,`type`,`timestamp`,`object_id`,`parent_id`,`delivery_status`,`delivery_time`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f stmt, ChatEventDbEntity value) {
                if (value.id == null) {
                    stmt.a.bindNull(1);
                } else {
                    stmt.a.bindString(1, value.id);
                }
                final String _tmp;
                _tmp = value.payload != null ? value.payload.toString() : null;
                if (_tmp == null) {
                    stmt.a.bindNull(2);
                } else {
                    stmt.a.bindString(2, _tmp);
                }
                if (value.type == null) {
                    stmt.a.bindNull(3);
                } else {
                    stmt.a.bindString(3, value.type);
                }
                stmt.a.bindLong(4, value.createdAt);
                if (value.objectId == null) {
                    stmt.a.bindNull(5);
                } else {
                    stmt.a.bindString(5, value.objectId);
                }
                if (value.parentId == null) {
                    stmt.a.bindNull(6);
                } else {
                    stmt.a.bindString(6, value.parentId);
                }
                // The delivery status is stored as its ordinal.
                final int _tmp_1;
                _tmp_1 = value.deliveryStatus.ordinal();
                stmt.a.bindLong(7, _tmp_1);
                stmt.a.bindLong(8, value.deliveryTime);
            }
        };
        this.deleteStatement = new r(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM events WHERE id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new r(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM events";
                return _query;
            }
        };
    }

    // Runs the base implementation inside a transaction.
    @Override
    public List<ChatEventDbEntity> processEvents(List<ChatEventDbEntity> list) {
        this.database.c();
        List<ChatEventDbEntity> result;
        try {
            result = super.processEvents(list);
            this.database.h();
        } finally {
            this.database.e();
        }
        return result;
    }
}
