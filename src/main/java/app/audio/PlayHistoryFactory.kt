/*
 * Supplies the empty LinkedHashMap for playHistory's lazy initializer.
 */
package app.audio

object PlayHistoryFactory : () -> MutableMap<String, AudioPlayer.PlayState> {
    override fun invoke(): MutableMap<String, AudioPlayer.PlayState> = LinkedHashMap()
}
