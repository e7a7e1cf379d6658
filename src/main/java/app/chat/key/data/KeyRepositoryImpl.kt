package app.chat.key.data

import app.chat.keys.ChatWithKeysDto
import app.data.model.KeyDbEntity
import app.domain.entity.KeyDomainEntity
import app.repo.search.SearchRepository
import com.evterex.data.db.AppDatabase
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.UUID

class KeyRepositoryImpl(
    private val database: AppDatabase
) : SearchRepository {

    /**
     * Every chat's key holders are flattened into one row each, and a chat with no holders adds
     * nothing.
     */
    override fun saveKeys(keys: List<ChatWithKeysDto>) {
        val keyDao = database.keysDao()
        // Each row gets a fresh random UUID, so saving the same holder twice gives two different
        // ids; the private key columns stay null when a holder has no private key.
        // A holder without an owner id or a public key has nothing to store.
        val entities = keys.flatMap { keys ->
            keys.keys.mapNotNull { holder ->
                val ownerId = holder.id ?: return@mapNotNull null
                val publicKey = holder.publicKey ?: return@mapNotNull null
                KeyDbEntity(UUID.randomUUID().toString(),
                    ownerId,
                    keys.chatId,
                    holder.type,
                    publicKey.id ?: "",
                    publicKey.key ?: return@mapNotNull null,
                    holder.privateKey?.id,
                    holder.privateKey?.key
                )
            }
        }
        // all rows are inserted within a single transaction
        keyDao.insertKeys(entities)
    }

    override fun getKey(
        chatId: String,
        keyHolderId: String
    ): KeyDomainEntity? {
        val entity = database.keysDao().getKey(keyHolderId, chatId)
        return entity?.let { KeyDomainMapper.apply(it) }
    }

    /**
     * Unlike getKey, the lookup runs on subscription and is emitted through a Maybe, each row
     * converted by KeyDomainMapper.
     */
    override fun observeKey(chatId: String, keyHolderId: String): Maybe<KeyDomainEntity> {
        return database.keysDao().observeKey(chatId, keyHolderId)
            .map(KeyDomainMapper)
    }

    companion object {
        private val KeyDomainMapper = Function<KeyDbEntity, KeyDomainEntity> {
            KeyDomainEntity(it.ownerId,
                it.ownerType,
                it.publicKeyValue,
                it.privateKeyValue
            )
        }
    }
}
