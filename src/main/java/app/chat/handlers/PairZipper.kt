package app.chat.handlers

import io.reactivex.functions.BiFunction

// Combines two boolean values into a single pair.
object PairZipper : BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun apply(isMuted: Boolean, isBlocked: Boolean): Pair<Boolean, Boolean> {
        // The first value is the muted flag and the second the blocked flag, so swapping the
        // arguments swaps the pair.
        return isMuted to isBlocked
    }
}
