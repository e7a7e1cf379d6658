/*
 * A stateless RxJava step that wraps a non-null avatar in an Optional.
 */
package app.chat.contacts2

import app.domain.entity.Avatar
import app.ui.util.Optional
import io.reactivex.functions.Function

internal object MessageWrapMapper : Function<Avatar, Optional<Avatar>> {

    override fun apply(avatar: Avatar): Optional<Avatar> {
        return Optional.of(avatar)
    }

}
