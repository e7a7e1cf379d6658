package app.data.dao;

import android.database.Cursor;

import app.data.model.UserSessionDbEntity;
import p2.a.a.a.a_2;
import q2.u.c;
import q2.u.d;
import q2.u.j;
import q2.u.l;
import q2.u.o;
import q2.u.r;
import q2.u.u.b;
import q2.w.a.f.f;
import s2.b.h;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserStatusDao implements UsersDao {
    public final j database;
    public final d<UserSessionDbEntity> insertAdapter;

    public UserStatusDao(j database) {
        this.database = database;
        this.insertAdapter = new d<UserSessionDbEntity>(database) {
            @Override
            public void a(f statement, UserSessionDbEntity userSessionDbEntity) {
                String str = userSessionDbEntity.userId;
                if (str == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, str);
                }
                statement.a.bindLong(2, userSessionDbEntity.lastSeen);
                long online = 1;
                if (!userSessionDbEntity.isOnline) {
                    online = 0;
                }
                statement.a.bindLong(3, online);
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `userstatus` (`userId`,`lastseen`,`isonline`) VALUES (?,?,?)";
            }
        };
        new c<UserSessionDbEntity>(database) {
            @Override
            public void a(f statement, UserSessionDbEntity userSessionDbEntity) {
                String str = userSessionDbEntity.userId;
                if (str == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, str);
                }
            }

            @Override
            public String b() {
                return "DELETE FROM `userstatus` WHERE `userId` = ?";
            }
        };
        new r(database) {
            @Override
            public String b() {
                return "DELETE FROM users";
            }
        };
    }

    @Override
    public void insertUsers(List<UserSessionDbEntity> list) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.a(list);
            this.database.h();
        } finally {
            this.database.e();
        }
    }

    @Override
    public h<List<UserSessionDbEntity>> observeUsersByIds(List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("*");
        sb.append(" FROM userstatus WHERE userId IN (");
        int size = list.size();
        q2.u.u.c.a(sb, size);
        sb.append(")");
        final l statement = l.a(sb.toString(), size + 0);
        int stringCount = 1;
        for (String str : list) {
            if (str == null) {
                statement.bindNull(stringCount);
            } else {
                statement.bindString(stringCount, str);
            }
            stringCount++;
        }
        return o.a(this.database, false, new String[]{"userstatus"}, new Callable<List<UserSessionDbEntity>>() {
            @Override
            public List<UserSessionDbEntity> call() {
                Cursor query = b.a(UserStatusDao.this.database, statement, false, null);
                try {
                    int userIdIndex = a_2.b(query, "userId");
                    int lastSeenIndex = a_2.b(query, "lastseen");
                    int isOnlineIndex = a_2.b(query, "isonline");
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
                statement.b();
            }
        });
    }

    @Override
    public h<UserSessionDbEntity> observeUser(final String str) {
        final l statement = l.a("SELECT * FROM userstatus WHERE userId = ?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        return o.a(this.database, false, new String[]{"userstatus"}, new Callable<UserSessionDbEntity>() {
            @Override
            public UserSessionDbEntity call() {
                UserSessionDbEntity userSessionDbEntity = null;
                Cursor query = b.a(UserStatusDao.this.database, statement, false, null);
                try {
                    int userIdIndex = a_2.b(query, "userId");
                    int lastSeenIndex = a_2.b(query, "lastseen");
                    int isOnlineIndex = a_2.b(query, "isonline");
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
                statement.b();
            }
        });
    }
}
