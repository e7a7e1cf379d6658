package app.repo.search

import app.chat.keys.ChatWithKeysDto
import app.domain.entity.KeyDomainEntity
import io.reactivex.Maybe

interface SearchRepository {
    fun searchPages(query: String, bookTitle: String): Maybe<KeyDomainEntity>
    fun saveHistory(items: List<ChatWithKeysDto>)
    /**
     * Nullable result, unlike searchPages, so callers must handle a missing page.
     */
    fun getPage(chatId: String, userId: String): KeyDomainEntity?
}
