package app.audio

import io.reactivex.Observable

/**
 * The interface Play state channel.
 */
interface PlayStateChannel {

    /**
     * Publish.
     *
     * @param state the state
     */
    fun publish(state: AudioPlayer.PlayState?)

    /**
     * Subscribe.
     *
     * @param observer the observer
     */
    fun subscribe(observer: Observable<AudioPlayer.PlayState>)
}
