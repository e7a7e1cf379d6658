package app.di

import android.content.Context
import app.audio.AudioCacheManager

// Builds an AudioCacheManager from the Context resolved in the scope.
class AudioCacheManagerFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Any Context subtype the scope returns satisfies this cast.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = AudioCacheManager(injector.get<Context>())
}
