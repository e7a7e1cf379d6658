/*
 * Reads every row of a bound query on the ContactDaoImpl's __db field and rebuilds each one as a
 * UserDbEntity with an optional AvatarDbEntity. Column positions are resolved by name once, then
 * the loop converts each row's strings, its two 0/1 flags and the four avatar columns. The pooled
 * query is released only on finalize, so call() can run again with the same bindings.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.UserDbEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactsQuery implements Callable<List<UserDbEntity>> {
    public final RoomSQLiteQuery query;

    public final ContactDaoImpl owner;

    public ContactsQuery(ContactDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public List<UserDbEntity> call() {
        final List<UserDbEntity> result;
        Cursor cursor = DBUtil.query(owner.__db, query, false, null);
        try {
            // The query must return all twelve named columns; getColumnIndexOrThrow fails before
            // any row is read if one is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
            final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(cursor, "bio");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int _cursorIndexOfIsInContacts = CursorUtil.getColumnIndexOrThrow(cursor, "isInContacts");
            final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(cursor, "avatarId");
            final int _cursorIndexOfAvatarSmallPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_small_path");
            final int _cursorIndexOfAvatarMediumPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_medium_path");
            final int _cursorIndexOfAvatarOriginalPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_original_path");
            // Sized from the row count; an empty result gives an empty list.
            result = new ArrayList<UserDbEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final UserDbEntity _item;
                final String _tmpId;
                _tmpId = cursor.getString(_cursorIndexOfId);
                final String _tmpPhone;
                _tmpPhone = cursor.getString(_cursorIndexOfPhone);
                final String _tmpUserName;
                _tmpUserName = cursor.getString(_cursorIndexOfUserName);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                final String _tmpContactName;
                _tmpContactName = cursor.getString(_cursorIndexOfContactName);
                final String _tmpBio;
                _tmpBio = cursor.getString(_cursorIndexOfBio);
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfDeleted);
                // Any non-zero integer counts as true: 1 gives true and 0 gives false, and so
                // would 2 give true.
                _tmpDeleted = _tmp != 0;
                final boolean _tmpIsInContacts;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfIsInContacts);
                // isInContacts is decoded the same way, non-zero meaning true.
                _tmpIsInContacts = _tmp_1 != 0;
                // The avatar is left null only when all of its columns are null.
                final AvatarDbEntity _tmpAvatar;
                // With one non-null column the avatar is still built. For example, a null avatarId
                // with a stored small path gives an AvatarDbEntity whose id is null.
                if (!(cursor.isNull(_cursorIndexOfAvatarId) && cursor.isNull(_cursorIndexOfAvatarSmallPath) && cursor.isNull(_cursorIndexOfAvatarMediumPath) && cursor.isNull(_cursorIndexOfAvatarOriginalPath))) {
                    final String _tmpAvatarId;
                    _tmpAvatarId = cursor.getString(_cursorIndexOfAvatarId);
                    final String _tmpSmallPath;
                    _tmpSmallPath = cursor.getString(_cursorIndexOfAvatarSmallPath);
                    final String _tmpMediumPath;
                    _tmpMediumPath = cursor.getString(_cursorIndexOfAvatarMediumPath);
                    final String _tmpOriginalPath;
                    _tmpOriginalPath = cursor.getString(_cursorIndexOfAvatarOriginalPath);
                    _tmpAvatar = new AvatarDbEntity(_tmpAvatarId,_tmpSmallPath,_tmpMediumPath,_tmpOriginalPath);
                } else {
                    _tmpAvatar = null;
                }
                // Argument order differs from the column read order: the avatar comes before
                // isInContacts, which is passed last.
                _item = new UserDbEntity(_tmpId,_tmpPhone,_tmpUserName,_tmpName,_tmpContactName,_tmpBio,_tmpDeleted,_tmpAvatar,_tmpIsInContacts);
                result.add(_item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void finalize() {
        query.release();
    }
}
