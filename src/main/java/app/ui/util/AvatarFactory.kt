/*
 * Draws a round avatar labelled with initials from userName: "ab cd" gives "AC", while "ab  cd"
 * (two spaces) or one word gives just "A", and a blank name gives an empty label.
 */
package app.ui.util

import com.amulyakhare.textdrawable.TextDrawable

fun createAvatar(userName: String, color: Int): TextDrawable {
    val initials = when {
        userName.isEmpty() || userName.isBlank() -> ""
        userName.split(" ").let { it.size == 2 && it[0].isNotEmpty() && it[1].isNotEmpty() } -> {
            val names = userName.split(" ")
            "${names[0].substring(0, 1)}${names[1].substring(0, 1)}".toUpperCase()
        }
        else -> userName.split(" ").first { it.isNotEmpty() }.substring(0, 1).toUpperCase()
    }

    return TextDrawable.builder().buildRound(initials, color)
}
