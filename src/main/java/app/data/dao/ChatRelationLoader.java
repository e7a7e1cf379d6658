/*
 * Exposes the chat list and chat details as RxJava streams over Room and fills per-chat relation
 * lists from the unread, messages and participants tables. Each of the three load methods takes a
 * map from chat id to a list the caller has already created. It queries every row matching the
 * map's keys and appends each row to the list under that row's chat_id. Lists for chats with no
 * rows are left untouched. Key sets larger than 999 are split into batches that recurse into the
 * same method, so each query binds at most 999 parameters.
 */
package app.data.dao;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import app.chat.data.repository.ChatDao;
import app.data.model.ChatDetailsDbEntity;
import app.data.model.ChatMessagesDbEntity;
import app.data.model.ChatParticipantsDbEntity;
import app.data.model.ChatUnreadDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class ChatRelationLoader extends ChatDao {
    /**
     * The same instance is passed to the superclass. It runs every query here and is the source of
     * table invalidations.
     */
    public final RoomDatabase database;

    public ChatRelationLoader(RoomDatabase database) {
        super(database);
        this.database = database;
    }

    @Override
    public Flowable<List<ChatDetailsDbEntity>> observeChats() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chats ORDER BY updated_at DESC", 0);
        // Listing all four tables makes the Flowable re-run the callable whenever any of them
        // changes, so new messages, participants or unread counts also refresh the list. The true
        // argument asks for the callable to run inside a transaction.
        return RxRoom.createFlowable(database, true, new String[]{"messages", "participants", "chat_unread", "chats"}, new ConversationListQuery(this, _statement));
    }

    @Override
    public Single<List<ChatDetailsDbEntity>> getChats() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chats ORDER BY updated_at DESC", 0);
        // Runs the callable once per subscription and watches no table, unlike observeChats.
        return RxRoom.createSingle(new ConversationListQuery(this, _statement));
    }

    @Override
    public Flowable<List<ChatDetailsDbEntity>> observeChatDetails(String chatId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chats WHERE id = ?", 1);
        // A null id is bound as NULL. Since id = NULL is never true in SQL, the query then matches
        // no chat.
        if (chatId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chatId);
        }
        // Watches the same four tables as observeChats but hands the single-chat statement to a
        // different callable type.
        return RxRoom.createFlowable(database, true, new String[]{"messages", "participants", "chat_unread", "chats"}, new ConversationListQueryAlt(this, _statement));
    }

    /**
     * Appends one ChatUnreadDbEntity per chat_unread row to the list stored under that row's
     * chat_id. Every key must already map to a non-null list. Keys absent from the table keep
     * their lists unchanged, and an empty map runs no query.
     */
    public final void loadUnreadCounts(ArrayMap<String, ArrayList<ChatUnreadDbEntity>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.size() > 999) {
                // 999 keeps the IN list within SQLite's classic default limit on bound parameters.
                // The batch maps hold the caller's own list objects as values, so rows added in a
                // recursive call land in the original map's lists. Example: 2500 keys give batches
                // of 999, 999 and 502.
                ArrayMap<String, ArrayList<ChatUnreadDbEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatUnreadDbEntity>>(999);
                int index;
                int tmpIndex;
                int size;
                for (size = map.size(), index = 0, tmpIndex = 0; index < size; index++) {
                    _tmpInnerMap.put(map.keyAt(index), map.valueAt(index));
                    // tmpIndex counts the entries in the current batch. When it reaches 999, that
                    // batch is loaded at once and a new empty batch is started.
                    if (++tmpIndex == 999) {
                        loadUnreadCounts(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<String, ArrayList<ChatUnreadDbEntity>>(999);
                        tmpIndex = 0;
                    }
                }
                // Loads the last partial batch. With an exact multiple of 999 keys, tmpIndex is 0
                // here and nothing is left to load.
                if (tmpIndex > 0) {
                    loadUnreadCounts(_tmpInnerMap);
                    return;
                }
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT `chat_id`,`unread` FROM `chat_unread` WHERE `chat_id` IN (");
            int size = __mapKeySet.size();
            // Adds one ? per key, comma separated, so the bind count below equals size.
            StringUtil.appendPlaceholders(sb, size);
            sb.append(")");
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sb.toString(), 0 + size);
            int _argIndex = 1;
            // Parameters are 1-based and bound in key-set iteration order. A null key binds NULL,
            // which never matches in an IN list.
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
                // Without a chat_id column, rows cannot be matched to keys, so nothing is added.
                // The finally block still closes the cursor.
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
                int _cursorIndexOfUnread = CursorUtil.getColumnIndex(_cursor, "unread");
                while (_cursor.moveToNext()) {
                    // Rows are matched back to the map by their chat_id string, so a row whose
                    // chat_id equals no key is skipped.
                    ArrayList<ChatUnreadDbEntity> _tmpRelation = map.get(_cursor.getString(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        // A missing column gives a default instead of throwing: null for the chat
                        // id and 0 for the unread count.
                        ChatUnreadDbEntity _item_1 = new ChatUnreadDbEntity((_cursorIndexOfChatId == -1) ? null : _cursor.getString(_cursorIndexOfChatId), (_cursorIndexOfUnread == -1) ? 0 : _cursor.getInt(_cursorIndexOfUnread));
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Follows the same pattern as loadUnreadCounts for the messages table, turning each matching
     * row into a ChatMessagesDbEntity in the list of its chat_id. The query has no ORDER BY, so
     * rows arrive in whatever order SQLite returns them.
     */
    public final void loadMessages(ArrayMap<String, ArrayList<ChatMessagesDbEntity>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.size() > 999) {
                // Batches are built as in loadUnreadCounts and share the caller's lists. For
                // example, 1000 keys give one batch of 999 and one of 1.
                ArrayMap<String, ArrayList<ChatMessagesDbEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessagesDbEntity>>(999);
                int index;
                int tmpIndex;
                int size;
                for (size = map.size(), index = 0, tmpIndex = 0; index < size; index++) {
                    _tmpInnerMap.put(map.keyAt(index), map.valueAt(index));
                    if (++tmpIndex == 999) {
                        loadMessages(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessagesDbEntity>>(999);
                        tmpIndex = 0;
                    }
                }
                if (tmpIndex > 0) {
                    loadMessages(_tmpInnerMap);
                    return;
                }
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Columns are named explicitly, and the lookups below find each one by name rather
            // than by position.
            sb.append("SELECT `id`,`chat_id`,`user_id`,`type`,`is_forwarded`,`is_edited`,`is_deleted`,`created_at`,`status`,`unread`,`options`,`searchable_content`,`message_content_opened_status` FROM `messages` WHERE `chat_id` IN (");
            int size = __mapKeySet.size();
            StringUtil.appendPlaceholders(sb, size);
            sb.append(")");
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sb.toString(), 0 + size);
            int _argIndex = 1;
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
                int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
                int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndex(_cursor, "is_forwarded");
                int _cursorIndexOfIsEdited = CursorUtil.getColumnIndex(_cursor, "is_edited");
                int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "is_deleted");
                int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
                int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                int _cursorIndexOfUnread = CursorUtil.getColumnIndex(_cursor, "unread");
                int _cursorIndexOfOptions = CursorUtil.getColumnIndex(_cursor, "options");
                int _cursorIndexOfSearchableContent = CursorUtil.getColumnIndex(_cursor, "searchable_content");
                int _cursorIndexOfMessageContentOpenedStatus = CursorUtil.getColumnIndex(_cursor, "message_content_opened_status");
                while (_cursor.moveToNext()) {
                    ArrayList<ChatMessagesDbEntity> _tmpRelation = map.get(_cursor.getString(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        // Missing columns fall back to null for strings, 0 for ints and false for
                        // flags. created_at and unread are boxed values, and they also become null
                        // when the stored value is SQL NULL.
                        ChatMessagesDbEntity _item_1 = new ChatMessagesDbEntity((_cursorIndexOfId == -1) ? null : _cursor.getString(_cursorIndexOfId), (_cursorIndexOfChatId == -1) ? null : _cursor.getString(_cursorIndexOfChatId), (_cursorIndexOfUserId == -1) ? null : _cursor.getString(_cursorIndexOfUserId), (_cursorIndexOfType == -1) ? 0 : _cursor.getInt(_cursorIndexOfType), ((_cursorIndexOfIsForwarded == -1) ? 0 : _cursor.getInt(_cursorIndexOfIsForwarded)) != 0, ((_cursorIndexOfIsEdited == -1) ? 0 : _cursor.getInt(_cursorIndexOfIsEdited)) != 0, ((_cursorIndexOfIsDeleted == -1) ? 0 : _cursor.getInt(_cursorIndexOfIsDeleted)) != 0, (_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) ? null : _cursor.getLong( _cursorIndexOfCreatedAt), (_cursorIndexOfStatus == -1) ? 0 :_cursor.getInt( _cursorIndexOfStatus), (_cursorIndexOfUnread == -1 || _cursor.isNull(_cursorIndexOfUnread)) ? null : _cursor.getInt(_cursorIndexOfUnread), (_cursorIndexOfOptions == -1) ? null : _cursor.getString(_cursorIndexOfOptions), (_cursorIndexOfSearchableContent == -1) ? null :_cursor.getString( _cursorIndexOfSearchableContent), (_cursorIndexOfMessageContentOpenedStatus == -1) ? 0 :_cursor.getInt(_cursorIndexOfMessageContentOpenedStatus));
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Follows the same pattern for the participants table, turning each matching row into a
     * ChatParticipantsDbEntity in its chat's list.
     */
    public final void loadParticipants(ArrayMap<String, ArrayList<ChatParticipantsDbEntity>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.size() > 999) {
                ArrayMap<String, ArrayList<ChatParticipantsDbEntity>> _tmpInnerMap = new ArrayMap<>(999);
                int index;
                int tmpIndex;
                int size;
                for (size = map.size(), index = 0, tmpIndex = 0; index < size; index++) {
                    _tmpInnerMap.put(map.keyAt(index), map.valueAt(index));
                    if (++tmpIndex == 999) {
                        loadParticipants(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<>(999);
                        tmpIndex = 0;
                    }
                }
                // Only a leftover batch smaller than 999 is loaded here, because full batches were
                // already loaded inside the loop.
                if (tmpIndex > 0) {
                    loadParticipants(_tmpInnerMap);
                    return;
                }
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT `chat_id`,`user_id`,`name`,`user_name`,`created_at`,`is_initiator`,`status`,`id` FROM `participants` WHERE `chat_id` IN (");
            int size = __mapKeySet.size();
            StringUtil.appendPlaceholders(sb, size);
            sb.append(")");
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sb.toString(), 0 + size);
            int _argIndex = 1;
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
                // As in the other loaders, a result without chat_id leaves every list untouched.
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
                int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
                int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                int _cursorIndexOfUserName = CursorUtil.getColumnIndex(_cursor, "user_name");
                int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
                int _cursorIndexOfIsInitiator = CursorUtil.getColumnIndex(_cursor, "is_initiator");
                int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                while (_cursor.moveToNext()) {
                    ArrayList<ChatParticipantsDbEntity> _tmpRelation = map.get(_cursor.getString( _itemKeyIndex));
                    if (_tmpRelation != null) {
                        // created_at is read as a primitive long that defaults to 0, unlike the
                        // nullable created_at of messages. is_initiator is true for any non-zero
                        // value.
                        ChatParticipantsDbEntity _item_1 = new ChatParticipantsDbEntity((_cursorIndexOfChatId == -1) ? null :_cursor.getString( _cursorIndexOfChatId), (_cursorIndexOfUserId == -1) ? null : _cursor.getString(_cursorIndexOfUserId), (_cursorIndexOfName == -1) ? null : _cursor.getString(_cursorIndexOfName), (_cursorIndexOfUserName == -1) ? null : _cursor.getString(_cursorIndexOfUserName), (_cursorIndexOfCreatedAt == -1) ? 0 : _cursor.getLong(_cursorIndexOfCreatedAt), ((_cursorIndexOfIsInitiator == -1) ? 0 :_cursor.getInt( _cursorIndexOfIsInitiator)) != 0, (_cursorIndexOfStatus == -1) ? 0 : _cursor.getInt(_cursorIndexOfStatus), (_cursorIndexOfId == -1) ? null : _cursor.getString(_cursorIndexOfId));
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }
}
