package app.data.dao;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.ChatsDbEntity;
import p2.a.a.a.a_2;
import q2.u.l;
import q2.u.u.b;

import java.util.concurrent.Callable;

public class ChatQuery implements Callable<ChatsDbEntity> {
    public final ChatDaoImpl holder;
    public final l statement;

    public ChatQuery(ChatDaoImpl chatDaoImpl, l query) {
        this.holder = chatDaoImpl;
        this.statement = query;
    }

    @Override
    public void finalize() {
        this.statement.b();
    }

    @Override
    public ChatsDbEntity call() {
        ChatsDbEntity chatsDbEntity = null;
        Cursor cursor = b.a(holder.database, statement, false, null);
        try {
            int idIndex = a_2.b(cursor, "id");
            int nameIndex = a_2.b(cursor, "name");
            int participantsCountIndex = a_2.b(cursor, "participants_count");
            int isEncryptedIndex = a_2.b(cursor, "is_encrypted");
            int createdAtIndex = a_2.b(cursor, "created_at");
            int typeIndex = a_2.b(cursor, "type");
            int updatedAtIndex = a_2.b(cursor, "updated_at");
            int descriptionIndex = a_2.b(cursor, "description");
            int createdByIndex = a_2.b(cursor, "created_by");
            int mutedIndex = a_2.b(cursor, "muted");
            int otherUserIdIndex = a_2.b(cursor, "other_user_id");
            int deletedIndex = a_2.b(cursor, "deleted");
            int deletedLocalIndex = a_2.b(cursor, "deleted_local");
            int avatarIdIndex = a_2.b(cursor, "avatarId");
            int avatarSmallPathIndex = a_2.b(cursor, "avatar_small_path");
            int avatarMediumPathIndex = a_2.b(cursor, "avatar_medium_path");
            AvatarDbEntity   avatar;
            int avatarOriginalPathIndex = a_2.b(cursor, "avatar_original_path");
            if (cursor.moveToFirst()) {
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
                // The avatar is only built when at least one of its columns is set
                if (cursor.isNull(avatarIdIndex) && cursor.isNull(avatarSmallPathIndex) && cursor.isNull(avatarMediumPathIndex) && cursor.isNull(avatarOriginalPathIndex)) {
                    avatar = null;
                } else {
                    String avatarId = cursor.getString(avatarIdIndex);
                    String smallPath = cursor.getString(avatarSmallPathIndex);
                    String mediumPath = cursor.getString(avatarMediumPathIndex);
                    String originalPath = cursor.getString(avatarOriginalPathIndex);
                    avatar = new AvatarDbEntity(avatarId, smallPath, mediumPath, originalPath);
                }
                chatsDbEntity = new ChatsDbEntity(id, name, participantsCount, isEncrypted, createdAt, type, updatedAt, avatar, description, createdBy, muted, otherUserId, deleted, deletedLocal);
            }
            return chatsDbEntity;
        } finally {
            cursor.close();
        }
    }
}
