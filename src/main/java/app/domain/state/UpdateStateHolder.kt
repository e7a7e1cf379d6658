package app.domain.state

import app.api.user.UpdateApi

class UpdateStateHolder(val updateApi: UpdateApi) {
    /**
     * Created once with the holder and typed to carry Boolean values.
     */
    val state = s2.b.i0.a_2<Boolean>()
}
