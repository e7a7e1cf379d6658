package app.di

import app.prefs.SoundPlayer
import kotlin.jvm.internal.Lambda

/** Creates a new [SoundPlayer]; it needs no registered dependencies. */
class StateHolderFactory : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    /**
     * This factory holds no scope, so a missing registration cannot break it.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any = run {
        SoundPlayer()
    }
}
