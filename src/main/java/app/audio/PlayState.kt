package app.audio

/** The player's state of one voice message, under the name the voice holders import. */
typealias PlayState = AudioPlayer.PlayState
