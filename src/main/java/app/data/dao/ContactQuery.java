/*
 * Runs a prepared Room query against dao.database and maps at most one row of the result to a
 * UserDbEntity, returning null when there is no row. The cursor is opened and closed within each
 * call(), while the query object lives on until finalize releases it. Column indices are resolved
 * once per call before the row is read. The avatar columns become a nested AvatarDbEntity or null.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class ContactQuery implements Callable {

    /**
     * Prepared statement reused by every call(). Its result must expose all the column names that
     * call() looks up.
     */
    public final RoomSQLiteQuery query;

    public final UserDaoImpl dao;

    public ContactQuery(UserDaoImpl dao, RoomSQLiteQuery query) {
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

    @Override
    public java.lang.Object call() {
        final Cursor cursor = DBUtil.query(dao.database,  query, false, null);
        try {
            // A missing column makes this lookup throw before moveToFirst is reached, and the
            // cursor is still closed by the finally block.
            final int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int indexPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int indexUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            final int indexName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int indexContactName = CursorUtil.getColumnIndexOrThrow(cursor, "contact_name");
            final int indexBio = CursorUtil.getColumnIndexOrThrow(cursor, "bio");
            final int indexDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int indexIsInContacts = CursorUtil.getColumnIndexOrThrow(cursor, "isInContacts");
            final int indexId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarId");
            final int indexSmallPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_small_path");
            final int indexMediumPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_medium_path");
            final int indexOriginalPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_original_path");
            final app.data.model.UserDbEntity _result;
            // Only the first row is read. With three matching rows the second and third are
            // ignored, and with none the method returns null instead of throwing.
            if(cursor.moveToFirst()) {
                final String _id;
                _id = cursor.getString(indexId);
                final String _phone;
                _phone = cursor.getString(indexPhone);
                final String _userName;
                _userName = cursor.getString(indexUserName);
                final String _name;
                _name = cursor.getString(indexName);
                final String _contactName;
                _contactName = cursor.getString(indexContactName);
                final String _bio;
                _bio = cursor.getString(indexBio);
                final boolean _deleted;
                final int _tmp;
                _tmp = cursor.getInt(indexDeleted);
                // A stored 0 gives false and any other integer gives true.
                _deleted = _tmp != 0;
                final boolean _isInContacts;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(indexIsInContacts);
                _isInContacts = _tmp_1 != 0;
                final app.data.model.AvatarDbEntity _tmpAvatar;
                // The avatar is null only when all four avatar columns are NULL. A single non-NULL
                // value, such as avatar_original_path alone, still yields an AvatarDbEntity with
                // null in the other three fields.
                if (cursor.isNull(indexId_1) && cursor.isNull(indexSmallPath) && cursor.isNull(indexMediumPath) && cursor.isNull(indexOriginalPath)) {
                    _tmpAvatar = null;
                } else {
                    final String _id_1;
                    _id_1 = cursor.getString(indexId_1);
                    final String _smallPath;
                    _smallPath = cursor.getString(indexSmallPath);
                    final String _mediumPath;
                    _mediumPath = cursor.getString(indexMediumPath);
                    final String _originalPath;
                    _originalPath = cursor.getString(indexOriginalPath);
                    _tmpAvatar = new app.data.model.AvatarDbEntity(_id_1,_smallPath,_mediumPath,_originalPath);
                }
                _result = new app.data.model.UserDbEntity(_id,_phone,_userName,_name,_contactName,_bio,_deleted,_tmpAvatar,_isInContacts);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
