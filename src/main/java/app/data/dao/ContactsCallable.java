/*
 * Turns the rows of a contacts query into ContactDbEntity objects. The DAO hands over a query that
 * is already acquired. A reactive wrapper may run call once or many times against that same query,
 * and the query goes back to Room's pool only when this object is finalized. Phones and emails are
 * decoded from their JSON text with the DAO's converter.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.ContactDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ContactsCallable implements Callable<List<ContactDbEntity>> {
  public final RoomSQLiteQuery query;

  public final ContactDaoImpl __contactDao;

  public ContactsCallable(final ContactDaoImpl __contactDao, final RoomSQLiteQuery inputAliasOfQueryAlias) {
    this.__contactDao = __contactDao;
    this.query = inputAliasOfQueryAlias;
  }

  /**
   * Releasing here keeps the query and its bindings alive for every call this object receives.
   */
  @Override
  public void finalize() {
    query.release();
  }

  @Override
  public List<ContactDbEntity> call() {
    // false asks for the cursor without copying it, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__contactDao.__db, query, false, null);
    try {
      // Each column is looked up by name, so a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "phones");
      final int _cursorIndexOfEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "emails");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      // Sized to the row count; a query with no rows returns an empty list, never null.
      final List<ContactDbEntity> _result = new ArrayList<ContactDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactDbEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpPhones;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPhones);
        // Both JSON columns are decoded by the converter owned by the DAO that created this
        // callable.
        _tmpPhones = __contactDao.__jsonConverters.listFromJson(_tmp);
        final List<String> _tmpEmails;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEmails);
        _tmpEmails = __contactDao.__jsonConverters.listFromJson(_tmp_1);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _item = new ContactDbEntity(_tmpId,_tmpName,_tmpPhones,_tmpEmails,_tmpPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
