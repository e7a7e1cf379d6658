package app.chat.contacts

import app.chat.model.AbsContact
import app.chat.model.UserUIModel

/**
 * The key the contact lists keep a row's online status under (the name the lists call it by):
 * the server id of an app user. Phone-book contacts have no status, so they give null.
 */
fun AbsContact.getAvatarUrl(): String? = if (this is UserUIModel) id else null

/**
 * The letter group a contact falls in: the first letter of its display name, upper-cased, the
 * name the list is sorted by. Null for a blank name.
 */
fun AbsContact.sectionKey(): Char? = displayName.trim().firstOrNull()?.toUpperCase()
