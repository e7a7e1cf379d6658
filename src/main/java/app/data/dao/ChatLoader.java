package app.data.dao;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.ChatsDbEntity;

import java.util.concurrent.Callable;

/**
 * Reads at most one chat row from the given query into a ChatsDbEntity. Extra rows are ignored,
 * and an empty result gives null.
 */
public class ChatLoader implements Callable<Object> {
    public final ChatDaoImpl chatDao;
    public final q2.u.l query;

    public ChatLoader(ChatDaoImpl chatDao, q2.u.l query) {
        this.chatDao = chatDao;
        this.query = query;
    }

    @Override
    public Object call() {
        // The cursor is opened and closed on every call(), while the query itself is kept until
        // finalize.
        Cursor cursor = q2.u.u.b.a(this.chatDao.database, this.query, false, null);
        try {
            ChatsDbEntity chatsDbEntity;
            int idIndex = p2.a.a.a.a_2.b(cursor, "id");
            int nameIndex = p2.a.a.a.a_2.b(cursor, "name");
            int participantsCountIndex = p2.a.a.a.a_2.b(cursor, "participants_count");
            int isEncryptedIndex = p2.a.a.a.a_2.b(cursor, "is_encrypted");
            int createdAtIndex = p2.a.a.a.a_2.b(cursor, "created_at");
            int typeIndex = p2.a.a.a.a_2.b(cursor, "type");
            int updatedAtIndex = p2.a.a.a.a_2.b(cursor, "updated_at");
            int descriptionIndex = p2.a.a.a.a_2.b(cursor, "description");
            int createdByIndex = p2.a.a.a.a_2.b(cursor, "created_by");
            int mutedIndex = p2.a.a.a.a_2.b(cursor, "muted");
            int otherUserIdIndex = p2.a.a.a.a_2.b(cursor, "other_user_id");
            int deletedIndex = p2.a.a.a.a_2.b(cursor, "deleted");
            int deletedLocalIndex = p2.a.a.a.a_2.b(cursor, "deleted_local");
            int avatarIdIndex = p2.a.a.a.a_2.b(cursor, "avatarId");
            int avatarSmallPathIndex = p2.a.a.a.a_2.b(cursor, "avatar_small_path");
            int avatarMediumPathIndex = p2.a.a.a.a_2.b(cursor, "avatar_medium_path");
            int avatarOriginalPathIndex = p2.a.a.a.a_2.b(cursor, "avatar_original_path");

            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                int participantsCount = cursor.getInt(participantsCountIndex);
                boolean isEncrypted = cursor.getInt(isEncryptedIndex) != 0;
                // Unlike the nullable message columns, these numeric columns are read without an
                // isNull check.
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
                // An avatar is built when at least one of its four columns is non-null. Only when
                // all four are NULL does the chat get no avatar. A partly filled avatar keeps
                // nulls in its missing fields.
                if (!cursor.isNull(avatarIdIndex) || !cursor.isNull(avatarSmallPathIndex) || !cursor.isNull(avatarMediumPathIndex) || !cursor.isNull(avatarOriginalPathIndex)) {
                    avatarDbEntity = new AvatarDbEntity(cursor.getString(avatarIdIndex), cursor.getString(avatarSmallPathIndex), cursor.getString(avatarMediumPathIndex), cursor.getString(avatarOriginalPathIndex));
                }
                chatsDbEntity = new ChatsDbEntity(id, name, participantsCount, isEncrypted, createdAt, type, updatedAt, avatarDbEntity, description, createdBy, muted, otherUserId, deleted, deletedLocal);
            } else {
                chatsDbEntity = null;
            }
            return chatsDbEntity;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // This is the only place the query is touched after construction, so repeated call()s
        // share it.
        this.query.b();
    }
}
