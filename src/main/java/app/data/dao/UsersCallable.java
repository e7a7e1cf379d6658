/*
 * Maps the rows of the users query from ParticipantDaoImpl.getUsersByIds to UserDbEntity objects.
 * Each object carries an optional nested AvatarDbEntity built from four avatar columns. The DAO
 * hands in an acquired query with the ids already bound. Each call opens and closes its own
 * cursor, and the query returns to Room's pool when this object is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.UserDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class UsersCallable implements Callable<List<UserDbEntity>> {
  public final RoomSQLiteQuery query;

  public final ParticipantDaoImpl __participantDao;

  public UsersCallable(final ParticipantDaoImpl __participantDao,
      final RoomSQLiteQuery inputAliasOfQueryAlias) {
    this.__participantDao = __participantDao;
    this.query = inputAliasOfQueryAlias;
  }

  @Override
  public void finalize() {
    // Released at finalization so the bound ids stay in place for every call.
    query.release();
  }

  @Override
  public List<UserDbEntity> call() {
    final Cursor _cursor = DBUtil.query(__participantDao.__db, query, false, null);
    try {
      // All twelve columns are looked up by name up front, so a result missing any one of them
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfIsInContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "isInContacts");
      final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
      final int _cursorIndexOfSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_small_path");
      final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_medium_path");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_original_path");
      // Sized to the row count; when no id matches, the result is an empty list, not null.
      final List<UserDbEntity> _result = new ArrayList<UserDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDbEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpBio;
        _tmpBio = _cursor.getString(_cursorIndexOfBio);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        // Stored integers become booleans by comparison with zero: 0 is false and any other value
        // is true, and isInContacts below follows the same rule.
        _tmpDeleted = _tmp != 0;
        final boolean _tmpIsInContacts;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInContacts);
        _tmpIsInContacts = _tmp_1 != 0;
        final AvatarDbEntity _tmpAvatar;
        // The avatar is left null only when all four avatar columns are NULL. If any one holds a
        // value, an AvatarDbEntity is built with the rest as null: a NULL avatarId with a small
        // path set still yields an avatar whose id is null.
        if (!(_cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfSmall) && _cursor.isNull(_cursorIndexOfMedium) && _cursor.isNull(_cursorIndexOfOriginal))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfAvatarId);
          final String _tmpSmall;
          _tmpSmall = _cursor.getString(_cursorIndexOfSmall);
          final String _tmpMedium;
          _tmpMedium = _cursor.getString(_cursorIndexOfMedium);
          final String _tmpOriginal;
          _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
          _tmpAvatar = new AvatarDbEntity(_tmpId_1,_tmpSmall,_tmpMedium,_tmpOriginal);
        } else {
          _tmpAvatar = null;
        }
        // The constructor takes the avatar before isInContacts, an order that differs from the
        // column lookups above.
        _item = new UserDbEntity(_tmpId,_tmpPhone,_tmpUserName,_tmpName,_tmpContactName,_tmpBio,_tmpDeleted,_tmpAvatar,_tmpIsInContacts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
