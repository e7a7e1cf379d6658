/*
 * Passes the optional name and phone straight to the fragment's addContact, and either may be
 * null.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment

class AddContactHandler(private val fragment: ChatFragment) :(String?, String?)->Unit {
    override fun invoke(name: String?, phone: String?) {
        fragment.addContact(name, phone)
    }
}
