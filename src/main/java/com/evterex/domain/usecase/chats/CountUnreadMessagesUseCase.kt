package com.evterex.domain.usecase.chats

import app.chat.data.repository.ChatDao

/**
 * The unread count a notification shows for a chat, read from the local message store. Blocks the
 * calling thread, which is the push service's worker thread.
 */
class CountUnreadMessagesUseCase(private val chatsRepository: ChatDao) {
    fun countUnreadMessages(chatId: String): Int = chatsRepository.countUnread(chatId).blockingGet(0L).toInt()
}
