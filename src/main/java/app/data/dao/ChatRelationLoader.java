package app.data.dao;

import android.database.Cursor;

import app.data.model.ChatMessagesDbEntity;
import app.data.model.ChatParticipantsDbEntity;
import app.data.model.ChatUnreadDbEntity;
import p2.a.a.a.a_2;
import q2.u.j;
import q2.u.l;
import q2.u.u.b;
import q2.u.u.c;

import java.util.ArrayList;
import java.util.Set;

public final class ChatRelationLoader extends ChatDao {
    public final j database;

    public ChatRelationLoader(j database) {
        this.database = database;
    }

    public final void loadUnreadCounts(q2.f.a_2<String, ArrayList<ChatUnreadDbEntity>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.c > 999) {
                q2.f.a_2<String, ArrayList<ChatUnreadDbEntity>> _tmpInnerMap = new q2.f.a_2<String, ArrayList<ChatUnreadDbEntity>>(999);
                int index;
                int tmpIndex;
                int size;
                for (size = map.c, index = 0, tmpIndex = 0; index < size; index++) {
                    _tmpInnerMap.put(map.c(index), map.e(index));
                    if (++tmpIndex == 999) {
                        loadUnreadCounts(_tmpInnerMap);
                        _tmpInnerMap = new q2.f.a_2<String, ArrayList<ChatUnreadDbEntity>>(999);
                        tmpIndex = 0;
                    }
                }
                if (tmpIndex > 0) {
                    loadUnreadCounts(_tmpInnerMap);
                    return;
                }
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT `chat_id`,`unread` FROM `chat_unread` WHERE `chat_id` IN (");
            int size = __mapKeySet.size();
            c.a(sb, size);
            sb.append(")");
            l _statement = l.a(sb.toString(), 0 + size);
            int _argIndex = 1;
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = b.a(database, _statement, false, null);
            try {
                int _itemKeyIndex = a_2.a(_cursor, "chat_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfChatId = a_2.a(_cursor, "chat_id");
                int _cursorIndexOfUnread = a_2.a(_cursor, "unread");
                while (_cursor.moveToNext()) {
                    ArrayList<ChatUnreadDbEntity> _tmpRelation = map.get(_cursor.getString(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        ChatUnreadDbEntity _item_1 = new ChatUnreadDbEntity((_cursorIndexOfChatId == -1) ? null : _cursor.getString(_cursorIndexOfChatId), (_cursorIndexOfUnread == -1) ? 0 : _cursor.getInt(_cursorIndexOfUnread));
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    public final void loadMessages(q2.f.a_2<String, ArrayList<ChatMessagesDbEntity>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.c > 999) {
                q2.f.a_2<String, ArrayList<ChatMessagesDbEntity>> _tmpInnerMap = new q2.f.a_2<String, ArrayList<ChatMessagesDbEntity>>(999);
                int index;
                int tmpIndex;
                int size;
                for (size = map.c, index = 0, tmpIndex = 0; index < size; index++) {
                    _tmpInnerMap.put(map.c(index), map.e(index));
                    if (++tmpIndex == 999) {
                        loadMessages(_tmpInnerMap);
                        _tmpInnerMap = new q2.f.a_2<String, ArrayList<ChatMessagesDbEntity>>(999);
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
            sb.append("SELECT `id`,`chat_id`,`user_id`,`type`,`is_forwarded`,`is_edited`,`is_deleted`,`created_at`,`status`,`unread`,`options`,`searchable_content`,`message_content_opened_status` FROM `messages` WHERE `chat_id` IN (");
            int size = __mapKeySet.size();
            c.a(sb, size);
            sb.append(")");
            l _statement = l.a(sb.toString(), 0 + size);
            int _argIndex = 1;
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = b.a(database, _statement, false, null);
            try {
                int _itemKeyIndex = a_2.a(_cursor, "chat_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfId = a_2.a(_cursor, "id");
                int _cursorIndexOfChatId = a_2.a(_cursor, "chat_id");
                int _cursorIndexOfUserId = a_2.a(_cursor, "user_id");
                int _cursorIndexOfType = a_2.a(_cursor, "type");
                int _cursorIndexOfIsForwarded = a_2.a(_cursor, "is_forwarded");
                int _cursorIndexOfIsEdited = a_2.a(_cursor, "is_edited");
                int _cursorIndexOfIsDeleted = a_2.a(_cursor, "is_deleted");
                int _cursorIndexOfCreatedAt = a_2.a(_cursor, "created_at");
                int _cursorIndexOfStatus = a_2.a(_cursor, "status");
                int _cursorIndexOfUnread = a_2.a(_cursor, "unread");
                int _cursorIndexOfOptions = a_2.a(_cursor, "options");
                int _cursorIndexOfSearchableContent = a_2.a(_cursor, "searchable_content");
                int _cursorIndexOfMessageContentOpenedStatus = a_2.a(_cursor, "message_content_opened_status");
                while (_cursor.moveToNext()) {
                    ArrayList<ChatMessagesDbEntity> _tmpRelation = map.get(_cursor.getString(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        ChatMessagesDbEntity _item_1 = new ChatMessagesDbEntity((_cursorIndexOfId == -1) ? null : _cursor.getString(_cursorIndexOfId), (_cursorIndexOfChatId == -1) ? null : _cursor.getString(_cursorIndexOfChatId), (_cursorIndexOfUserId == -1) ? null : _cursor.getString(_cursorIndexOfUserId), (_cursorIndexOfType == -1) ? 0 : _cursor.getInt(_cursorIndexOfType), ((_cursorIndexOfIsForwarded == -1) ? 0 : _cursor.getInt(_cursorIndexOfIsForwarded)) != 0, ((_cursorIndexOfIsEdited == -1) ? 0 : _cursor.getInt(_cursorIndexOfIsEdited)) != 0, ((_cursorIndexOfIsDeleted == -1) ? 0 : _cursor.getInt(_cursorIndexOfIsDeleted)) != 0, (_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) ? null : _cursor.getLong( _cursorIndexOfCreatedAt), (_cursorIndexOfStatus == -1) ? 0 :_cursor.getInt( _cursorIndexOfStatus), (_cursorIndexOfUnread == -1 || _cursor.isNull(_cursorIndexOfUnread)) ? null : _cursor.getInt(_cursorIndexOfUnread), (_cursorIndexOfOptions == -1) ? null : _cursor.getString(_cursorIndexOfOptions), (_cursorIndexOfSearchableContent == -1) ? null :_cursor.getString( _cursorIndexOfSearchableContent), (_cursorIndexOfMessageContentOpenedStatus == -1) ? 0 :_cursor.getInt(_cursorIndexOfMessageContentOpenedStatus));
                        _tmpRelation.add(_item_1);
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    public final void loadParticipants(q2.f.a_2<String, ArrayList<ChatParticipantsDbEntity>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (!__mapKeySet.isEmpty()) {
            // Large key sets are queried in batches of at most 999 keys
            if (map.c > 999) {
                q2.f.a_2<String, ArrayList<ChatParticipantsDbEntity>> _tmpInnerMap = new q2.f.a_2<>(999);
                int index;
                int tmpIndex;
                int size;
                for (size = map.c, index = 0, tmpIndex = 0; index < size; index++) {
                    _tmpInnerMap.put(map.c(index), map.e(index));
                    if (++tmpIndex == 999) {
                        loadParticipants(_tmpInnerMap);
                        _tmpInnerMap = new q2.f.a_2<>(999);
                        tmpIndex = 0;
                    }
                }
                if (tmpIndex > 0) {
                    loadParticipants(_tmpInnerMap);
                    return;
                }
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT `chat_id`,`user_id`,`name`,`user_name`,`created_at`,`is_initiator`,`status`,`id` FROM `participants` WHERE `chat_id` IN (");
            int size = __mapKeySet.size();
            c.a(sb, size);
            sb.append(")");
            l _statement = l.a(sb.toString(), 0 + size);
            int _argIndex = 1;
            for (String _item : __mapKeySet) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                _argIndex++;
            }
            Cursor _cursor = b.a(database, _statement, false, null);
            try {
                int _itemKeyIndex = a_2.a(_cursor, "chat_id");
                if (_itemKeyIndex == -1) {
                    return;
                }
                int _cursorIndexOfChatId = a_2.a(_cursor, "chat_id");
                int _cursorIndexOfUserId = a_2.a(_cursor, "user_id");
                int _cursorIndexOfName = a_2.a(_cursor, "name");
                int _cursorIndexOfUserName = a_2.a(_cursor, "user_name");
                int _cursorIndexOfCreatedAt = a_2.a(_cursor, "created_at");
                int _cursorIndexOfIsInitiator = a_2.a(_cursor, "is_initiator");
                int _cursorIndexOfStatus = a_2.a(_cursor, "status");
                int _cursorIndexOfId = a_2.a(_cursor, "id");
                while (_cursor.moveToNext()) {
                    ArrayList<ChatParticipantsDbEntity> _tmpRelation = map.get(_cursor.getString( _itemKeyIndex));
                    if (_tmpRelation != null) {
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
