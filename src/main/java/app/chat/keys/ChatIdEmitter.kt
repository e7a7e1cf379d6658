/*
 * Holds a hot subject that emits chat IDs only to subscribers present at emission.
 */
package app.chat.keys

import io.reactivex.subjects.PublishSubject

class ChatIdEmitter {

    val chatIdSubject: PublishSubject<String> = PublishSubject.create()
}
