/*
 * Maps the rows of a participants query to ChatParticipantsDbEntity objects for the Single built
 * in ParticipantDaoImpl.getParticipants. The DAO passes in a query that is already acquired and
 * bound. Each call reads it through the DAO's database and closes its own cursor. The query itself
 * goes back to Room's pool only when this object is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.ChatParticipantsDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ParticipantsCallable implements Callable<List<ChatParticipantsDbEntity>> {
  public final RoomSQLiteQuery query;

  public final ParticipantDaoImpl __participantDao;

  public ParticipantsCallable(final ParticipantDaoImpl __participantDao,
      final RoomSQLiteQuery inputAliasOfQueryAlias) {
    this.__participantDao = __participantDao;
    this.query = inputAliasOfQueryAlias;
  }

  @Override
  public void finalize() {
    // Tied to finalization so the bound chat id stays in place for as long as the callable can
    // still be called.
    query.release();
  }

  @Override
  public List<ChatParticipantsDbEntity> call() {
    // The cursor is read directly, without copying, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__participantDao.__db, query, false, null);
    try {
      // Column indexes are looked up by name once, so a column missing from the result throws
      // before any row is built.
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfIsInitiator = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initiator");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; a chat with no participants gives an empty list, not null.
      final List<ChatParticipantsDbEntity> _result = new ArrayList<ChatParticipantsDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatParticipantsDbEntity _item;
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final boolean _tmpIsInitiator;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInitiator);
        // Any non-zero integer counts as initiator: 1 or 2 give true, and only 0 gives false.
        _tmpIsInitiator = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Constructor arguments follow the column order of the insert statement, with id last.
        _item = new ChatParticipantsDbEntity(_tmpChatId,_tmpUserId,_tmpName,_tmpUserName,_tmpCreatedAt,_tmpIsInitiator,_tmpStatus,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
