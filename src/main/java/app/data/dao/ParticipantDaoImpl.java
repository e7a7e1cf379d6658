/*
 * Room data-access code for chat participants, plus a lookup of users by id. Writes go through a
 * prepared insert adapter and three shared delete statements, each run in its own transaction with
 * the statement handed back afterwards. Deleting by chat compiles a one-off statement instead and
 * closes it. Reads build a bound RoomSQLiteQuery and wrap it in ParticipantsCallable or
 * UsersCallable inside an RxRoom Single, so the query runs once per subscription and does not
 * follow later table changes.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.ChatParticipantsDbEntity;
import app.data.model.UserDbEntity;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;

@SuppressWarnings("unchecked")
public final class ParticipantDaoImpl extends ChatParticipantsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ChatParticipantsDbEntity> __insertionAdapterOfChatParticipantsDbEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteParticipant;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ParticipantDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatParticipantsDbEntity = new EntityInsertionAdapter<ChatParticipantsDbEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a participant that clashes with a stored row on a unique column
        // replaces that row rather than failing.
        return "INSERT OR REPLACE INTO `participants` (`chat_id`,`user_id`,`name`,`user_name`,`created_at`,`is_initiator`,`status`,`id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final ChatParticipantsDbEntity value) {
        if (value.chatId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.chatId);
        }
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.userName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userName);
        }
        stmt.bindLong(5, value.createdAt);
        final int _tmp;
        // The boolean is stored as 1 or 0; ParticipantsCallable reads any non-zero value back as
        // true.
        _tmp = value.isInitiator ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.status);
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteParticipant = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM participants WHERE chat_id = ? AND user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM participants WHERE user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM participants";
        return _query;
      }
    };
  }

  @Override
  public Single<List<UserDbEntity>> getUsersByIds(final List<String> ids) {
    // Builds one placeholder per id: ids ["a","b","c"] give "SELECT * FROM users WHERE id IN
    // (?,?,?)" with three arguments bound at positions 1, 2 and 3.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM users WHERE id IN (");
    final int _inputSize = ids.size();
    // An empty list leaves "IN ()" with no arguments, which SQLite accepts and which matches no
    // user.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as NULL, which never equals any id, so it adds no row to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The Single runs the callable on subscription, and it reads the users table rather than
    // participants.
    return RxRoom.createSingle(new UsersCallable(this, _statement));
  }

  @Override
  public void insertParticipants(final List<ChatParticipantsDbEntity> participants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatParticipantsDbEntity.insert(participants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ChatParticipantsDbEntity>> getParticipants(final String chatId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM participants WHERE chat_id = ?", 1);
    // A null chatId binds NULL, and chat_id = NULL matches no row, so the Single yields an empty
    // list.
    if (chatId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, chatId);
    }
    return RxRoom.createSingle(new ParticipantsCallable(this, _statement));
  }

  @Override
  public void deleteParticipant(final String chatId, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteParticipant.acquire();
    // Both ids must match. If either is null, the comparison with NULL is never true and nothing
    // is deleted.
    if (chatId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, chatId);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back only after the transaction ends, whether or not the delete
      // succeeded.
      __preparedStmtOfDeleteParticipant.release(_stmt);
    }
  }

  @Override
  public void deleteForChat(final String chatId) {
    __db.assertNotSuspendingTransaction();
    // Compiled fresh on each call instead of being taken from a shared statement, so it has to be
    // closed below.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM participants WHERE chat_id = ?");
    if (chatId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // An IOException from closing is ignored, so once the transaction has ended the call still
      // returns normally or rethrows the delete's own error.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public void deleteByUserId(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Removes this user's rows across every chat, not just one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Empties the whole participants table in a single statement.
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
}
