package app.chat.contacts2

import app.data.local.LocalUserSource
import app.data.local.ServerApi
import app.repo.book.BookRepository

class ChatContactsUseCase(
    private val messageRepo: ServerApi,
    private val participantsRepo: LocalUserSource,
    private val contactRepo: BookRepository
) {

    /**
     * The id is matched against the contact's title.
     */
    fun getContact(id: String) = contactRepo.getUserById(id)

    /** The user with this id, again on every change (empty while unknown). */
    fun observeContact(id: String) = contactRepo.observeUserById(id)

}
