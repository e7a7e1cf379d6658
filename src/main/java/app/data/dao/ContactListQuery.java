/*
 * Runs a prepared Room query against dao.database and turns every row of the result into a
 * UserDbEntity, returning them all as one ArrayList. Each call opens a fresh cursor and closes it
 * in a finally block, so the same object can be called more than once. The query itself is
 * released only in finalize, so it has to stay valid for every call() made before the object is
 * collected.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class ContactListQuery implements Callable {

    /**
     * Prepared Room statement shared across calls. Its result must include every column name that
     * call() looks up, and only finalize frees it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Supplies the database that call() runs the query on.
     */
    public final UserDaoImpl dao;

    public ContactListQuery(UserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs only when the garbage collector finalizes this object, at no fixed time, so query.release()
     * may come long after the last call().
     */
    @Override
    public void finalize() {
        query.release();
    }

    /**
     * Returns the raw type Object, holding an ArrayList of UserDbEntity in row order. A query with
     * no rows yields an empty list rather than null.
     */
    @Override
    public java.lang.Object call() {
        final Cursor cursor = DBUtil.query(dao.database,  query, false, null);
        try {
            // Each lookup throws if the query result lacks that column name, before any row is
            // read. The finally block still closes the cursor in that case.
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
            // The list is sized to the row count up front, so it does not have to grow while rows
            // are added.
            final java.util.ArrayList<app.data.model.UserDbEntity> _result = new java.util.ArrayList<app.data.model.UserDbEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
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
                // Any non-zero stored integer maps to true, so 1 and 2 both give true and only 0
                // gives false.
                _deleted = _tmp != 0;
                final boolean _isInContacts;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(indexIsInContacts);
                _isInContacts = _tmp_1 != 0;
                final app.data.model.AvatarDbEntity _tmpAvatar;
                // The avatar is left null only when all four avatar columns are NULL. If even one
                // is set, for example a small path with a NULL avatarId, an AvatarDbEntity is
                // still built and carries null for the missing parts.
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
                final app.data.model.UserDbEntity _item;
                _item = new app.data.model.UserDbEntity(_id,_phone,_userName,_name,_contactName,_bio,_deleted,_tmpAvatar,_isInContacts);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
