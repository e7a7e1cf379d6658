package app.di

import app.messaging.sync.SyncWorkTag

// Builds a new SyncWorkTag; needs nothing from the scope.
object SyncWorkTagFactory : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Each call returns a new SyncWorkTag, and the argument is ignored.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = SyncWorkTag()
}
