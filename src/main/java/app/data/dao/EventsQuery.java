/*
 * Reads every row of a bound query on the owning EventDao's database into a list of
 * ChatEventDbEntity. EventDao.getEvents runs it as the body of a Flowable, and getEventsSync calls
 * it directly on the calling thread. call() leaves the pooled query bound and unreleased, so each
 * Flowable re-run reuses it until finalize releases it.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.ChatEventDbEntity;
import app.data.model.SendStatus;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EventsQuery implements Callable<List<ChatEventDbEntity>> {
    public final RoomSQLiteQuery query;

    public final EventDao owner;

    public EventsQuery(EventDao owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<ChatEventDbEntity> call() {
        final List<ChatEventDbEntity> result;
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // All eight indexes are resolved once, before the loop, so each row is read by
            // position; a missing column fails the call before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int payloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payload");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int objectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "object_id");
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            final int deliveryStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_status");
            final int deliveryTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_time");
            // Sized from the row count; no rows gives an empty list.
            result = new ArrayList<ChatEventDbEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ChatEventDbEntity _item;
                final String _tmpId;
                _tmpId = cursor.getString(idIndex);
                final JsonObject _tmpPayload;
                final String _tmp;
                _tmp = cursor.getString(payloadIndex);
                // The payload text is parsed by the owner's converters, reversing the toString
                // applied on insert.
                _tmpPayload = owner.converters.parseJsonObject(_tmp);
                final String _tmpType;
                _tmpType = cursor.getString(typeIndex);
                final long _tmpCreatedAt;
                _tmpCreatedAt = cursor.getLong(createdAtIndex);
                final String _tmpObjectId;
                _tmpObjectId = cursor.getString(objectIdIndex);
                final String _tmpParentId;
                _tmpParentId = cursor.getString(parentIdIndex);
                final SendStatus _tmpDeliveryStatus;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(deliveryStatusIndex);
                // The stored ordinal is decoded back into a SendStatus, matching the ordinal
                // EventDao binds at index 7.
                _tmpDeliveryStatus = owner.converters.deliveryStatusFromOrdinal(_tmp_1);
                final long _tmpDeliveryTime;
                _tmpDeliveryTime = cursor.getLong(deliveryTimeIndex);
                // Arguments follow the table's column order, the same as in EventQuery.
                _item = new ChatEventDbEntity(_tmpId,_tmpPayload,_tmpType,_tmpCreatedAt,_tmpObjectId,_tmpParentId,_tmpDeliveryStatus,_tmpDeliveryTime);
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
