package app.chat.key.data

import android.database.Cursor
import app.chat.keys.ChatWithKeys
import app.data.dao.KeyDao_Impl
import app.data.dao.KeyQuery
import app.data.model.KeyDbEntity
import app.domain.entity.KeyDomainEntity
import app.repo.search.SearchRepository
import com.evterex.data.db.AppDatabase
import java.util.UUID
import p2.a.a.a.a_2
import q2.u.l
import q2.u.u.b
import s2.b.c0.g

class KeyRepositoryImpl(
    private val database: AppDatabase
) : SearchRepository {

    /**
     * Every chat's key holders are flattened into one row each, and a chat with no holders adds
     * nothing.
     */
    override fun saveHistory(keys: List<ChatWithKeys>) {
        val keyDao = database.keysDao()
        // Each row gets a fresh random UUID, so saving the same holder twice gives two different
        // ids; the private key columns stay null when a holder has no private key.
        val entities = keys.flatMap { keys ->
            keys.keys.map { holder ->
                KeyDbEntity(UUID.randomUUID().toString(),
                    holder.ownerId,
                    keys.chatId,
                    holder.ownerType,
                    holder.publicKey.id,
                    holder.publicKey.key,
                    holder.privateKey?.id,
                    holder.privateKey?.key
                )
            }
        }
        val dao = keyDao as KeyDao_Impl
        // all rows are inserted within a single transaction
        dao.db.b()
        dao.db.c()
        // The finally block pairs e() with c() even when the insert throws.
        try {
            dao.insertionAdapter.a(entities)
            dao.db.h()
        } finally {
            dao.db.e()
        }
    }

    override fun getPage(
        chatId: String,
        keyHolderId: String
    ): KeyDomainEntity? {
        val dao = database.keysDao() as KeyDao_Impl
        // Placeholders are bound by 1-based position, so the key holder id goes to 1 and the chat
        // id to 2 to match this SQL; searchPages binds in the reverse order to match its own.
        val query = l.a("SELECT * FROM keys WHERE key_id = ? AND chat_id = ?", 2)
        query.bindString(1, keyHolderId)
        query.bindString(2, chatId)
        dao.db.b()
        val cursor: Cursor = b.a(dao.db, query, false, null)
        val entity = try {
            val idIndex = a_2.b(cursor, "id")
            val keyIdIndex = a_2.b(cursor, "key_id")
            val chatIdIndex = a_2.b(cursor, "chat_id")
            val typeIndex = a_2.b(cursor, "type")
            val publicKeyIdIndex = a_2.b(cursor, "public_key_id")
            val publicKeyValueIndex = a_2.b(cursor, "public_key_value")
            val privateKeyIdIndex = a_2.b(cursor, "private_key_id")
            val privateKeyValueIndex = a_2.b(cursor, "private_key_value")
            // Only the first matching row is read, and an empty result gives null rather than an
            // exception.
            if (cursor.moveToFirst()) {
                KeyDbEntity(cursor.getString(idIndex),
                    cursor.getString(keyIdIndex),
                    cursor.getString(chatIdIndex),
                    cursor.getInt(typeIndex),
                    cursor.getString(publicKeyIdIndex),
                    cursor.getString(publicKeyValueIndex),
                    cursor.getString(privateKeyIdIndex),
                    cursor.getString(privateKeyValueIndex)
                )
            } else {
                null
            }
        } finally {
            // Runs even if reading a column fails, so the cursor is always closed.
            cursor.close()
            query.b()
        }
        return entity?.let { KeyDomainMapper.apply(it) }
    }

    /**
     * Unlike getPage, the lookup is handed to KeyQuery and emitted through l, each row converted
     * by KeyDomainMapper.
     */
    override fun searchPages(chatId: String, keyHolderId: String): s2.b.l<KeyDomainEntity> {
        val dao = database.keysDao() as KeyDao_Impl
        val query = l.a("SELECT * FROM keys WHERE chat_id = ? AND key_id = ?", 2)
        query.bindString(1, chatId)
        query.bindString(2, keyHolderId)
        return s2.b.l.a(KeyQuery(dao, query))
            .b(KeyDomainMapper)
    }

    companion object {
        private val KeyDomainMapper = g<KeyDbEntity, KeyDomainEntity> {
            KeyDomainEntity(it.id,
                it.ownerId,
                it.ownerType,
                it.chatId,
                it.publicKeyId,
                it.publicKeyValue,
                it.privateKeyId,
                it.privateKeyValue
            )
        }
    }
}
