package app.di

import android.app.Application
import app.ui.aboutapp.info.InfoViewModel
import f0.a.a.a.g
import f0.a.a.e.b
import z2.a.a.f

// Builds an InfoViewModel from instances resolved in the scope.
class AudioPlayerProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Arguments are looked up left to right, and the first failed cast stops the rest.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = InfoViewModel((injector.f.a.a(g("", Application::class, null, b.b)) as Application), (injector.f.a.a(g("", f::class, null, b.b)) as f))
}
