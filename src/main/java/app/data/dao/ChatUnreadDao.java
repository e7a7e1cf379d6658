package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.model.ChatUnreadDbEntity;

public final class ChatUnreadDao extends DeliveryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ChatUnreadDbEntity> insertAdapter;

    public ChatUnreadDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChatUnreadDbEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chat_unread` (`chat_id`,`unread`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatUnreadDbEntity value) {
                if (value.chatId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.chatId);
                }
                stmt.bindLong(2, value.unread);
            }
        };
    }

    @Override
    public void insertUnread(final ChatUnreadDbEntity event) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ChatUnreadDbEntity getUnread(final String chatId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_unread WHERE chat_id = ?", 1);
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            final int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            if (cursor.moveToFirst()) {
                return new ChatUnreadDbEntity(cursor.getString(chatIdIndex), cursor.getInt(unreadIndex));
            }
            return null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteUnread(final String chatId) {
        execute("DELETE FROM chat_unread WHERE chat_id = ?", chatId);
    }

    @Override
    public void deleteAll() {
        execute("DELETE FROM chat_unread", null);
    }

    /**
     * Runs one delete in its own transaction; a null argument means the statement takes none.
     */
    private void execute(final String sql, final String argument) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.database.compileStatement(sql);
        if (argument != null) {
            stmt.bindString(1, argument);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            try {
                stmt.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
