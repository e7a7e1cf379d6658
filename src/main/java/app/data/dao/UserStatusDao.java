/*
 * Stores and observes user presence rows in the userstatus table: user id, last-seen time and an
 * online flag. Writes go through insertAdapter, with one transaction per batch and
 * insert-or-replace semantics. Reads are Flowables that re-run their callable whenever userstatus
 * changes. Each callable holds its bound statement, reuses it on every re-run and releases it when
 * finalized.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.UserSessionDbEntity;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserStatusDao implements UsersDao {
    public final RoomDatabase database;
    /**
     * Binds one entity per INSERT OR REPLACE and is reused for every row in a batch.
     */
    public final EntityInsertionAdapter<UserSessionDbEntity> insertAdapter;

    public UserStatusDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserSessionDbEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, UserSessionDbEntity userSessionDbEntity) {
                String str = userSessionDbEntity.userId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                statement.bindLong(2, userSessionDbEntity.lastSeen);
                // isOnline is stored as 1 or 0, matching the non-zero test used when it is read
                // back.
                long online = 1;
                if (!userSessionDbEntity.isOnline) {
                    online = 0;
                }
                statement.bindLong(3, online);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that re-inserting a row which conflicts on a unique key
                // overwrites the existing row instead of failing.
                return "INSERT OR REPLACE INTO `userstatus` (`userId`,`lastseen`,`isonline`) VALUES (?,?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter<UserSessionDbEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, UserSessionDbEntity userSessionDbEntity) {
                String str = userSessionDbEntity.userId;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `userstatus` WHERE `userId` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM users";
            }
        };
    }

    @Override
    public void insertUsers(List<UserSessionDbEntity> list) {
        // This is Room's guard against running this blocking transaction inside a suspending one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows are inserted in one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flowable<List<UserSessionDbEntity>> observeUsersByIds(List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("*");
        sb.append(" FROM userstatus WHERE userId IN (");
        int size = list.size();
        // Adds one placeholder per id. For example, three ids give IN (?,?,?) with parameters 1 to
        // 3.
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sb.toString(), size + 0);
        int stringCount = 1;
        for (String str : list) {
            // A null id binds NULL, which no IN comparison matches.
            if (str == null) {
                statement.bindNull(stringCount);
            } else {
                statement.bindString(stringCount, str);
            }
            stringCount++;
        }
        // With false, the callable runs outside a transaction, and only changes to userstatus
        // trigger a new query.
        return RxRoom.createFlowable(this.database, false, new String[]{"userstatus"}, new Callable<List<UserSessionDbEntity>>() {
            @Override
            public List<UserSessionDbEntity> call() {
                // The same bound statement is executed on each re-run; only the cursor is new each
                // time.
                Cursor query = DBUtil.query(UserStatusDao.this.database, statement, false, null);
                try {
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int lastSeenIndex = CursorUtil.getColumnIndexOrThrow(query, "lastseen");
                    int isOnlineIndex = CursorUtil.getColumnIndexOrThrow(query, "isonline");
                    ArrayList<UserSessionDbEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.getString(userIdIndex);
                        long lastSeen = query.getLong(lastSeenIndex);
                        boolean isOnline = false;
                        if (query.getInt(isOnlineIndex) != 0) {
                            isOnline = true;
                        }
                        arrayList.add(new UserSessionDbEntity(string, lastSeen, isOnline));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // The statement goes back to Room's pool only when this callable is finalized, so
                // it stays usable for as long as the Flowable can re-run.
                statement.release();
            }
        });
    }

    @Override
    public Flowable<UserSessionDbEntity> observeUser(final String str) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM userstatus WHERE userId = ?", 1);
        // A null id binds NULL, and userId = NULL matches no row.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        return RxRoom.createFlowable(this.database, false, new String[]{"userstatus"}, new Callable<UserSessionDbEntity>() {
            @Override
            public UserSessionDbEntity call() {
                UserSessionDbEntity userSessionDbEntity = null;
                Cursor query = DBUtil.query(UserStatusDao.this.database, statement, false, null);
                try {
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int lastSeenIndex = CursorUtil.getColumnIndexOrThrow(query, "lastseen");
                    int isOnlineIndex = CursorUtil.getColumnIndexOrThrow(query, "isonline");
                    // Only the first matching row is used. With no row, the result stays null.
                    if (query.moveToFirst()) {
                        String string = query.getString(userIdIndex);
                        long lastSeen = query.getLong(lastSeenIndex);
                        boolean isOnline = false;
                        if (query.getInt(isOnlineIndex) != 0) {
                            isOnline = true;
                        }
                        userSessionDbEntity = new UserSessionDbEntity(string, lastSeen, isOnline);
                    }
                    return userSessionDbEntity;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }
}
