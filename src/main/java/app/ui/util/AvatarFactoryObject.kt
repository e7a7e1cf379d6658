package app.ui.util

import com.amulyakhare.textdrawable.TextDrawable

/**
 * Object form of the letter-avatar builder, for callers that reach it as AvatarFactory.createAvatar
 * or AvatarFactory.create.
 */
object AvatarFactory {

    fun createAvatar(userName: String, color: Int): TextDrawable = app.ui.util.createAvatar(userName, color)

    fun create(userName: String, color: Int): TextDrawable = app.ui.util.createAvatar(userName, color)
}
