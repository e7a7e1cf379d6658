package app.chat.keys

import app.domain.entity.KeyDomainEntity
import app.repo.search.SearchRepository
import io.reactivex.Completable
import io.reactivex.Maybe

class KeysRepository(private val keysLocalData: SearchRepository) {

    /**
     * fromAction defers the insert until subscription, and errors reach the subscriber.
     */
    fun saveKeys(keys: List<ChatWithKeysDto>): Completable {
        return Completable.fromAction { keysLocalData.saveKeys(keys) }
    }

    fun observeKey(chatId: String, keyHolderId: String): Maybe<KeyDomainEntity> {
        return keysLocalData.observeKey(chatId, keyHolderId)
    }

    /**
     * Synchronous, unlike observeKey, so avoid calling it on the main thread. Null when the holder
     * has no key in that chat.
     */
    fun getKey(chatId: String, keyHolderId: String): KeyDomainEntity? {
        return keysLocalData.getKey(chatId, keyHolderId)
    }
}
