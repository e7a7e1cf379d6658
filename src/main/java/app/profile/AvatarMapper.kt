/*
 * Stateless RxJava Function that wraps each AvatarDomainEntity with Optional.of, so ProfileUpdater
 * can map an upload result into an Optional.
 */
package app.profile

import app.domain.entity.AvatarDomainEntity
import app.ui.util.Optional
import io.reactivex.functions.Function

object AvatarMapper : Function<AvatarDomainEntity, Optional<AvatarDomainEntity>> {
    override fun apply(t: AvatarDomainEntity): Optional<AvatarDomainEntity> {
        return Optional.of(t)
    }
}
