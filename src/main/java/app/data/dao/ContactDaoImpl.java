/*
 * Room data-access code for the contacts table. It writes ContactDbEntity rows through a prepared
 * insert adapter and empties the table with a shared delete statement. It reads rows through
 * ContactsCallable, either once on the calling thread or as a Flowable that re-runs whenever the
 * table changes. Phone and email lists become JSON text on write through the converter held here,
 * and ContactsCallable reaches the same converter and database handle through this object to
 * decode them on read. Every write runs inside its own database transaction.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.JsonConverters;
import app.data.model.ContactDbEntity;

import java.util.List;

import io.reactivex.Flowable;

@SuppressWarnings("unchecked")
public final class ContactDaoImpl extends ContactsDao {
  /**
   * Shared with ContactsCallable, which reads it through this DAO to decode the phones and emails
   * columns, so writes and reads go through one converter.
   */
  public final JsonConverters __jsonConverters = new JsonConverters();

  public final RoomDatabase __db;

  /**
   * Prepared insert for ContactDbEntity; insertAll reuses it for every list.
   */
  public final EntityInsertionAdapter<ContactDbEntity> __insertionAdapterOfContactDbEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactDbEntity = new EntityInsertionAdapter<ContactDbEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a contact not stored yet goes in without a key of
        // its own. Any other id is bound as is, and OR REPLACE then overwrites the row it clashes
        // with: id 7 replaces the stored contact 7.
        return "INSERT OR REPLACE INTO `contacts` (`id`,`name`,`phones`,`emails`,`photo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ContactDbEntity value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final String _tmp;
        // A list that the converter turns into null is stored as NULL rather than as JSON text.
        _tmp = __jsonConverters.listToJson(value.phones);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __jsonConverters.listToJson(value.emails);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.photo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.photo);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Object value) {
        stmt.bindLong(1, ((ContactDbEntity) value).id);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `contacts` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contacts";
        return _query;
      }
    };
  }

  @Override
  public void replaceAll(final List<ContactDbEntity> contacts) {
    // The parent's replaceAll steps all run inside this one transaction, so they commit together
    // or, on an exception, roll back together.
    __db.beginTransaction();
    try {
      super.replaceAll(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Room refuses to run this blocking write on a thread that is already inside a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in finally only
    // after endTransaction, so it is returned even when the delete throws.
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
  public void insertAll(final List<ContactDbEntity> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the insert once per list element; an empty list writes
      // nothing but still commits.
      __insertionAdapterOfContactDbEntity.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs on the calling thread; the query is released with the callable.
   */
  @Override
  public List<ContactDbEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts", 0);
    __db.assertNotSuspendingTransaction();
    return new ContactsCallable(this, _statement).call();
  }

  @Override
  public Flowable<List<ContactDbEntity>> observeContacts() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts", 0);
    // The flowable runs the callable when subscribed and again after each invalidation of the
    // contacts table; false means each read is not wrapped in a transaction. The same callable and
    // bound query serve every re-run.
    return RxRoom.createFlowable(__db, false, new String[]{"contacts"}, new ContactsCallable(this, _statement));
  }
}
