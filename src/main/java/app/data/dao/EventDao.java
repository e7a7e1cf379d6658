/*
 * Persists chat events in the events table and reads them back synchronously, as a Flowable or as
 * a Maybe. Each write runs in its own transaction, and the two overrides of ChatEventsDao methods
 * wrap the base implementation so its work commits or rolls back as one. Reads go through
 * EventsQuery and EventQuery, which use this object's database and converters fields. The delivery
 * status is written by ordinal and read back through converters.deliveryStatusFromOrdinal, so both
 * sides depend on the enum's declaration order.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.storage.JsonConverters;
import app.data.model.ChatEventDbEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public final class EventDao extends ChatEventsDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ChatEventDbEntity> insertAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * EventQuery and EventsQuery reach this instance through their owner field to rebuild the
     * payload and the delivery status from stored values.
     */
    public final JsonConverters converters = new JsonConverters();

    public EventDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChatEventDbEntity>(database) {
            @Override
            public String createQuery() {
                // The placeholder order must match the bind indexes below: id 1, payload 2, type
                // 3, timestamp 4 from createdAt, object_id 5, parent_id 6, delivery_status 7 and
                // delivery_time 8.
                return "INSERT OR REPLACE INTO `events` (`id`,`payload`,`type`,`timestamp`,`object_id`,`parent_id`,`delivery_status`,`delivery_time`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatEventDbEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                final String _tmp;
                // The JSON payload is stored as its string form, and a null payload is stored as
                // NULL.
                _tmp = value.payload != null ? value.payload.toString() : null;
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                // createdAt is a primitive long, so it is always written as a number into the
                // timestamp column.
                stmt.bindLong(4, value.createdAt);
                if (value.objectId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.objectId);
                }
                if (value.parentId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.parentId);
                }
                // The delivery status is stored as its ordinal.
                final int _tmp_1;
                // deliveryStatus must be non-null, since ordinal() is called on it directly.
                // Reordering the enum's constants would change what the stored numbers mean when
                // they are read back.
                _tmp_1 = value.deliveryStatus.ordinal();
                stmt.bindLong(7, _tmp_1);
                stmt.bindLong(8, value.deliveryTime);
            }
        };
        // Shared statement for single-id deletes; delete(String) binds it, runs it and releases
        // it.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM events WHERE id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM events";
                return _query;
            }
        };
    }

    // Runs the base implementation inside a transaction.
    @Override
    public List<ChatEventDbEntity> selectExistingEvents(List<ChatEventDbEntity> list) {
        // If the base method throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back whatever it wrote.
        this.database.beginTransaction();
        List<ChatEventDbEntity> result;
        try {
            result = super.selectExistingEvents(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // The result is returned only after endTransaction has run.
        return result;
    }

    @Override
    public List<String> getEventsIds(final List<String> eventsIds) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT id from events WHERE id in (");
        // One placeholder per id: for three ids the SQL becomes "SELECT id from events WHERE id in
        // (?,?,?)" with an argument count of 3.
        StringUtil.appendPlaceholders(sb, eventsIds.size());
        sb.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), eventsIds.size());
        // Bind indexes are 1-based and follow the list order; a null id binds NULL, which matches
        // no row.
        int index = 1;
        for (String id : eventsIds) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            index++;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Only ids found in the table come back, so a caller can compare them with its input
            // to see which are stored.
            final List<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        } finally {
            cursor.close();
            // Released in finally because this query is built and used once.
            query.release();
        }
    }

    @Override
    public void insertEvents(final List<ChatEventDbEntity> events) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // INSERT OR REPLACE lets an event that conflicts with a stored row overwrite it, and
            // the whole list commits together or not at all.
            this.insertAdapter.insert(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Runs the base implementation inside a transaction.
    @Override
    public List<ChatEventDbEntity> insert(final List<ChatEventDbEntity> events) {
        this.database.beginTransaction();
        try {
            // The base result is kept before marking success and returned once endTransaction has
            // run in finally.
            final List<ChatEventDbEntity> result = super.insert(events);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flowable<List<ChatEventDbEntity>> getEvents() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM events", 0);
        // The Flowable runs EventsQuery again whenever Room reports the events table as changed.
        return RxRoom.createFlowable(this.database, false, new String[]{"events"}, new EventsQuery(this, query));
    }

    /**
     * Runs on the calling thread.
     */
    @Override
    public List<ChatEventDbEntity> getEventsSync() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM events", 0);
        this.database.assertNotSuspendingTransaction();
        // The query is not released here; EventsQuery releases it when it is finalized.
        return new EventsQuery(this, query).call();
    }

    @Override
    public Maybe<ChatEventDbEntity> getEvent(final String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Maybe.fromCallable defers the lookup until subscription. If EventQuery returns null
        // because no row has this id, the Maybe completes empty.
        return Maybe.fromCallable(new EventQuery(this, query));
    }

    @Override
    public void delete(final String id) {
        this.database.assertNotSuspendingTransaction();
        // Acquired and bound before the transaction opens; the release in finally returns it to
        // the shared pool even if the delete fails.
        final SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public void delete(final List<String> ids) {
        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM events WHERE id IN (");
        StringUtil.appendPlaceholders(sb, ids.size());
        sb.append(")");
        this.database.assertNotSuspendingTransaction();
        // A new statement is compiled on each call because the placeholder count follows
        // ids.size(); for two ids the SQL is "DELETE FROM events WHERE id IN (?,?)".
        final SupportSQLiteStatement stmt = this.database.compileStatement(sb.toString());
        int index = 1;
        for (String id : ids) {
            if (id == null) {
                stmt.bindNull(index);
            } else {
                stmt.bindString(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            try {
                // This statement was compiled here and is not shared, so it is closed rather than
                // released. A close failure is ignored so it cannot replace the outcome of the
                // delete.
                stmt.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Same acquire and release pairing as delete(String), with nothing to bind.
        final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }
}
