package app.audio

import s2.b.o

/**
 * The interface Play state channel.
 */
interface PlayStateChannel {

    /**
     * Publish.
     *
     * @param state the state
     */
    fun publish(state: AudioPlayer.PlayState)

    /**
     * Subscribe.
     *
     * @param observer the observer
     */
    fun subscribe(observer: o<AudioPlayer.PlayState>)
}
