/*
 * Exposes a Boolean BehaviorSubject beside updateApi; it holds no value until the first onNext.
 */
package app.domain.state

import app.api.user.UpdateApi

class UpdateStateHolder(val updateApi: UpdateApi) {
    val state = io.reactivex.subjects.BehaviorSubject.create<Boolean>()
}
