/*
 * Empty callback for places that require an action but need none.
 */
package app.chat.location

val NoOpAction = {}
