/*
 * Holds a mutable, ordered list of string IDs in which duplicates are allowed.
 */
package app.chat.keys

class PendingIdList {

    val items: MutableList<String> = mutableListOf()
}
