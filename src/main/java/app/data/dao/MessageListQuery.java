/*
 * Runs a prepared Room query against dao.database and converts each row into a
 * ChatMessagesDbEntity, returning them as an ArrayList in cursor order. Thirteen columns are
 * resolved by name once per call, and then each row is read field by field. Integer flags are
 * turned into booleans, and two nullable columns are kept as boxed values. The cursor is closed in
 * a finally block on every path, while the query itself is released only by finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class MessageListQuery implements Callable {

    /**
     * Shared across calls. Its result must contain every column name that call() resolves, or the
     * lookup of a missing one throws.
     */
    public final RoomSQLiteQuery query;

    public final MessageDao dao;

     public MessageListQuery(MessageDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs only when the garbage collector finalizes this object, so query.release() may come long after
     * the last call().
     */
    @Override
    public void finalize() {
        query.release();
    }

    /**
     * Returns Object holding an ArrayList of ChatMessagesDbEntity. An empty result gives an empty
     * list, not null.
     */
    @Override
    public java.lang.Object call() {
        final Cursor cursor = DBUtil.query(dao.database,  query, false, null);
        try {
            final int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int indexChatId = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int indexUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            // The "type" column is read into a plain int, unlike created_at and unread below,
            // which keep NULL distinct from zero.
            final int indexMsgType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int indexIsForward = CursorUtil.getColumnIndexOrThrow(cursor, "is_forwarded");
            final int indexIsEdited = CursorUtil.getColumnIndexOrThrow(cursor, "is_edited");
            final int indexIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            final int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            final int indexStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int indexUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            final int indexOptions = CursorUtil.getColumnIndexOrThrow(cursor, "options");
            final int indexSearchableContent = CursorUtil.getColumnIndexOrThrow(cursor, "searchable_content");
            final int indexMessageContentOpenedStatus = CursorUtil.getColumnIndexOrThrow(cursor, "message_content_opened_status");
            final java.util.ArrayList<app.data.model.ChatMessagesDbEntity> _result = new java.util.ArrayList<app.data.model.ChatMessagesDbEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _id;
                _id = cursor.getString(indexId);
                final String _chatId;
                _chatId = cursor.getString(indexChatId);
                final String _userId;
                _userId = cursor.getString(indexUserId);
                final int _msgType;
                _msgType = cursor.getInt(indexMsgType);
                final boolean _is_forward;
                final int _tmp;
                _tmp = cursor.getInt(indexIsForward);
                // Each flag becomes true for any non-zero integer, so 1 gives true and 0 gives
                // false.
                _is_forward = _tmp != 0;
                final boolean _isEdited;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(indexIsEdited);
                _isEdited = _tmp_1 != 0;
                final boolean _isDeleted;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(indexIsDeleted);
                _isDeleted = _tmp_2 != 0;
                final Long _createdAt;
                // created_at is boxed so that a NULL stays null instead of turning into 0. A
                // stored value such as 42 becomes the Long 42.
                if (cursor.isNull(indexCreatedAt)) {
                    _createdAt = null;
                } else {
                    _createdAt = cursor.getLong(indexCreatedAt);
                }
                final int _status;
                _status = cursor.getInt(indexStatus);
                final Integer _unread;
                // unread follows the same rule: NULL gives a null Integer, while a stored 3 gives
                // 3.
                if (cursor.isNull(indexUnread)) {
                    _unread = null;
                } else {
                    _unread = cursor.getInt(indexUnread);
                }
                final String _options;
                _options = cursor.getString(indexOptions);
                final String _searchableContent;
                _searchableContent = cursor.getString(indexSearchableContent);
                final int _messageContentOpenedStatus;
                // Read as a plain int, so this column has no separate null case, unlike created_at
                // and unread.
                _messageContentOpenedStatus = cursor.getInt(indexMessageContentOpenedStatus);
                final app.data.model.ChatMessagesDbEntity _item;
                _item = new app.data.model.ChatMessagesDbEntity(_id,_chatId,_userId,_msgType,_is_forward,_isEdited,_isDeleted,_createdAt,_status,_unread,_options,_searchableContent,_messageContentOpenedStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
