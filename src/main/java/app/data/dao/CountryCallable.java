/*
 * Reads the first row of a country query into a CountryDbEntity, or returns null when there is
 * none, for the stream built in CountryDaoImpl.observeCountry. The query arrives from the DAO
 * already acquired and is reused by each call. It goes back to Room's pool when this object is
 * finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.CountryDbEntity;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class CountryCallable implements Callable<CountryDbEntity> {
  public final RoomSQLiteQuery query;

  public final CountryDaoImpl __countryDao;

  public CountryCallable(final CountryDaoImpl __countryDao,
      final RoomSQLiteQuery inputAliasOfQueryAlias) {
    this.__countryDao = __countryDao;
    this.query = inputAliasOfQueryAlias;
  }

  @Override
  public void finalize() {
    // Tied to finalization so the query stays usable for every re-run of the stream.
    query.release();
  }

  @Override
  public CountryDbEntity call() {
    // Reads through the DAO's database without copying the cursor and without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__countryDao.__db, query, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDialCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dial_code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final CountryDbEntity _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDialCode;
        _tmpDialCode = _cursor.getString(_cursorIndexOfDialCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpFlag;
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        _result = new CountryDbEntity(_tmpId,_tmpDialCode,_tmpName,_tmpCode,_tmpFlag);
      } else {
        // When RxRoom wraps this callable, a null result produces no emission for that run.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
