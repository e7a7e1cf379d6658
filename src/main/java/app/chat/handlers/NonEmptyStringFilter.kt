/*
 * Rx predicate that passes only character sequences with at least one character.
 */
package app.chat.handlers

import io.reactivex.functions.Predicate

object NonEmptyStringFilter : Predicate<CharSequence> {

  override fun test(chars: CharSequence) = chars.isNotEmpty()
}
