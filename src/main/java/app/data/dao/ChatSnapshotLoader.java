/*
 * Loads a single chat as a ChatsDbEntity from a bound Room query, or null when the query returns
 * no rows. call() opens a cursor on chatDao's __db, maps the first row (including an optional
 * avatar), and closes the cursor in finally. The query object outlives each call and is released
 * in finalize(), so repeated calls reuse the same bound query.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.ChatsDbEntity;

import java.util.concurrent.Callable;

public class ChatSnapshotLoader implements Callable<ChatsDbEntity> {
    public final ChatDaoImpl chatDao;
    public final RoomSQLiteQuery query;

    public ChatSnapshotLoader(ChatDaoImpl chatDao, RoomSQLiteQuery query) {
        this.chatDao = chatDao;
        this.query = query;
    }

    @Override
    public ChatsDbEntity call() {
        // The cursor is used without copying (false), since at most one row is read.
        Cursor cursor = DBUtil.query(this.chatDao.__db, this.query, false, null);
        try {
            ChatsDbEntity chatsDbEntity;
            // Every named column must be present in the query's result, or the lookups throw
            // before moveToFirst runs.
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
            // Extra rows past the first are never read; no rows yields null.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                int participantsCount = cursor.getInt(participantsCountIndex);
                // Integer flags map to booleans by != 0, so 0 is false and any other value, for
                // example 1, is true.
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
                // Avatar is built if any one of avatarId or the three path columns is non-null. If
                // all four are NULL it stays null, and ChatsDbEntity receives a null avatar.
                if (!cursor.isNull(avatarIdIndex) || !cursor.isNull(avatarSmallPathIndex) || !cursor.isNull(avatarMediumPathIndex) || !cursor.isNull(avatarOriginalPathIndex)) {
                    avatarDbEntity = new AvatarDbEntity(cursor.getString(avatarIdIndex), cursor.getString(avatarSmallPathIndex), cursor.getString(avatarMediumPathIndex), cursor.getString(avatarOriginalPathIndex));
                }
                chatsDbEntity = new ChatsDbEntity(id, name, participantsCount, isEncrypted, createdAt, type, updatedAt, avatarDbEntity, description, createdBy, muted, otherUserId, deleted, deletedLocal);
            } else {
                chatsDbEntity = null;
            }
            return chatsDbEntity;
        } finally {
            // Always closed, even when a missing column makes getColumnIndexOrThrow throw.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The bound query is kept across calls and handed back to Room's pool only here, when the
        // loader itself is collected.
        this.query.release();
    }
}
