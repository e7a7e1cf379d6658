/*
 * Maps the messages table to ChatMessagesDbEntity rows for Room. Writes go through one INSERT OR
 * REPLACE adapter, through shared statements acquired and released around each use, or through
 * statements compiled per call when the SQL's shape varies. Every write first asserts it is not
 * inside a suspending transaction and then runs in a transaction of its own. Reads either run at
 * once, as getMessageById does, or are prepared as a bound RoomSQLiteQuery and wrapped in an
 * RxJava Single, Flowable or Maybe whose callable runs on subscription. MessageOptionsLoader reads
 * this class's database and __jsonConverters fields.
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

import app.storage.JsonConverters;
import app.data.model.ChatMessagesDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import com.google.gson.JsonObject;

public final class MessageDao extends ChatMessagesDao {
    /**
     * Shared with MessageOptionsLoader, which uses it to parse the options column into a
     * JsonObject.
     */
    public final JsonConverters __jsonConverters = new JsonConverters();
    public final RoomDatabase database;
    /**
     * Built once in the constructor; insertMessages and insertMessage both write through it.
     */
    public final EntityInsertionAdapter<ChatMessagesDbEntity> messageInsertionAdapter;
    /**
     * Each SharedSQLiteStatement hands out a reusable compiled statement. Callers pair acquire
     * with release in a finally block so the next caller can reuse it.
     */
    public final SharedSQLiteStatement updateOptionsStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByChatIdStatement;
    public final SharedSQLiteStatement deleteOlderByChatIdStatement;
    public final SharedSQLiteStatement deleteByIdStatement;

    public MessageDao(RoomDatabase database) {
        this.database = database;
        messageInsertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                ChatMessagesDbEntity entity = (ChatMessagesDbEntity) value;
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String chatId = entity.chatId;
                if (chatId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chatId);
                }
                String userId = entity.userId;
                if (userId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userId);
                }
                long type = entity.type;
                statement.bindLong(4, type);
                // Booleans are written as 1 or 0, matching the != 0 reads elsewhere in this class.
                long isForwarded = (long) (entity.isForwarded ? 1 : 0);
                statement.bindLong(5, isForwarded);
                long isEdited = (long) (entity.isEdited ? 1 : 0);
                statement.bindLong(6, isEdited);
                long isDeleted = (long) (entity.isDeleted ? 1 : 0);
                statement.bindLong(7, isDeleted);
                // createdAt and unreadCount are boxed, so a null is stored as NULL rather than 0.
                // The primitive type, status and messageContentStatus always bind a number.
                Long createdAt = entity.createdAt;
                if (createdAt == null) {
                    statement.bindNull(8);
                } else {
                    long longValue = createdAt;
                    statement.bindLong(8, longValue);
                }
                long status = entity.status;
                statement.bindLong(9, status);
                Integer unread = entity.unreadCount;
                if (unread == null) {
                    statement.bindNull(10);
                } else {
                    long unreadValue = unread.intValue();
                    statement.bindLong(10, unreadValue);
                }
                String options = entity.options;
                if (options == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, options);
                }
                String searchableContent = entity.searchableContent;
                if (searchableContent == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, searchableContent);
                }
                long openedStatus = entity.messageContentStatus;
                statement.bindLong(13, openedStatus);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint replaces the row it
                // conflicts with instead of failing the insert.
                return "INSERT OR REPLACE INTO `messages` (`id`,`chat_id`,`user_id`,`type`,`is_forwarded`,`is_edited`,`is_deleted`,`created_at`,`status`,`unread`,`options`,`searchable_content`,`message_content_opened_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The deletion adapter is created but not kept
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                String id = ((ChatMessagesDbEntity) value).id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `messages` WHERE `id` = ?";
            }
        };
        // updateOptions binds options at index 1 and the message id at index 2, matching the
        // placeholder order here.
        updateOptionsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET options = ? WHERE id = ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages";
            }
        };
        deleteByChatIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE chat_id = ?";
            }
        };
        // deleteMessagesBefore binds the chat id first and the cutoff time second.
        deleteOlderByChatIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE chat_id = ? AND created_at < ?";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE id = ?";
            }
        };
    }

    @Override
    public Single<List<ChatMessagesDbEntity>> observeMessagesByIds(List<String> ids) {
        // The IN list gets one placeholder per id. For three ids the SQL is SELECT * FROM messages
        // WHERE id IN (?,?,?) with three arguments.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM messages WHERE id IN (");
        int size = ids.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        int index = 1;
        // Ids are bound from index 1 in list order. A null id binds NULL, which the IN comparison
        // never matches.
        for (String id : ids) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            index++;
        }
        // The callable keeps the bound query and runs on every subscription. It therefore releases
        // the query only in its own finalize(), not after each run.
        return RxRoom.createSingle(new Callable() {
            @Override
            public Object call() {
                Cursor cursor = DBUtil.query(MessageDao.this.database, query, false, null);
                ArrayList messages;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int isForwardedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_forwarded");
                    int isEditedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_edited");
                    int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                    int optionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "options");
                    int searchableContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchable_content");
                    int openedStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_content_opened_status");
                    // There is no ORDER BY, so rows come back in database order rather than the
                    // order of ids. An id listed twice still yields one row.
                    messages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String chatId = cursor.getString(chatIdIndex);
                        String userId = cursor.getString(userIdIndex);
                        int type = cursor.getInt(typeIndex);
                        boolean isForwarded = cursor.getInt(isForwardedIndex) != 0;
                        boolean isEdited = cursor.getInt(isEditedIndex) != 0;
                        boolean isDeleted = cursor.getInt(isDeletedIndex) != 0;
                        // The isNull checks keep a NULL created_at or unread as null instead of
                        // reading it as 0.
                        Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                        int status = cursor.getInt(statusIndex);
                        Integer unread = cursor.isNull(unreadIndex) ? null : Integer.valueOf(cursor.getInt(unreadIndex));
                        String options = cursor.getString(optionsIndex);
                        String searchableContent = cursor.getString(searchableContentIndex);
                        int openedStatus = cursor.getInt(openedStatusIndex);
                        messages.add(new ChatMessagesDbEntity(id, chatId, userId, type, isForwarded, isEdited, isDeleted,
                                createdAt, status, unread, options, searchableContent, openedStatus));
                    }
                } finally {
                    cursor.close();
                }
                return messages;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insertMessages(List<ChatMessagesDbEntity> messages) {
        // The whole list is written in one transaction, so an exception on any element leaves none
        // of them committed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            messageInsertionAdapter.insert(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertMessage(ChatMessagesDbEntity message) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            messageInsertionAdapter.insert(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ChatMessagesDbEntity getMessageById(String messageId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE id = ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        // Runs on the calling thread. The query acquired above is released in the finally block
        // below.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ChatMessagesDbEntity message;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isForwardedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_forwarded");
            int isEditedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_edited");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            int optionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "options");
            int searchableContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchable_content");
            int openedStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_content_opened_status");
            // Only the first row is mapped; no matching id returns null.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String chatId = cursor.getString(chatIdIndex);
                String userId = cursor.getString(userIdIndex);
                int type = cursor.getInt(typeIndex);
                boolean isForwarded = cursor.getInt(isForwardedIndex) != 0;
                boolean isEdited = cursor.getInt(isEditedIndex) != 0;
                boolean isDeleted = cursor.getInt(isDeletedIndex) != 0;
                Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                int status = cursor.getInt(statusIndex);
                Integer unread = cursor.isNull(unreadIndex) ? null : Integer.valueOf(cursor.getInt(unreadIndex));
                String options = cursor.getString(optionsIndex);
                String searchableContent = cursor.getString(searchableContentIndex);
                int openedStatus = cursor.getInt(openedStatusIndex);
                message = new ChatMessagesDbEntity(id, chatId, userId, type, isForwarded, isEdited, isDeleted, createdAt,
                        status, unread, options, searchableContent, openedStatus);
            } else {
                message = null;
            }
        } finally {
            // Unlike the observable query, this one is used once, so both cursor.close() and
            // query.release() run here in finally.
            cursor.close();
            query.release();
        }
        return message;
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction in finally, so the
        // shared statement goes back even when the delete throws.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void deleteMessagesForChat(String chatId) {
        // Runs the same acquire, bind, transaction and release sequence through execute, with the
        // chat id bound at index 1.
        execute(deleteByChatIdStatement, chatId);
    }

    @Override
    public void deleteMessagesBefore(String chatId, long createdAt) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteOlderByChatIdStatement.acquire();
        bindString(statement, 1, chatId);
        // Deletes strictly older messages only. With createdAt 1000, a message at 999 is removed
        // and one at 1000 is kept.
        statement.bindLong(2, createdAt);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderByChatIdStatement.release(statement);
        }
    }

    @Override
    public void deleteMessage(String messageId) {
        execute(deleteByIdStatement, messageId);
    }

    @Override
    public void deleteMessages(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM messages WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        database.assertNotSuspendingTransaction();
        // The placeholder count depends on ids.size(), so this statement is compiled per call
        // rather than shared, and closed in finally.
        SupportSQLiteStatement statement = database.compileStatement(builder.toString());
        int index = 1;
        for (String id : ids) {
            bindString(statement, index, id);
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    @Override
    public void updateOptions(String messageId, String options) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = updateOptionsStatement.acquire();
        bindString(statement, 1, options);
        bindString(statement, 2, messageId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateOptionsStatement.release(statement);
        }
    }

    @Override
    public void markEdited(String messageId, String options) {
        database.assertNotSuspendingTransaction();
        // The same options string is also written to searchable_content, so searchInChat matches
        // on the edited text. is_edited is set to 1 in the same update.
        SupportSQLiteStatement statement = database.compileStatement(
                "UPDATE messages SET options = ?, searchable_content = ?, is_edited = 1 WHERE id = ?");
        bindString(statement, 1, options);
        bindString(statement, 2, options);
        bindString(statement, 3, messageId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    @Override
    public Flowable<List<ChatMessagesDbEntity>> observeMessages(String chatId, int limit) {
        // Returns newest first, at most limit rows. Because the flowable names the messages table,
        // Room re-runs the query when that table changes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? ORDER BY created_at DESC LIMIT ?", 2);
        bindString(query, 1, chatId);
        query.bindLong(2, limit);
        return RxRoom.createFlowable(database, false, new String[]{"messages"}, new MessageListQuery(this, query));
    }

    @Override
    public Flowable<List<ChatMessagesDbEntity>> observeMessagesSince(String chatId, long since) {
        // created_at >= since keeps a message stamped exactly at since. Rows whose created_at is
        // NULL never match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? AND created_at >= ? ORDER BY created_at DESC", 2);
        bindString(query, 1, chatId);
        query.bindLong(2, since);
        return RxRoom.createFlowable(database, false, new String[]{"messages"}, new MessageRowsQuery(this, query));
    }

    @Override
    public Single<List<ChatMessagesDbEntity>> searchInChat(String chatId, String text) {
        // The text is matched as a substring anywhere in searchable_content. Any % or _ in text
        // acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE chat_id = ? AND searchable_content LIKE '%' || ? || '%' ORDER BY created_at DESC", 2);
        bindString(query, 1, chatId);
        bindString(query, 2, text);
        return RxRoom.createSingle(new MessageListQuery2(this, query));
    }

    @Override
    public Single<List<String>> getAuthorIds(String chatId) {
        // DISTINCT gives each author once, however many messages they sent in the chat.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT user_id FROM messages WHERE chat_id = ?", 1);
        bindString(query, 1, chatId);
        return RxRoom.createSingle(new StringListQuery2(this, query));
    }

    @Override
    public Maybe<JsonObject> getOptions(String messageId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT options FROM messages WHERE id = ?", 1);
        bindString(query, 1, messageId);
        // Maybe.fromCallable completes empty when the loader returns null, as it does when no
        // message has this id. cast then types the value as JsonObject.
        return Maybe.fromCallable(new MessageOptionsLoader(this, query)).cast(JsonObject.class);
    }

    @Override
    public Maybe<Long> countUnread(String chatId) {
        // Reads the unread column of the chat_unread table for this chat, not the messages table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT unread FROM chat_unread WHERE chat_id = ?", 1);
        bindString(query, 1, chatId);
        return Maybe.fromCallable(new LongValueQuery(this, query));
    }

    @Override
    public Maybe<Long> getOldestMessageTime(String chatId) {
        // Ascending order with LIMIT 1 picks the earliest created_at in the chat. A chat with no
        // messages gives no row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT created_at FROM messages WHERE chat_id = ? ORDER BY created_at ASC LIMIT 1", 1);
        bindString(query, 1, chatId);
        return Maybe.fromCallable(new LongValueQuery(this, query));
    }

    /**
     * Runs a one-argument statement in its own transaction and hands it back.
     */
    private void execute(SharedSQLiteStatement sharedStatement, String argument) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = sharedStatement.acquire();
        // Only index 1 is bound, so sharedStatement must hold exactly one placeholder, as the
        // by-chat and by-id deletes do.
        bindString(statement, 1, argument);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(statement);
        }
    }

    /**
     * Takes SupportSQLiteProgram so the same null check serves both compiled statements and
     * RoomSQLiteQuery objects.
     */
    private static void bindString(androidx.sqlite.db.SupportSQLiteProgram program, int index, String value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }

    @Override
    public void updateStatus(String messageId, int status) {
        // status < ? means status only rises. A message at status 2 is unchanged by a call with 1
        // or 2, but moves to 3 when called with 3.
        executeUpdate("UPDATE messages SET status = ? WHERE id = ? AND status < ?", statement -> {
            statement.bindLong(1, status);
            bindString(statement, 2, messageId);
            statement.bindLong(3, status);
        });
    }

    @Override
    public void markReadUpTo(String chatId, String senderId, long readAt, int status) {
        // Raises every message from senderId in the chat created at or before readAt, skipping
        // messages already at or above status. With readAt 500, messages at 500 and earlier are
        // covered.
        executeUpdate("UPDATE messages SET status = ? WHERE chat_id = ? AND user_id = ? AND created_at <= ? AND status < ?", statement -> {
            statement.bindLong(1, status);
            bindString(statement, 2, chatId);
            bindString(statement, 3, senderId);
            statement.bindLong(4, readAt);
            statement.bindLong(5, status);
        });
    }

    @Override
    public void markDeleted(String messageId) {
        // The row stays with is_deleted = 1, but options becomes NULL and searchable_content an
        // empty string. searchInChat with any non-empty text then no longer finds it.
        executeUpdate("UPDATE messages SET is_deleted = 1, options = NULL, searchable_content = '' WHERE id = ?",
                statement -> bindString(statement, 1, messageId));
    }

    /**
     * One UPDATE with its values bound by binder, in a transaction of its own.
     */
    private void executeUpdate(String sql, java.util.function.Consumer<SupportSQLiteStatement> binder) {
        database.assertNotSuspendingTransaction();
        // Compiled per call from the given SQL, so no shared statement is held; it is closed in
        // finally.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // Values are bound before the transaction begins, and the binder must fill every
        // placeholder in sql.
        binder.accept(statement);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    private static void closeStatement(SupportSQLiteStatement statement) {
        try {
            // close() is declared to throw IOException. Catching it here keeps a failed close from
            // replacing the outcome of the update.
            statement.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
