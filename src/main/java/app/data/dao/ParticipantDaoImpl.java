package app.data.dao;

import app.data.model.ChatParticipantsDbEntity;
import app.data.model.UserDbEntity;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ParticipantDaoImpl extends UsersDaoBase {
  public final q2.u.j __db;

  public final q2.u.d<ChatParticipantsDbEntity> __insertionAdapterOfChatParticipantsDbEntity;

  public final q2.u.r __preparedStmtOfDeleteByUserId;

  public final q2.u.r __preparedStmtOfDeleteAll;

  public ParticipantDaoImpl(final q2.u.j __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatParticipantsDbEntity = new q2.u.d<ChatParticipantsDbEntity>(__db) {
      @Override
      public String b() {
        // Parameter positions follow this column list, so id is the eighth parameter. The binder
        // below must keep the same order.
        return "INSERT OR REPLACE INTO `participants` (`chat_id`,`user_id`,`name`,`user_name`,`created_at`,`is_initiator`,`status`,`id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(final q2.w.a.f.f stmt,
          final ChatParticipantsDbEntity value) {
        if (value.chatId == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, value.chatId);
        }
        if (value.userId == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.userId);
        }
        if (value.name == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.name);
        }
        if (value.userName == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.userName);
        }
        stmt.a.bindLong(5, value.createdAt);
        final int _tmp;
        // is_initiator is stored as 1 or 0. Readers treat any nonzero value as true.
        _tmp = value.isInitiator ? 1 : 0;
        stmt.a.bindLong(6, _tmp);
        stmt.a.bindLong(7, value.status);
        if (value.id == null) {
          stmt.a.bindNull(8);
        } else {
          stmt.a.bindString(8, value.id);
        }
      }
    };
    new q2.u.r(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM participants WHERE chat_id = ? AND user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new q2.u.r(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM participants WHERE user_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new q2.u.r(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM participants";
        return _query;
      }
    };
  }

  /**
   * The SQL selects from users rather than participants, with one bound argument per id. The
   * argument count equals ids.size(), so an empty list gives a count of 0.
   */
  @Override
  public s2.b.u<List<UserDbEntity>> getUsersByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM users WHERE id IN (");
    final int _inputSize = ids.size();
    q2.u.u.c.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final q2.u.l _statement = q2.u.l.a(_sql, _argCount);
    // Ids are bound at positions 1..n in list order, and a null id is bound as NULL. For example,
    // three ids take positions 1, 2 and 3.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All binding is finished before the statement is handed to UsersCallable, which owns it from
    // here.
    return q2.u.o.a(new UsersCallable(this, _statement));
  }
}
