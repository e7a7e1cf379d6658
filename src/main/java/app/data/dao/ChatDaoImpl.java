package app.data.dao;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.ChatMessagesDbEntity;
import app.data.model.ChatParticipantsDbEntity;
import app.data.model.ChatUnreadDbEntity;
import app.data.model.ChatsDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

@SuppressWarnings("unchecked")
public final class ChatDaoImpl extends ChatsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChatsDbEntity> __insertionAdapterOfChatsDbEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDeletedLocal;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCreatedBy;

  public ChatDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfChatsDbEntity = new EntityInsertionAdapter<ChatsDbEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chats` (`id`,`name`,`participants_count`,`is_encrypted`,`created_at`,`type`,`updated_at`,`description`,`created_by`,`muted`,`other_user_id`,`deleted`,`deleted_local`,`avatarId`,`avatar_small_path`,`avatar_medium_path`,`avatar_original_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatsDbEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.participantsCount);
        final int _tmp;
        _tmp = value.isEncrypted ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.createdAt);
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.updatedAt);
        if (value.description == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.description);
        }
        if (value.createdBy == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.createdBy);
        }
        final int _tmp_1;
        _tmp_1 = value.isMuted ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.otherUserId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.otherUserId);
        }
        final int _tmp_2;
        _tmp_2 = value.isDeleted ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isLocalDeleted ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final AvatarDbEntity _tmpAvatarDbEntity = value.avatarDbEntity;
        if (_tmpAvatarDbEntity != null) {
          if (_tmpAvatarDbEntity.avatarId == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpAvatarDbEntity.avatarId);
          }
          if (_tmpAvatarDbEntity.avatarSmallPath == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpAvatarDbEntity.avatarSmallPath);
          }
          if (_tmpAvatarDbEntity.avatarMediumPath == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpAvatarDbEntity.avatarMediumPath);
          }
          if (_tmpAvatarDbEntity.avatarOriginalPath == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpAvatarDbEntity.avatarOriginalPath);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chats WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chats";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chats SET deleted = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeletedLocal = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chats SET deleted_local = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCreatedBy = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chats SET created_by =? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void addChat(ChatsDbEntity chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatsDbEntity.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatsDbEntity getChatById(String id) {
    final String _sql = "SELECT * FROM chats WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParticipantsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "participants_count");
      final int _cursorIndexOfIsEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
      final int _cursorIndexOfOtherUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_id");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfIsLocalDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_local");
      final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
      final int _cursorIndexOfAvatarSmallPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_small_path");
      final int _cursorIndexOfAvatarMediumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_medium_path");
      final int _cursorIndexOfAvatarOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_original_path");
      final ChatsDbEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPk = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpParticipantsCount;
        _tmpParticipantsCount = _cursor.getInt(_cursorIndexOfParticipantsCount);
        final boolean _tmpIsEncrypted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
        _tmpIsEncrypted = _tmp != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        final boolean _tmpIsMuted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted);
        _tmpIsMuted = _tmp_1 != 0;
        final String _tmpOtherUserId;
        _tmpOtherUserId = _cursor.getString(_cursorIndexOfOtherUserId);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final boolean _tmpIsLocalDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocalDeleted);
        _tmpIsLocalDeleted = _tmp_3 != 0;
        final AvatarDbEntity _tmpAvatarDbEntity;
        if (! (_cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfAvatarSmallPath) && _cursor.isNull(_cursorIndexOfAvatarMediumPath) && _cursor.isNull(_cursorIndexOfAvatarOriginalPath))) {
          final String _tmpAvatarId;
          _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
          final String _tmpAvatarSmallPath;
          _tmpAvatarSmallPath = _cursor.getString(_cursorIndexOfAvatarSmallPath);
          final String _tmpAvatarMediumPath;
          _tmpAvatarMediumPath = _cursor.getString(_cursorIndexOfAvatarMediumPath);
          final String _tmpAvatarOriginalPath;
          _tmpAvatarOriginalPath = _cursor.getString(_cursorIndexOfAvatarOriginalPath);
          _tmpAvatarDbEntity = new AvatarDbEntity(_tmpAvatarId,_tmpAvatarSmallPath,_tmpAvatarMediumPath,_tmpAvatarOriginalPath);
        }  else  {
          _tmpAvatarDbEntity = null;
        }
        _result = new ChatsDbEntity(_tmpPk,_tmpName,_tmpParticipantsCount,_tmpIsEncrypted,_tmpCreatedAt,_tmpType,_tmpUpdatedAt,_tmpAvatarDbEntity,_tmpDescription,_tmpCreatedBy,_tmpIsMuted,_tmpOtherUserId,_tmpIsDeleted,_tmpIsLocalDeleted);
      } else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteChat(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } catch (Throwable t) {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
      throw t;
    }
    __db.endTransaction();
    // Release the cached statement
    __preparedStmtOfDeleteById.release(_stmt);
  }

  @Override
  public void addChats(final List<ChatsDbEntity> chats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatsDbEntity.insert(chats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void markDeleted(final String chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    bindString(_stmt, 1, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  @Override
  public void updateDeletedLocal(final String chatId, final boolean deletedLocal) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedLocal.acquire();
    _stmt.bindLong(1, deletedLocal ? 1 : 0);
    bindString(_stmt, 2, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeletedLocal.release(_stmt);
    }
  }

  @Override
  public void updateCreatedBy(final String chatId, final String createdBy) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCreatedBy.acquire();
    bindString(_stmt, 1, createdBy);
    bindString(_stmt, 2, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCreatedBy.release(_stmt);
    }
  }

  @Override
  public Flowable<ChatsDbEntity> observeChat(final String chatId) {
    return RxRoom.createFlowable(__db, false, new String[]{"chats"}, new ChatLoader(this, byId(chatId)));
  }

  @Override
  public LiveData<ChatsDbEntity> getChatLiveData(final String chatId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"chats"}, false, new ChatSnapshotLoader(this, byId(chatId)));
  }

  @Override
  public Maybe<ChatsDbEntity> findChat(final String chatId) {
    return Maybe.fromCallable(new ChatQuery(this, byId(chatId)));
  }

  private static RoomSQLiteQuery byId(final String chatId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chats WHERE id = ?", 1);
    bindString(_statement, 1, chatId);
    return _statement;
  }

  private static void bindString(final androidx.sqlite.db.SupportSQLiteProgram stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  public final void loadParticipants(final ArrayMap<String, ArrayList<ChatParticipantsDbEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches of at most 999 keys
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ChatParticipantsDbEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatParticipantsDbEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadParticipants(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatParticipantsDbEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadParticipants(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `chat_id`,`user_id`,`name`,`user_name`,`created_at`,`is_initiator`,`status`,`id` FROM `participants` WHERE `chat_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(_cursor, "user_name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfIsInitiator = CursorUtil.getColumnIndex(_cursor, "is_initiator");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ChatParticipantsDbEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChatParticipantsDbEntity _item_1;
          final String _tmpChatId;
          if (_cursorIndexOfChatId == -1) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
          }
          final String _tmpUserId;
          if (_cursorIndexOfUserId == -1) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpName;
          if (_cursorIndexOfName == -1) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpUserName;
          if (_cursorIndexOfUserName == -1) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
          }
          final long _tmpCreatedAt;
          if (_cursorIndexOfCreatedAt == -1) {
            _tmpCreatedAt = 0L;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final boolean _tmpIsInitiator;
          if (_cursorIndexOfIsInitiator == -1) {
            _tmpIsInitiator = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInitiator);
            _tmpIsInitiator = _tmp != 0;
          }
          final int _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = 0;
          } else {
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          }
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _item_1 = new ChatParticipantsDbEntity(_tmpChatId,_tmpUserId,_tmpName,_tmpUserName,_tmpCreatedAt,_tmpIsInitiator,_tmpStatus,_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public final void loadUnreads(final ArrayMap<String, ArrayList<ChatUnreadDbEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches of at most 999 keys
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ChatUnreadDbEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatUnreadDbEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadUnreads(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatUnreadDbEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadUnreads(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `chat_id`,`unread` FROM `chat_unread` WHERE `chat_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndex(_cursor, "unread");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ChatUnreadDbEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChatUnreadDbEntity _item_1;
          final String _tmpChatId;
          if (_cursorIndexOfChatId == -1) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
          }
          final int _tmpUnread;
          if (_cursorIndexOfUnread == -1) {
            _tmpUnread = 0;
          } else {
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
          }
          _item_1 = new ChatUnreadDbEntity(_tmpChatId,_tmpUnread);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public final void loadMessages(final ArrayMap<String, ArrayList<ChatMessagesDbEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches of at most 999 keys
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<ChatMessagesDbEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessagesDbEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadMessages(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ChatMessagesDbEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadMessages(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`chat_id`,`user_id`,`type`,`is_forwarded`,`is_edited`,`is_deleted`,`created_at`,`status`,`unread`,`options`,`searchable_content`,`message_content_opened_status` FROM `messages` WHERE `chat_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chat_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndex(_cursor, "chat_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndex(_cursor, "is_forwarded");
      final int _cursorIndexOfIsEdited = CursorUtil.getColumnIndex(_cursor, "is_edited");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "is_deleted");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "created_at");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndex(_cursor, "unread");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndex(_cursor, "options");
      final int _cursorIndexOfSearchableContent = CursorUtil.getColumnIndex(_cursor, "searchable_content");
      final int _cursorIndexOfMessageContentOpenedStatus = CursorUtil.getColumnIndex(_cursor, "message_content_opened_status");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<ChatMessagesDbEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ChatMessagesDbEntity _item_1;
          final String _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpChatId;
          if (_cursorIndexOfChatId == -1) {
            _tmpChatId = null;
          } else {
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
          }
          final String _tmpUserId;
          if (_cursorIndexOfUserId == -1) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final int _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = 0;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final boolean _tmpIsForwarded;
          if (_cursorIndexOfIsForwarded == -1) {
            _tmpIsForwarded = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp != 0;
          }
          final boolean _tmpIsEdited;
          if (_cursorIndexOfIsEdited == -1) {
            _tmpIsEdited = false;
          } else {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEdited);
            _tmpIsEdited = _tmp_1 != 0;
          }
          final boolean _tmpIsDeleted;
          if (_cursorIndexOfIsDeleted == -1) {
            _tmpIsDeleted = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_2 != 0;
          }
          final Long _tmpCreatedAt;
          if (_cursorIndexOfCreatedAt == -1) {
            _tmpCreatedAt = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
          }
          final int _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = 0;
          } else {
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          }
          final Integer _tmpUnread;
          if (_cursorIndexOfUnread == -1) {
            _tmpUnread = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfUnread)) {
              _tmpUnread = null;
            } else {
              _tmpUnread = _cursor.getInt(_cursorIndexOfUnread);
            }
          }
          final String _tmpOptions;
          if (_cursorIndexOfOptions == -1) {
            _tmpOptions = null;
          } else {
            _tmpOptions = _cursor.getString(_cursorIndexOfOptions);
          }
          final String _tmpSearchableContent;
          if (_cursorIndexOfSearchableContent == -1) {
            _tmpSearchableContent = null;
          } else {
            _tmpSearchableContent = _cursor.getString(_cursorIndexOfSearchableContent);
          }
          final int _tmpMessageContentStatus;
          if (_cursorIndexOfMessageContentOpenedStatus == -1) {
            _tmpMessageContentStatus = 0;
          } else {
            _tmpMessageContentStatus = _cursor.getInt(_cursorIndexOfMessageContentOpenedStatus);
          }
          _item_1 = new ChatMessagesDbEntity(_tmpId,_tmpChatId,_tmpUserId,_tmpType,_tmpIsForwarded,_tmpIsEdited,_tmpIsDeleted,_tmpCreatedAt,_tmpStatus,_tmpUnread,_tmpOptions,_tmpSearchableContent,_tmpMessageContentStatus);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
