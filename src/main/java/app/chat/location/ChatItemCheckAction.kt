/*
 * Contact callback that accepts any contact and does nothing.
 */
package app.chat.location

import app.chat.model.AbsContact

val ChatItemCheckAction: (AbsContact) -> Unit = { }
