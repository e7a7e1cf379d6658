package app.data.dao;

import android.database.Cursor;

import p2.a.a.a.a_2;

import java.util.concurrent.Callable;

/**
 * Maps every row of the query's cursor to a UserDbEntity, in cursor order. Each run of call()
 * opens a new cursor from the same query, so it can run more than once.
 */
public class ContactListQuery implements Callable {

    public final q2.u.l query;

    public final UserDaoImpl dao;

    public ContactListQuery(UserDaoImpl dao, q2.u.l query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs only when the garbage collector finalizes this object, at no fixed time, so query.b()
     * may come long after the last call().
     */
    @Override
    public void finalize() {
        query.b();
    }

    @Override
    public java.lang.Object call() {
        final Cursor cursor = q2.u.u.b.a(dao.__database,  query, false, null);
        try {
            // Each column index is looked up once, before the loop, and then used for every row.
            final int indexId = a_2.b(cursor, "id");
            final int indexPhone = a_2.b(cursor, "phone");
            final int indexUserName = a_2.b(cursor, "user_name");
            final int indexName = a_2.b(cursor, "name");
            final int indexContactName = a_2.b(cursor, "contact_name");
            final int indexBio = a_2.b(cursor, "bio");
            final int indexDeleted = a_2.b(cursor, "deleted");
            final int indexIsInContacts = a_2.b(cursor, "isInContacts");
            final int indexId_1 = a_2.b(cursor, "avatarId");
            final int indexSmallPath = a_2.b(cursor, "avatar_small_path");
            final int indexMediumPath = a_2.b(cursor, "avatar_medium_path");
            final int indexOriginalPath = a_2.b(cursor, "avatar_original_path");
            // Sized to the row count. An empty cursor gives an empty list, never null.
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
                // Any nonzero value reads as true, so 1, 2 or -1 all give true and only 0 gives
                // false.
                _deleted = _tmp != 0;
                final boolean _isInContacts;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(indexIsInContacts);
                _isInContacts = _tmp_1 != 0;
                final app.data.model.AvatarDbEntity _tmpAvatar;
                // The avatar is null only when all four avatar columns are NULL. If any one holds
                // a value, say only avatar_small_path, an AvatarDbEntity is built and the other
                // three are still read from their NULL columns.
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
            // Closed in finally so the cursor is released even when a read or a constructor
            // throws.
            cursor.close();
        }
    }
}
