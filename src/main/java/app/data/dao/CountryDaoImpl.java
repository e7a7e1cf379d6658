package app.data.dao;

import android.database.Cursor;

import app.data.model.CountryDbEntity;
import p2.a.a.a.a_2;

@SuppressWarnings("unchecked")
public final class CountryDaoImpl implements BlockedUsersDao {
  public final q2.u.j __db;

  public final q2.u.d<CountryDbEntity> __insertionAdapterOfCountryDbEntity;

  public CountryDaoImpl(final q2.u.j __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryDbEntity = new q2.u.d<CountryDbEntity>(__db) {
      @Override
      public String b() {
        // Every column, id included, is bound from the entity. Inserting an entity whose id is
        // already stored overwrites that row.
        return "INSERT OR REPLACE INTO `country` (`id`,`dial_code`,`name`,`code`,`flag`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(final q2.w.a.f.f stmt, final CountryDbEntity value) {
        stmt.a.bindLong(1, value.id);
        if (value.dialCode == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.dialCode);
        }
        if (value.name == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.name);
        }
        if (value.code == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.code);
        }
        if (value.flag == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.flag);
        }
      }
    };
  }

  /**
   * b() runs before c(), and the insert runs between c() and h(). If the insert throws, h() is
   * skipped, and e() in finally still runs.
   */
  public void insert(final CountryDbEntity country) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCountryDbEntity.a(country);
      __db.h();
    } finally {
      __db.e();
    }
  }

  public CountryDbEntity getCountry() {
    // With no WHERE or ORDER BY, this returns whichever row the cursor yields first, or null when
    // the table is empty.
    final String _sql = "SELECT * FROM country ";
    final q2.u.l _statement = q2.u.l.a(_sql, 0);
    __db.b();
    final Cursor _cursor = q2.u.u.b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a_2.b(_cursor, "id");
      final int _cursorIndexOfDialCode = a_2.b(_cursor, "dial_code");
      final int _cursorIndexOfName = a_2.b(_cursor, "name");
      final int _cursorIndexOfCode = a_2.b(_cursor, "code");
      final int _cursorIndexOfFlag = a_2.b(_cursor, "flag");
      final CountryDbEntity _result;
      // Only the first row is read, and any further rows are ignored.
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
      // Unlike the callables, this method owns its statement and releases it with b() as soon as
      // the cursor is closed.
      _statement.b();
    }
  }
}
