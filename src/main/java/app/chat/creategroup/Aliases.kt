package app.chat.creategroup

import android.widget.ImageView
import app.account.session.AvatarLoader
import app.contacts.usecase.GetTtUsersUseCase
import com.evterex.App

// Members of the group member picker under the names its code calls.

operator fun GetTtUsersUseCase.invoke() = getUsers()

fun App.initContactProvider() = onContactsPermissionGranted()

/** Loads a contact's avatar from its image link, with a letter avatar while it loads. */
fun AvatarLoader.loadContactAvatar(targetView: ImageView, imageLink: String?, userName: String, userId: String?) =
    loadUserAvatar(targetView, imageLink, userName, userId)
