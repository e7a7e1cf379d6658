package app.data.dao;

import android.database.Cursor;

import app.storage.JsonConverters;
import app.data.model.ChatMessagesDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes rows of the `messages` table. Every write statement is built once here in the
 * constructor and kept in a field.
 */
public final class MessageDao extends ContactViewHolder {
    public final JsonConverters __jsonConverters = new JsonConverters();
    public final q2.u.j database;
    public final q2.u.d<ChatMessagesDbEntity> messageInsertionAdapter;
    public final q2.u.r updateOptionsStatement;
    public final q2.u.r deleteAllStatement;
    public final q2.u.r deleteByChatIdStatement;
    public final q2.u.r deleteOlderByChatIdStatement;
    public final q2.u.r deleteByIdStatement;

    public MessageDao(q2.u.j database) {
        this.database = database;
        // Binds one ChatMessagesDbEntity to the 13 placeholders of the INSERT below. Bind
        // positions 1 to 13 follow the column list in that SQL, so adding or reordering a column
        // means changing both together.
        messageInsertionAdapter = new q2.u.d(database) {
            @Override
            public void a(q2.w.a.f.f statement, Object value) {
                ChatMessagesDbEntity entity = (ChatMessagesDbEntity) value;
                String id = entity.id;
                // Nullable fields are bound with bindNull, so a null field is stored as SQL NULL.
                if (id == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, id);
                }
                String chatId = entity.chatId;
                if (chatId == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, chatId);
                }
                String userId = entity.userId;
                if (userId == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, userId);
                }
                long type = entity.type;
                statement.a.bindLong(4, type);
                // Booleans are stored as 1 or 0. The readers turn any non-zero value back into
                // true.
                long isForwarded = (long) (entity.isForwarded ? 1 : 0);
                statement.a.bindLong(5, isForwarded);
                long isEdited = (long) (entity.isEdited ? 1 : 0);
                statement.a.bindLong(6, isEdited);
                long isDeleted = (long) (entity.isDeleted ? 1 : 0);
                statement.a.bindLong(7, isDeleted);
                Long createdAt = entity.createdAt;
                // createdAt and unread are boxed and may be null. They are stored as NULL, and the
                // readers check isNull so they come back as null rather than 0.
                if (createdAt == null) {
                    statement.a.bindNull(8);
                } else {
                    long longValue = createdAt;
                    statement.a.bindLong(8, longValue);
                }
                long status = entity.status;
                statement.a.bindLong(9, status);
                Integer unread = entity.unread;
                if (unread == null) {
                    statement.a.bindNull(10);
                } else {
                    long unreadValue = unread.intValue();
                    statement.a.bindLong(10, unreadValue);
                }
                String options = entity.options;
                if (options == null) {
                    statement.a.bindNull(11);
                } else {
                    statement.a.bindString(11, options);
                }
                String searchableContent = entity.searchableContent;
                if (searchableContent == null) {
                    statement.a.bindNull(12);
                } else {
                    statement.a.bindString(12, searchableContent);
                }
                long openedStatus = entity.messageContentOpenedStatus;
                statement.a.bindLong(13, openedStatus);
            }

            @Override
            public String b() {
                // OR REPLACE means a row that conflicts with an existing one replaces it instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `messages` (`id`,`chat_id`,`user_id`,`type`,`is_forwarded`,`is_edited`,`is_deleted`,`created_at`,`status`,`unread`,`options`,`searchable_content`,`message_content_opened_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The deletion adapter is created but not kept
        new q2.u.c(database) {
            @Override
            public void a(q2.w.a.f.f statement, Object value) {
                String id = ((ChatMessagesDbEntity) value).id;
                if (id == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, id);
                }
            }

            @Override
            public String b() {
                return "DELETE FROM `messages` WHERE `id` = ?";
            }
        };
        updateOptionsStatement = new q2.u.r(database) {
            @Override
            public String b() {
                // Placeholder order is options first, then id.
                return "UPDATE messages SET options = ? WHERE id = ?";
            }
        };
        deleteAllStatement = new q2.u.r(database) {
            @Override
            public String b() {
                return "DELETE FROM messages";
            }
        };
        deleteByChatIdStatement = new q2.u.r(database) {
            @Override
            public String b() {
                return "DELETE FROM messages WHERE chat_id = ?";
            }
        };
        deleteOlderByChatIdStatement = new q2.u.r(database) {
            @Override
            public String b() {
                // Only rows strictly older than the given created_at are removed. Rows whose
                // created_at is NULL never match, because a comparison with NULL is not true in
                // SQL.
                return "DELETE FROM messages WHERE chat_id = ? AND created_at < ?";
            }
        };
        deleteByIdStatement = new q2.u.r(database) {
            @Override
            public String b() {
                return "DELETE FROM messages WHERE id = ?";
            }
        };
    }

    /**
     * Builds one placeholder per id. For example, 3 ids give "IN (?,?,?)" with bind positions 1 to
     * 3.
     */
    @Override
    public s2.b.u<List<ChatMessagesDbEntity>> observeMessagesByIds(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM messages WHERE id IN (");
        int size = ids.size();
        q2.u.u.c.a(builder, size);
        // The argument count must equal the number of placeholders appended above.
        q2.u.l query = q2.u.l.a(builder.append(")").toString(), size + 0);
        int index = 1;
        // Positions are 1-based and follow list order. A duplicate id binds twice but still
        // matches each row only once.
        for (String id : ids) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            index++;
        }
        return q2.u.o.a(new Callable() {
            @Override
            public Object call() {
                // Nothing is read when the method returns. The cursor is opened only inside
                // call(), and it is closed in finally even if a row fails to read.
                Cursor cursor = q2.u.u.b.a(MessageDao.this.database, query, false, null);
                ArrayList messages;
                try {
                    int idIndex = p2.a.a.a.a_2.b(cursor, "id");
                    int chatIdIndex = p2.a.a.a.a_2.b(cursor, "chat_id");
                    int userIdIndex = p2.a.a.a.a_2.b(cursor, "user_id");
                    int typeIndex = p2.a.a.a.a_2.b(cursor, "type");
                    int isForwardedIndex = p2.a.a.a.a_2.b(cursor, "is_forwarded");
                    int isEditedIndex = p2.a.a.a.a_2.b(cursor, "is_edited");
                    int isDeletedIndex = p2.a.a.a.a_2.b(cursor, "is_deleted");
                    int createdAtIndex = p2.a.a.a.a_2.b(cursor, "created_at");
                    int statusIndex = p2.a.a.a.a_2.b(cursor, "status");
                    int unreadIndex = p2.a.a.a.a_2.b(cursor, "unread");
                    int optionsIndex = p2.a.a.a.a_2.b(cursor, "options");
                    int searchableContentIndex = p2.a.a.a.a_2.b(cursor, "searchable_content");
                    int openedStatusIndex = p2.a.a.a.a_2.b(cursor, "message_content_opened_status");
                    // Presized to the row count, so the list never grows while filling.
                    messages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String chatId = cursor.getString(chatIdIndex);
                        String userId = cursor.getString(userIdIndex);
                        int type = cursor.getInt(typeIndex);
                        boolean isForwarded = cursor.getInt(isForwardedIndex) != 0;
                        boolean isEdited = cursor.getInt(isEditedIndex) != 0;
                        boolean isDeleted = cursor.getInt(isDeletedIndex) != 0;
                        // The isNull check keeps a missing value as null instead of reading it as
                        // 0.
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

            // The query is touched only here, so every call() before this point reuses the same
            // bound query.
            @Override
            public void finalize() {
                query.b();
            }
        });
    }

    @Override
    public void insertMessages(List<ChatMessagesDbEntity> messages) {
        // e() is in finally, so it runs even when the insert throws. h() is reached only after
        // every message has been passed to the adapter.
        database.b();
        database.c();
        try {
            messageInsertionAdapter.a(messages);
            database.h();
        } finally {
            database.e();
        }
    }

    @Override
    public void insertMessage(ChatMessagesDbEntity message) {
        database.b();
        database.c();
        try {
            messageInsertionAdapter.a(message);
            database.h();
        } finally {
            database.e();
        }
    }

    @Override
    public ChatMessagesDbEntity getMessageById(String messageId) {
        // A null messageId is bound as NULL. "id = NULL" never matches, so the method then returns
        // null.
        q2.u.l query = q2.u.l.a("SELECT * FROM messages WHERE id = ?", 1);
        if (messageId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageId);
        }
        database.b();
        Cursor cursor = q2.u.u.b.a(database, query, false, null);
        ChatMessagesDbEntity message;
        try {
            int idIndex = p2.a.a.a.a_2.b(cursor, "id");
            int chatIdIndex = p2.a.a.a.a_2.b(cursor, "chat_id");
            int userIdIndex = p2.a.a.a.a_2.b(cursor, "user_id");
            int typeIndex = p2.a.a.a.a_2.b(cursor, "type");
            int isForwardedIndex = p2.a.a.a.a_2.b(cursor, "is_forwarded");
            int isEditedIndex = p2.a.a.a.a_2.b(cursor, "is_edited");
            int isDeletedIndex = p2.a.a.a.a_2.b(cursor, "is_deleted");
            int createdAtIndex = p2.a.a.a.a_2.b(cursor, "created_at");
            int statusIndex = p2.a.a.a.a_2.b(cursor, "status");
            int unreadIndex = p2.a.a.a.a_2.b(cursor, "unread");
            int optionsIndex = p2.a.a.a.a_2.b(cursor, "options");
            int searchableContentIndex = p2.a.a.a.a_2.b(cursor, "searchable_content");
            int openedStatusIndex = p2.a.a.a.a_2.b(cursor, "message_content_opened_status");
            // Only the first row is read. No match gives null.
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
            // query.b() run here in finally.
            cursor.close();
            query.b();
        }
        return message;
    }
}
