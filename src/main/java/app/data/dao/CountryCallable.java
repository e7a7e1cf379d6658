package app.data.dao;

import android.database.Cursor;

import app.data.model.CountryDbEntity;
import p2.a.a.a.a_2;

import java.util.concurrent.Callable;

/**
 * Reads one CountryDbEntity from a caller-supplied query. The query is not released after call(),
 * only in finalize, so the same callable can run repeatedly.
 */
@SuppressWarnings("unchecked")
public class CountryCallable implements Callable<CountryDbEntity> {
  public final q2.u.l query;

  public final CountryDaoImpl __countryDao;

  public CountryCallable(final CountryDaoImpl __countryDao,
      final q2.u.l inputAliasOfQueryAlias) {
    this.__countryDao = __countryDao;
    this.query = inputAliasOfQueryAlias;
  }

  @Override
  public void finalize() {
    query.b();
  }

  @Override
  public CountryDbEntity call() {
    final Cursor _cursor = q2.u.u.b.a(__countryDao.__db, query, false, null);
    try {
      final int _cursorIndexOfId = a_2.b(_cursor, "id");
      final int _cursorIndexOfDialCode = a_2.b(_cursor, "dial_code");
      final int _cursorIndexOfName = a_2.b(_cursor, "name");
      final int _cursorIndexOfCode = a_2.b(_cursor, "code");
      final int _cursorIndexOfFlag = a_2.b(_cursor, "flag");
      final CountryDbEntity _result;
      // Only the first row is mapped. The result is null when the query returns no rows, so
      // callers must handle null.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
