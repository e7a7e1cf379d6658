/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package app.profile.other

val BooleanNoOp: (Boolean) -> Unit = {}
