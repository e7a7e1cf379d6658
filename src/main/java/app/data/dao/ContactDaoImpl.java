package app.data.dao;

import app.storage.JsonConverters;
import app.data.model.ContactDbEntity;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ContactDaoImpl extends ContactsDao {
  public final JsonConverters __jsonConverters = new JsonConverters();

  public final q2.u.j __db;

  public final q2.u.d<ContactDbEntity> __insertionAdapterOfContactDbEntity;

  public final q2.u.r __preparedStmtOfDeleteAll;

  public ContactDaoImpl(final q2.u.j __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactDbEntity = new q2.u.d<ContactDbEntity>(__db) {
      @Override
      public String b() {
        // nullif(?, 0) binds NULL in place of an id of 0, and any other id is written as given. OR
        // REPLACE overwrites a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `contacts` (`id`,`name`,`phones`,`emails`,`photo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(final q2.w.a.f.f stmt, final ContactDbEntity value) {
        stmt.a.bindLong(1, value.id);
        if (value.name == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.name);
        }
        final String _tmp;
        // Phones and emails are stored as JSON text. A null result from the converter is stored as
        // SQL NULL, not as an empty list.
        _tmp = __jsonConverters.listToJson(value.phones);
        if (_tmp == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __jsonConverters.listToJson(value.emails);
        if (_tmp_1 == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, _tmp_1);
        }
        if (value.photo == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.photo);
        }
      }
    };
    new q2.u.c(__db) {
      @Override
      public void a(final q2.w.a.f.f stmt, final Object value) {
        stmt.a.bindLong(1, ((ContactDbEntity) value).id);
      }

      @Override
      public String b() {
        return "DELETE FROM `contacts` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new q2.u.r(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM contacts";
        return _query;
      }
    };
  }

  @Override
  public void replaceAll(final List<ContactDbEntity> contacts) {
    __db.c();
    try {
      // The inherited replaceAll runs between c() and h(). If it throws, h() is skipped, and e()
      // in finally still runs.
      super.replaceAll(contacts);
      __db.h();
    } finally {
      __db.e();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement taken from a() is handed back through a(_stmt) in finally, even when executing
    // it throws.
    final q2.w.a.f.f _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.a();
      __db.h();
    } finally {
      __db.e();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }
}
