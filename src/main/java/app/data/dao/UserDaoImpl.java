/*
 * Keeps user rows in the users table and serves them as one-off reads (Single, Maybe or a direct
 * call) and as streams (Flowable, LiveData) that run their query again when the users table
 * changes. Writes go through insertAdapter, which replaces a row with the same key, or through the
 * shared DELETE statement, each in its own transaction. Reads build a bound query with byId,
 * notId, byIds or inline SQL and pass it to one of the callables. bindString turns each null
 * argument into SQL NULL.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.AvatarDbEntity;
import app.data.model.UserDbEntity;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Reads and writes rows of the `users` table. The row mapping lives in the callables (UserQuery,
 * ContactQuery, ContactListQuery, FirstStringQuery), each of which owns its bound query.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl extends UsersDaoBase {
    public final RoomDatabase database;

    /**
     * Writes the twelve columns in the order of its column list, with the avatar spread over
     * positions 9 to 12.
     */
    public final EntityInsertionAdapter<UserDbEntity> insertAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public UserDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserDbEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `users` (`id`,`phone`,`user_name`,`name`,`contact_name`,`bio`,`deleted`,`isInContacts`,`avatarId`,`avatar_small_path`,`avatar_medium_path`,`avatar_original_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final UserDbEntity value) {
                bindString(stmt, 1, value.id);
                bindString(stmt, 2, value.phoneNumber);
                bindString(stmt, 3, value.userName);
                bindString(stmt, 4, value.name);
                bindString(stmt, 5, value.contactName);
                bindString(stmt, 6, value.bio);
                // Booleans are stored as 1 or 0.
                stmt.bindLong(7, value.deleted ? 1 : 0);
                stmt.bindLong(8, value.isInContacts ? 1 : 0);
                final AvatarDbEntity avatar = value.avatarDbEntity;
                // Without an avatar, all four avatar columns are set to NULL, so replacing a user
                // also clears an avatar stored before.
                if (avatar != null) {
                    bindString(stmt, 9, avatar.avatarId);
                    bindString(stmt, 10, avatar.avatarSmallPath);
                    bindString(stmt, 11, avatar.avatarMediumPath);
                    bindString(stmt, 12, avatar.avatarOriginalPath);
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
            }
        };
        // Compiled once and shared; deleteAll acquires it and releases it in a finally block.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM users";
            }
        };
    }

    @Override
    public Flowable<List<UserDbEntity>> getUsersFlowable(final List<String> usersIds) {
        final RoomSQLiteQuery query = byIds(usersIds);
        // Subscribers get a new list each time Room marks the users table as changed, not only on
        // the first read.
        return RxRoom.createFlowable(database, false, new String[]{"users"}, new ContactListQuery(this, query));
    }

    @Override
    public LiveData<List<UserDbEntity>> getUsersLiveData(final List<String> usersIds) {
        final RoomSQLiteQuery query = byIds(usersIds);
        // The LiveData uses the same invalidation on the users table, so observers get a fresh
        // list after each write to it.
        return database.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new ContactListQuery(this, query));
    }

    @Override
    public Single<List<UserDbEntity>> getUsersByIds(final List<String> usersIds) {
        // Runs once per subscription, with no watch on the table.
        return RxRoom.createSingle(new ContactListQuery(this, byIds(usersIds)));
    }

    @Override
    public void insert(final UserDbEntity user) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(final List<UserDbEntity> users) {
        // The whole list goes in one transaction, so a failure part-way leaves none of its rows
        // written.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Maybe<UserDbEntity> getContactByPhone(final String phone) {
        // LIMIT 1 reads at most one user for that phone number.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE phone = ? LIMIT 1", 1);
        bindString(query, 1, phone);
        return Maybe.fromCallable(new ContactQuery(this, query));
    }

    @Override
    public Maybe<UserDbEntity> getContact(final String userId) {
        return Maybe.fromCallable(new UserQuery(this, byId(userId)));
    }

    /**
     * Runs on the calling thread.
     */
    @Override
    public UserDbEntity getUserById(final String userId) {
        database.assertNotSuspendingTransaction();
        // The query runs right away on the caller's thread instead of being wrapped in Rx.
        return new UserQuery(this, byId(userId)).call();
    }

    @Override
    public Single<List<UserDbEntity>> getOtherUsers(final String userId) {
        return RxRoom.createSingle(new ContactListQuery(this, notId(userId)));
    }

    @Override
    public Flowable<List<UserDbEntity>> observeOtherUsers(final String userId) {
        // Like getOtherUsers, but emits again whenever the users table changes.
        return RxRoom.createFlowable(database, false, new String[]{"users"}, new ContactListQuery(this, notId(userId)));
    }

    @Override
    public Maybe<String> getContactName(final String userId) {
        // Reads only the contact_name column of that user.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT contact_name FROM users WHERE id = ?", 1);
        bindString(query, 1, userId);
        return Maybe.fromCallable(new FirstStringQuery(this, query));
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction, so
        // it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    private static RoomSQLiteQuery byId(final String userId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ? LIMIT 1", 1);
        bindString(query, 1, userId);
        return query;
    }

    private static RoomSQLiteQuery notId(final String userId) {
        // Matches every row except that id; with a null id the comparison id != NULL is never
        // true, so no rows come back.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id != ?", 1);
        bindString(query, 1, userId);
        return query;
    }

    /**
     * One placeholder per id, bound at positions 1..n in list order.
     */
    private static RoomSQLiteQuery byIds(final List<String> usersIds) {
        // For example, the ids [u1, u2, u3] give "SELECT * FROM users WHERE id IN (?,?,?)" with u1
        // at 1, u2 at 2 and u3 at 3.
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM users WHERE id IN (");
        StringUtil.appendPlaceholders(sb, usersIds.size());
        sb.append(")");
        // The argument count passed here must equal the number of placeholders added above, or the
        // bind loop would run past the slots.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), usersIds.size());
        int index = 1;
        for (String id : usersIds) {
            bindString(query, index, id);
            index++;
        }
        return query;
    }

    private static void bindString(final androidx.sqlite.db.SupportSQLiteProgram program, final int index, final String value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }
}
