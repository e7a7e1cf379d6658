package app.data.dao;

import app.data.model.BlockedUserDbEntity;

import q2.u.c;
import q2.u.d;
import q2.u.j;
import q2.u.r;
import q2.w.a.f.f;

public final class BlockedUserDao implements AvatarDao {
    public final j database;

    public final d<BlockedUserDbEntity> insertAdapter;

    public final c<BlockedUserDbEntity> deleteAdapter;

    public final r deleteAllStatement;

    public BlockedUserDao(final j database) {
        this.database = database;
        this.insertAdapter = new d<BlockedUserDbEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `blocked_users` (`id`) VALUES (?)";
            }

            @Override
            public void a(f stmt, BlockedUserDbEntity value) {
                if (value.id == null) {
                    stmt.a.bindNull(1);
                } else {
                    stmt.a.bindString(1, value.id);
                }
            }
        };
        this.deleteAdapter = new c<BlockedUserDbEntity>(database) {
            @Override
            public String b() {
                return "DELETE FROM `blocked_users` WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, BlockedUserDbEntity value) {
                if (value.id == null) {
                    stmt.a.bindNull(1);
                } else {
                    stmt.a.bindString(1, value.id);
                }
            }
        };
        this.deleteAllStatement = new r(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM blocked_users";
                return _query;
            }
        };
    }
}
