/*
 * Loads one chat row through the holder's database and turns it into a ChatsDbEntity with an
 * optional nested avatar. The caller binds the statement before building this callable. call()
 * runs the statement, maps only the first row and returns null when the result is empty. Each call
 * opens and closes its own cursor. The statement is released only when this object is finalized,
 * so the same bound query can run several times before then.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.ChatsDbEntity;

import java.util.concurrent.Callable;

public class ChatQuery implements Callable<ChatsDbEntity> {
    /**
     * Only its database is used, to run the statement.
     */
    public final ChatDaoImpl holder;
    /**
     * This callable releases it in finalize, so it must stay bound and unreleased for as long as
     * call() may still run.
     */
    public final RoomSQLiteQuery statement;

    public ChatQuery(ChatDaoImpl chatDaoImpl, RoomSQLiteQuery query) {
        this.holder = chatDaoImpl;
        this.statement = query;
    }

    @Override
    public void finalize() {
        // Returns the statement to Room's shared query pool, so it must not be executed after
        // this.
        this.statement.release();
    }

    @Override
    public ChatsDbEntity call() {
        ChatsDbEntity chatsDbEntity = null;
        Cursor cursor = DBUtil.query(holder.__db, statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result, so a schema mismatch
            // fails at once instead of reading the wrong column.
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
            AvatarDbEntity   avatar;
            int avatarOriginalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_original_path");
            // Only the first row is mapped and any further rows are ignored. With no rows the
            // method returns null.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                int participantsCount = cursor.getInt(participantsCountIndex);
                // SQLite stores booleans as integers and any non-zero value reads as true, so a
                // stored 2 also gives true.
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
                // The avatar is only built when at least one of its columns is set
                if (cursor.isNull(avatarIdIndex) && cursor.isNull(avatarSmallPathIndex) && cursor.isNull(avatarMediumPathIndex) && cursor.isNull(avatarOriginalPathIndex)) {
                    // A chat whose four avatar columns are all NULL gets no AvatarDbEntity at all,
                    // rather than one full of nulls.
                    avatar = null;
                } else {
                    String avatarId = cursor.getString(avatarIdIndex);
                    String smallPath = cursor.getString(avatarSmallPathIndex);
                    String mediumPath = cursor.getString(avatarMediumPathIndex);
                    String originalPath = cursor.getString(avatarOriginalPathIndex);
                    // Once any one column is set, the other three are read as stored and may still
                    // be null, for example an id with only a small path.
                    avatar = new AvatarDbEntity(avatarId, smallPath, mediumPath, originalPath);
                }
                chatsDbEntity = new ChatsDbEntity(id, name, participantsCount, isEncrypted, createdAt, type, updatedAt, avatar, description, createdBy, muted, otherUserId, deleted, deletedLocal);
            }
            return chatsDbEntity;
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws.
            cursor.close();
        }
    }
}
