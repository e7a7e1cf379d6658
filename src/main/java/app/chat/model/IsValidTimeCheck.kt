/*
 * Treats every timestamp as valid except the -1 marker.
 */
package app.chat.model

object IsValidTimeCheck : (Long) -> Boolean {
    override fun invoke(time: Long): Boolean {
        return time != -1L
    }
}
