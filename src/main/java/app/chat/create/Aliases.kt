package app.chat.create

import app.chat.model.AbsContact
import app.contacts.usecase.GetTtUsersUseCase
import com.evterex.App

// Members of the new-chat screen under the names its code calls.

/** The name a contact row shows, sorts and groups by (its letter), as the adapter reads it. */
fun AbsContact.getId(): String = displayName

fun GetTtUsersUseCase.execute() = getUsers()

fun App.enablePeriodicReadContacts() = onContactsPermissionGranted()

/** The empty-contacts state; bound in onViewCreated, before contacts are observed. */
internal val CreateChatFragment.emptyListStateHolder: presentation.emptystate.EmptyStateView
    get() = emptyState!!
