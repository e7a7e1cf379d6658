/*
 * Supplies a fresh PublishSubject for the player's lazily created playState stream.
 */
package app.audio

import io.reactivex.subjects.PublishSubject

object PlayStateSubjectFactory : () -> PublishSubject<AudioPlayer.PlayState> {
    override fun invoke(): PublishSubject<AudioPlayer.PlayState> = PublishSubject.create()
}
