/*
 * Loads a list of chats together with their messages, participants and unread-count rows, all
 * inside one database transaction. It walks the query's cursor twice. The first pass collects each
 * chat id as a key in three maps, each mapped to an empty list, and those maps are then handed to
 * dao.loadMessages, dao.loadParticipants and dao.loadUnreadCounts. The second pass builds a
 * ChatsDbEntity per row and pairs it with the lists found under its id. The result is an ArrayList
 * of ChatDetailsDbEntity in cursor order, and the transaction begins before the cursor opens and
 * ends after it closes.
 */
package app.data.dao;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class ConversationListQuery implements Callable {

    /**
     * Prepared statement read twice per call through one cursor. It is released only in finalize,
     * so it must remain usable for every call() before then.
     */
    public final RoomSQLiteQuery query;

    /**
     * Provides the database and the three loaders that fill the per-chat lists between the two
     * cursor passes.
     */
    public final ChatRelationLoader dao;

    public ConversationListQuery(ChatRelationLoader dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs only when the garbage collector finalizes this object, so query.release() has no fixed time
     * relative to call().
     */
    @Override
    public void finalize() {
        query.release();
    }

    /**
     * Returns Object holding an ArrayList of ChatDetailsDbEntity. Any exception from the query, a
     * column lookup or a loader propagates only after the cursor is closed and the transaction is
     * ended.
     */
    @Override
    public java.lang.Object call() {
        // The matching dao.database.endTransaction() sits in the outer finally, so it runs whether the body
        // returns or throws. dao.database.setTransactionSuccessful() is reached only when both passes finish, so after
        // an exception e() runs without h() before it.
        dao.database.beginTransaction();
        try {
            // The cursor is opened while the transaction begun above is open, so the loader calls
            // below also run before that transaction ends.
            final Cursor cursor = DBUtil.query(dao.database,  query, true, null);
            try {
                // Indices for all seventeen columns are resolved once, before either pass. A
                // missing name throws here and both passes are skipped.
                final int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int indexParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "participants_count");
                final int indexIsEncrypted = CursorUtil.getColumnIndexOrThrow(cursor, "is_encrypted");
                final int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                final int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final int indexUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                final int indexDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                final int indexCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "created_by");
                final int indexMuted = CursorUtil.getColumnIndexOrThrow(cursor, "muted");
                final int indexOtherUserId = CursorUtil.getColumnIndexOrThrow(cursor, "other_user_id");
                final int indexIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                final int indexDeletedLocal = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_local");
                final int indexId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarId");
                final int indexSmallPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_small_path");
                final int indexMediumPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_medium_path");
                final int indexOriginalPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_original_path");
                // Three maps keyed by chat id. The first pass gives each distinct id an empty list
                // in each map, and the second pass reads back those same list objects.
                final ArrayMap<String, java.util.ArrayList<app.data.model.ChatMessagesDbEntity>> _collectionMessages = new ArrayMap<String, java.util.ArrayList<app.data.model.ChatMessagesDbEntity>>();
                final ArrayMap<String, java.util.ArrayList<app.data.model.ChatParticipantsDbEntity>> _collectionParticipants = new ArrayMap<String, java.util.ArrayList<app.data.model.ChatParticipantsDbEntity>>();
                final ArrayMap<String, java.util.ArrayList<app.data.model.ChatUnreadDbEntity>> _collectionUnreadCounts = new ArrayMap<String, java.util.ArrayList<app.data.model.ChatUnreadDbEntity>>();
                while (cursor.moveToNext()) {
                    final String _tmpKey;
                    _tmpKey = cursor.getString(indexId);
                    // A chat id seen on an earlier row keeps its existing list. If two rows both
                    // have id "a", they share one list instead of the second row replacing it.
                    if (_collectionMessages.get(_tmpKey) == null) {
                        _collectionMessages.put(_tmpKey, new java.util.ArrayList<app.data.model.ChatMessagesDbEntity>());
                    }
                    final String _tmpKey_1;
                    _tmpKey_1 = cursor.getString(indexId);
                    if (_collectionParticipants.get(_tmpKey_1) == null) {
                        _collectionParticipants.put(_tmpKey_1, new java.util.ArrayList<app.data.model.ChatParticipantsDbEntity>());
                    }
                    final String _tmpKey_2;
                    _tmpKey_2 = cursor.getString(indexId);
                    if (_collectionUnreadCounts.get(_tmpKey_2) == null) {
                        _collectionUnreadCounts.put(_tmpKey_2, new java.util.ArrayList<app.data.model.ChatUnreadDbEntity>());
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts again at
                // row 0. Without it the cursor would already be past the last row, the second loop
                // would see no rows, and the result would be empty.
                cursor.moveToPosition(-1);
                // The loaders receive the maps themselves, not copies, so whatever they leave in
                // the lists is what the second pass attaches to each chat. They must run after the
                // first pass has filled the keys and before the second pass reads them.
                dao.loadMessages(_collectionMessages);
                dao.loadParticipants(_collectionParticipants);
                dao.loadUnreadCounts(_collectionUnreadCounts);
                // Capacity equals the row count, since each row, duplicates included, adds one
                // result entry.
                final java.util.ArrayList<app.data.model.ChatDetailsDbEntity> _result = new java.util.ArrayList<app.data.model.ChatDetailsDbEntity>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final app.data.model.ChatsDbEntity _tmpChat;
                    // The chat is null only when all seventeen chat and avatar columns are NULL in
                    // the row. A row with any non-NULL column among them gets a full
                    // ChatsDbEntity.
                    if (cursor.isNull(indexId) && cursor.isNull(indexName) && cursor.isNull(indexParticipants) && cursor.isNull(indexIsEncrypted) && cursor.isNull(indexCreatedAt) && cursor.isNull(indexType) && cursor.isNull(indexUpdatedAt) && cursor.isNull(indexDescription) && cursor.isNull(indexCreatedBy) && cursor.isNull(indexMuted) && cursor.isNull(indexOtherUserId) && cursor.isNull(indexIsDeleted) && cursor.isNull(indexDeletedLocal) && cursor.isNull(indexId_1) && cursor.isNull(indexSmallPath) && cursor.isNull(indexMediumPath) && cursor.isNull(indexOriginalPath)) {
                        _tmpChat = null;
                    } else {
                        final String _tmpId;
                        _tmpId = cursor.getString(indexId);
                        final String _tmpName;
                        _tmpName = cursor.getString(indexName);
                        final int _tmpParticipantsCount;
                        _tmpParticipantsCount = cursor.getInt(indexParticipants);
                        final boolean _tmpIs_encrypted;
                        final int _tmp;
                        _tmp = cursor.getInt(indexIsEncrypted);
                        // Boolean columns use != 0, so 0 is false and any other stored integer,
                        // for example 1, is true.
                        _tmpIs_encrypted = _tmp != 0;
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = cursor.getLong(indexCreatedAt);
                        final int _tmpType;
                        _tmpType = cursor.getInt(indexType);
                        final long _tmpUpdated_at;
                        _tmpUpdated_at = cursor.getLong(indexUpdatedAt);
                        final String _tmpDescription;
                        _tmpDescription = cursor.getString(indexDescription);
                        final String _tmpCreated_by;
                        _tmpCreated_by = cursor.getString(indexCreatedBy);
                        final boolean _tmpMuted;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(indexMuted);
                        _tmpMuted = _tmp_1 != 0;
                        final String _tmpOtherUserId;
                        _tmpOtherUserId = cursor.getString(indexOtherUserId);
                        final boolean _tmpIs_deleted;
                        final int _tmp_2;
                        _tmp_2 = cursor.getInt(indexIsDeleted);
                        _tmpIs_deleted = _tmp_2 != 0;
                        final boolean _tmpDeletedLocal;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(indexDeletedLocal);
                        _tmpDeletedLocal = _tmp_3 != 0;
                        final app.data.model.AvatarDbEntity _tmpAvatar;
                        // The avatar follows the same all-NULL rule on its four columns alone, so
                        // a non-null chat can still have a null avatar.
                        if (cursor.isNull(indexId_1) && cursor.isNull(indexSmallPath) && cursor.isNull(indexMediumPath) && cursor.isNull(indexOriginalPath)) {
                            _tmpAvatar = null;
                        } else {
                            final String _tmpId_1;
                            _tmpId_1 = cursor.getString(indexId_1);
                            final String _tmpSmallPath;
                            _tmpSmallPath = cursor.getString(indexSmallPath);
                            final String _tmpMediumPath;
                            _tmpMediumPath = cursor.getString(indexMediumPath);
                            final String _tmpOriginalPath;
                            _tmpOriginalPath = cursor.getString(indexOriginalPath);
                            _tmpAvatar = new app.data.model.AvatarDbEntity(_tmpId_1,_tmpSmallPath,_tmpMediumPath,_tmpOriginalPath);
                        }
                        _tmpChat = new app.data.model.ChatsDbEntity(_tmpId,_tmpName,_tmpParticipantsCount,_tmpIs_encrypted,_tmpCreatedAt,_tmpType,_tmpUpdated_at,_tmpAvatar,_tmpDescription,_tmpCreated_by,_tmpMuted,_tmpOtherUserId,_tmpIs_deleted,_tmpDeletedLocal);
                    }
                    // Each lookup uses the row's id again. If no list is found for that id, a
                    // fresh empty list is used, so every ChatDetailsDbEntity receives three
                    // non-null lists.
                    java.util.ArrayList<app.data.model.ChatMessagesDbEntity> _tmpMessagesCollection = _collectionMessages.get(cursor.getString(indexId));
                    if (_tmpMessagesCollection == null) {
                        _tmpMessagesCollection = new java.util.ArrayList<app.data.model.ChatMessagesDbEntity>();
                    }
                    java.util.ArrayList<app.data.model.ChatParticipantsDbEntity> _tmpParticipantsCollection = _collectionParticipants.get(cursor.getString(indexId));
                    if (_tmpParticipantsCollection == null) {
                        _tmpParticipantsCollection = new java.util.ArrayList<app.data.model.ChatParticipantsDbEntity>();
                    }
                    java.util.ArrayList<app.data.model.ChatUnreadDbEntity> _tmpUnreadCollection = _collectionUnreadCounts.get(cursor.getString(indexId));
                    if (_tmpUnreadCollection == null) {
                        _tmpUnreadCollection = new java.util.ArrayList<app.data.model.ChatUnreadDbEntity>();
                    }
                    // Rows that share a chat id produce separate ChatDetailsDbEntity objects that
                    // point at the same three list instances.
                    final app.data.model.ChatDetailsDbEntity _item = new app.data.model.ChatDetailsDbEntity(_tmpChat,_tmpMessagesCollection,_tmpParticipantsCollection,_tmpUnreadCollection);
                    _result.add(_item);
                }
                dao.database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before dao.database.endTransaction() runs in the outer finally.
                cursor.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }
}
