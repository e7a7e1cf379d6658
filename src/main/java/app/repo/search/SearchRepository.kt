package app.repo.search

import app.chat.keys.ChatWithKeysDto
import app.domain.entity.KeyDomainEntity
import io.reactivex.Maybe

interface SearchRepository {
    fun observeKey(chatId: String, keyHolderId: String): Maybe<KeyDomainEntity>
    fun saveKeys(keys: List<ChatWithKeysDto>)
    /**
     * Nullable result, unlike observeKey, so callers must handle a missing key.
     */
    fun getKey(chatId: String, keyHolderId: String): KeyDomainEntity?
}
