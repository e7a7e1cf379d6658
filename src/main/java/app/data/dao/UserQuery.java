package app.data.dao;

import android.database.Cursor;

import app.data.model.AvatarDbEntity;
import app.data.model.UserDbEntity;

import java.util.concurrent.Callable;

import q2.u.l;
import q2.u.u.b;

public class UserQuery implements Callable<UserDbEntity> {
    public final l query;

    public final UserDaoImpl owner;

    public UserQuery(UserDaoImpl owner, l query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public UserDbEntity call() {
        final UserDbEntity result;
        Cursor cursor = b.a(owner.database, query, false, null);
        try {
            final int _cursorIndexOfId = p2.a.a.a.a_2.b(cursor, "id");
            final int _cursorIndexOfPhone = p2.a.a.a.a_2.b(cursor, "phone");
            final int _cursorIndexOfUserName = p2.a.a.a.a_2.b(cursor, "user_name");
            final int _cursorIndexOfName = p2.a.a.a.a_2.b(cursor, "name");
            final int _cursorIndexOfContactName = p2.a.a.a.a_2.b(cursor, "contact_name");
            final int _cursorIndexOfBio = p2.a.a.a.a_2.b(cursor, "bio");
            final int _cursorIndexOfDeleted = p2.a.a.a.a_2.b(cursor, "deleted");
            final int _cursorIndexOfIsInContacts = p2.a.a.a.a_2.b(cursor, "isInContacts");
            final int _cursorIndexOfAvatarId = p2.a.a.a.a_2.b(cursor, "avatarId");
            final int _cursorIndexOfAvatarSmallPath = p2.a.a.a.a_2.b(cursor, "avatar_small_path");
            final int _cursorIndexOfAvatarMediumPath = p2.a.a.a.a_2.b(cursor, "avatar_medium_path");
            final int _cursorIndexOfAvatarOriginalPath = p2.a.a.a.a_2.b(cursor, "avatar_original_path");
            if (cursor.moveToFirst()) {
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
                _tmpDeleted = _tmp != 0;
                final boolean _tmpIsInContacts;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfIsInContacts);
                _tmpIsInContacts = _tmp_1 != 0;
                // The avatar is left null only when all of its columns are null.
                final AvatarDbEntity _tmpAvatar;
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
                result = new UserDbEntity(_tmpId,_tmpPhone,_tmpUserName,_tmpName,_tmpContactName,_tmpBio,_tmpDeleted,_tmpAvatar,_tmpIsInContacts);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void finalize() {
        query.b();
    }
}
