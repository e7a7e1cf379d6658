/*
 * Loads a list of chats, each with its messages, participants and unread entries, inside one
 * transaction on chatDao's __db. The cursor is walked twice. First it gathers chat ids as keys of
 * three maps, which go to chatDao.loadMessages, loadParticipants and loadUnreads. Then it builds
 * one ChatDetailsDbEntity per row from the chat columns and whatever lists those maps hold for the
 * row's id. call() returns that ArrayList typed as Object, and the pooled query is released only
 * in finalize().
 */
package app.data.dao;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.ChatDetailsDbEntity;
import app.data.model.ChatMessagesDbEntity;
import app.data.model.ChatParticipantsDbEntity;
import app.data.model.ChatUnreadDbEntity;
import app.data.model.ChatsDbEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ChatsWithDetailsLoader implements Callable<Object> {
    public final ChatDaoImpl chatDao;
    public final RoomSQLiteQuery query;

    public ChatsWithDetailsLoader(ChatDaoImpl chatDao, RoomSQLiteQuery query) {
        this.chatDao = chatDao;
        this.query = query;
    }

    @Override
    public Object call() {
        // The transaction keeps the chat rows and the three related loads reading one database
        // state. It begins before the cursor opens and ends after the cursor closes, through the
        // nested finally blocks.
        this.chatDao.__db.beginTransaction();
        try {
            // true lets Room copy the result into an in-memory cursor when needed, which suits the
            // two passes and the rewind below.
            Cursor cursor = DBUtil.query(this.chatDao.__db, this.query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int participantsCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "participants_count");
                int isEncryptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_encrypted");
                int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                int createdByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_by");
                int mutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
                int otherUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "other_user_id");
                int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                int deletedLocalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_local");
                int avatarIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarId");
                int avatarSmallPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_small_path");
                int avatarMediumPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_medium_path");
                int avatarOriginalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_original_path");

                // First pass: collect chat ids so related rows can be loaded in bulk
                ArrayMap<String, ArrayList<ChatMessagesDbEntity>> messagesByChat = new ArrayMap<>();
                ArrayMap<String, ArrayList<ChatParticipantsDbEntity>> participantsByChat = new ArrayMap<>();
                ArrayMap<String, ArrayList<ChatUnreadDbEntity>> unreadsByChat = new ArrayMap<>();
                // Each map gets one empty list per distinct id. A chat id seen on two rows keeps
                // the list from its first row, so both rows later share that one list.
                while (cursor.moveToNext()) {
                    String messagesKey = cursor.getString(idIndex);
                    if (messagesByChat.get(messagesKey) == null) {
                        messagesByChat.put(messagesKey, new ArrayList());
                    }
                    String participantsKey = cursor.getString(idIndex);
                    if (participantsByChat.get(participantsKey) == null) {
                        participantsByChat.put(participantsKey, new ArrayList());
                    }
                    String unreadsKey = cursor.getString(idIndex);
                    if (unreadsByChat.get(unreadsKey) == null) {
                        unreadsByChat.put(unreadsKey, new ArrayList());
                    }
                }
                // Rewinds to before the first row so the second moveToNext loop starts again at
                // row 0; without it that loop would find no rows.
                cursor.moveToPosition(-1);
                // The related loads must run after every key has been collected and before the
                // second pass reads the lists back out of the maps.
                this.chatDao.loadMessages(messagesByChat);
                this.chatDao.loadParticipants(participantsByChat);
                this.chatDao.loadUnreads(unreadsByChat);
                // Sized to the row count, because the second pass adds exactly one entry per row.
                ArrayList chats = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    ChatsDbEntity chatsDbEntity = null;
                    // The chat entity stays null only when all seventeen columns are NULL. A row
                    // with any value, even just a name, is mapped. A null chat still gets its own
                    // ChatDetailsDbEntity in the list.
                    if (!(cursor.isNull(idIndex) && cursor.isNull(nameIndex) && cursor.isNull(participantsCountIndex) && cursor.isNull(isEncryptedIndex) && cursor.isNull(createdAtIndex) && cursor.isNull(typeIndex) && cursor.isNull(updatedAtIndex) && cursor.isNull(descriptionIndex) && cursor.isNull(createdByIndex) && cursor.isNull(mutedIndex) && cursor.isNull(otherUserIdIndex) && cursor.isNull(deletedIndex) && cursor.isNull(deletedLocalIndex) && cursor.isNull(avatarIdIndex) && cursor.isNull(avatarSmallPathIndex) && cursor.isNull(avatarMediumPathIndex) && cursor.isNull(avatarOriginalPathIndex))) {
                        String id = cursor.getString(idIndex);
                        String name = cursor.getString(nameIndex);
                        int participantsCount = cursor.getInt(participantsCountIndex);
                        boolean isEncrypted = cursor.getInt(isEncryptedIndex) != 0;
                        long createdAt = cursor.getLong(createdAtIndex);
                        int type = cursor.getInt(typeIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        String description = cursor.getString(descriptionIndex);
                        String createdBy = cursor.getString(createdByIndex);
                        boolean muted = cursor.getInt(mutedIndex) != 0;
                        String otherUserId = cursor.getString(otherUserIdIndex);
                        boolean deleted = cursor.getInt(deletedIndex) != 0;
                        boolean deletedLocal = cursor.getInt(deletedLocalIndex) != 0;
                        AvatarDbEntity avatarDbEntity = null;
                        // Any single non-null avatar column is enough to build an AvatarDbEntity;
                        // four NULLs leave it null.
                        if (!cursor.isNull(avatarIdIndex) || !cursor.isNull(avatarSmallPathIndex) || !cursor.isNull(avatarMediumPathIndex) || !cursor.isNull(avatarOriginalPathIndex)) {
                            avatarDbEntity = new AvatarDbEntity(cursor.getString(avatarIdIndex), cursor.getString(avatarSmallPathIndex), cursor.getString(avatarMediumPathIndex), cursor.getString(avatarOriginalPathIndex));
                        }
                        chatsDbEntity = new ChatsDbEntity(id, name, participantsCount, isEncrypted, createdAt, type, updatedAt, avatarDbEntity, description, createdBy, muted, otherUserId, deleted, deletedLocal);
                    }
                    // Lists are looked up by the row's id. A new empty list stands in when a map
                    // has no entry for that id, so every ChatDetailsDbEntity gets non-null lists.
                    ArrayList<ChatMessagesDbEntity> messages = messagesByChat.get(cursor.getString(idIndex));
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    ArrayList<ChatParticipantsDbEntity> participants = participantsByChat.get(cursor.getString(idIndex));
                    if (participants == null) {
                        participants = new ArrayList<>();
                    }
                    ArrayList<ChatUnreadDbEntity> unreads = unreadsByChat.get(cursor.getString(idIndex));
                    if (unreads == null) {
                        unreads = new ArrayList<>();
                    }
                    // One ChatDetailsDbEntity per cursor row, in cursor order, pairing the chat
                    // with its three lists.
                    chats.add(new ChatDetailsDbEntity(chatsDbEntity, messages, participants, unreads));
                }
                // Marked successful only after every row is mapped. If anything throws earlier,
                // endTransaction ends the transaction without success.
                this.chatDao.__db.setTransactionSuccessful();
                return chats;
            } finally {
                cursor.close();
            }
        } finally {
            this.chatDao.__db.endTransaction();
        }
    }

    @Override
    public void finalize() {
        // The query may be run again by another call(), so it goes back to Room's pool only when
        // this loader is collected.
        this.query.release();
    }
}
