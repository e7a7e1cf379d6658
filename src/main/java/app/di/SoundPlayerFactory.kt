package app.di

import app.prefs.SoundPlayer
import kotlin.jvm.internal.Lambda

/** Creates a new [SoundPlayer]; it needs no registered dependencies. */
class SoundPlayerFactory : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    /**
     * This factory holds no scope, so a missing registration cannot break it.
     */
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = run {
        SoundPlayer()
    }
}
