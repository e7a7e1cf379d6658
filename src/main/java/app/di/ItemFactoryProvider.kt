package app.di

import app.messaging.sync.SyncWorkTag

// Builds a new SyncWorkTag; needs nothing from the scope.
object ItemFactoryProvider : (f0.a.a.e.a_2) -> Any {
    /**
     * Each call returns a new SyncWorkTag, and the argument is ignored.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = SyncWorkTag()
}
