package app.data.dao;

import android.database.Cursor;

import app.data.model.ChatMessagesDbEntity;
import p2.a.a.a.a_2;
import q2.u.l;
import q2.u.u.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MessageListQuery2 implements Callable<List<ChatMessagesDbEntity>> {
    public final MessageDao holder;
    public final l statement;

    public MessageListQuery2(MessageDao dao, l query) {
        this.holder = dao;
        this.statement = query;
    }

    @Override
    public void finalize() {
        this.statement.b();
    }

    @Override
    public List<ChatMessagesDbEntity> call() {
        Cursor cursor = b.a(holder.database, statement, false, null);
        try {
            int idIndex = a_2.b(cursor, "id");
            int chatIdIndex = a_2.b(cursor, "chat_id");
            int userIdIndex = a_2.b(cursor, "user_id");
            int typeIndex = a_2.b(cursor, "type");
            int isForwardedIndex = a_2.b(cursor, "is_forwarded");
            int isEditedIndex = a_2.b(cursor, "is_edited");
            int isDeletedIndex = a_2.b(cursor, "is_deleted");
            int createdAtIndex = a_2.b(cursor, "created_at");
            int statusIndex = a_2.b(cursor, "status");
            int unreadIndex = a_2.b(cursor, "unread");
            int optionsIndex = a_2.b(cursor, "options");
            int searchableContentIndex = a_2.b(cursor, "searchable_content");
            int openedStatusIndex = a_2.b(cursor, "message_content_opened_status");
            ArrayList<ChatMessagesDbEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new ChatMessagesDbEntity(cursor.getString(idIndex), cursor.getString(chatIdIndex), cursor.getString(userIdIndex), cursor.getInt(typeIndex), cursor.getInt(isForwardedIndex) != 0, cursor.getInt(isEditedIndex) != 0, cursor.getInt(isDeletedIndex) != 0, cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex)), cursor.getInt(statusIndex), cursor.isNull(unreadIndex) ? null : Integer.valueOf(cursor.getInt(unreadIndex)), cursor.getString(optionsIndex), cursor.getString(searchableContentIndex), cursor.getInt(openedStatusIndex)));
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
