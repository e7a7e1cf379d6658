package app.data.dao;

import app.data.model.ChatUnreadDbEntity;

import q2.u.d;
import q2.u.j;
import q2.w.a.f.f;

public final class ChatUnreadDao extends DeliveryDao {
    public final j database;

    public final d<ChatUnreadDbEntity> insertAdapter;

    public ChatUnreadDao(final j database) {
        this.database = database;
        this.insertAdapter = new d<ChatUnreadDbEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `chat_unread` (`chat_id`,`unread`) VALUES (?,?)";
            }

            @Override
            public void a(f stmt, ChatUnreadDbEntity value) {
                if (value.chatId == null) {
                    stmt.a.bindNull(1);
                } else {
                    stmt.a.bindString(1, value.chatId);
                }
                stmt.a.bindLong(2, value.unread);
            }
        };
    }

    @Override
    public void insert(final ChatUnreadDbEntity event) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.a(event);
            this.database.h();
        } finally {
            this.database.e();
        }
    }
}
