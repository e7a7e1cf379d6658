package app.di

import android.content.Context
import app.audio.AudioCacheManager
import f0.a.a.a.g
import f0.a.a.e.b

// Builds an AudioCacheManager from the Context resolved in the scope.
class ContextWrapperProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Any Context subtype the scope returns satisfies this cast.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = AudioCacheManager(injector.f.a.a(g("", Context::class, null, b.b)) as Context)
}
