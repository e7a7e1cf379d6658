/*
 * Room data-access code for the country table. insert writes one CountryDbEntity with
 * replace-on-conflict. getCountry returns the first row directly on the calling thread, and
 * observeCountry hands the same SQL to CountryCallable for a stream that re-reads after each
 * change. The direct read releases its query itself, while the stream's query is released by the
 * callable.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.CountryDbEntity;
import io.reactivex.Observable;

@SuppressWarnings("unchecked")
public final class CountryDaoImpl implements CountryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CountryDbEntity> __insertionAdapterOfCountryDbEntity;

  public CountryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryDbEntity = new EntityInsertionAdapter<CountryDbEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, so inserting an entity with an existing id replaces that row
        // instead of adding a second one.
        return "INSERT OR REPLACE INTO `country` (`id`,`dial_code`,`name`,`code`,`flag`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CountryDbEntity value) {
        stmt.bindLong(1, value.id);
        // Field names and columns differ: countryCode goes to dial_code, countryName to name,
        // uniCode to code and codeFlag to flag.
        if (value.countryCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.countryCode);
        }
        if (value.countryName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.countryName);
        }
        if (value.uniCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uniCode);
        }
        if (value.codeFlag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.codeFlag);
        }
      }
    };
  }

  @Override
  public void insert(final CountryDbEntity country) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, so a failed insert leaves the table unchanged.
      __insertionAdapterOfCountryDbEntity.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CountryDbEntity getCountry() {
    // There is no ORDER BY or LIMIT, so which row comes first rests on SQLite's scan order, and
    // only that row is read.
    final String _sql = "SELECT * FROM country ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDialCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dial_code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final CountryDbEntity _result;
      // An empty table gives null rather than an exception.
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
      // In finally, the cursor is closed before the query goes back to Room's pool, so both happen
      // even when reading fails.
      _statement.release();
    }
  }

  /**
   * Emits the stored country now and again after every change of the table.
   */
  @Override
  public Observable<CountryDbEntity> observeCountry() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM country ", 0);
    // false means there is no transaction around each read; "country" is the table whose changes
    // trigger a re-read.
    return RxRoom.createObservable(__db, false, new String[]{"country"}, new CountryCallable(this, _statement));
  }
}
