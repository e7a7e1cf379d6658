/*
 * Turns each row of a bound statement over the messages columns into a ChatMessagesDbEntity,
 * keeping the order the cursor returns. The cursor lives for only one call(). The statement lives
 * until finalize releases it, so call() can run it again before then.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.ChatMessagesDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MessageRowsQuery implements Callable<List<ChatMessagesDbEntity>> {
    public final MessageDao holder;
    public final RoomSQLiteQuery statement;

    public MessageRowsQuery(MessageDao dao, RoomSQLiteQuery query) {
        this.holder = dao;
        this.statement = query;
    }

    @Override
    public void finalize() {
        // After release, Room's pool may hand the statement out again, so it must not be executed
        // here anymore.
        this.statement.release();
    }

    @Override
    public List<ChatMessagesDbEntity> call() {
        Cursor cursor = DBUtil.query(holder.database, statement, false, null);
        try {
            // Every column name must be present in the result, or the lookup throws before any row
            // is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isForwardedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_forwarded");
            int isEditedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_edited");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            int optionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "options");
            int searchableContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchable_content");
            int openedStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_content_opened_status");
            // No rows give an empty list rather than null.
            ArrayList<ChatMessagesDbEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // created_at and unread become boxed values that are null for SQL NULL. type and
                // status are read as plain ints, and the boolean columns treat any non-zero
                // integer as true.
                list.add(new ChatMessagesDbEntity(cursor.getString(idIndex), cursor.getString(chatIdIndex), cursor.getString(userIdIndex), cursor.getInt(typeIndex), cursor.getInt(isForwardedIndex) != 0, cursor.getInt(isEditedIndex) != 0, cursor.getInt(isDeletedIndex) != 0, cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)), cursor.getInt(statusIndex), cursor.isNull(unreadIndex) ? null : Integer.valueOf(cursor.getInt(unreadIndex)), cursor.getString(optionsIndex), cursor.getString(searchableContentIndex), cursor.getInt(openedStatusIndex)));
            }
            return list;
        } finally {
            // finally closes the cursor on both the normal and the throwing path.
            cursor.close();
        }
    }
}
