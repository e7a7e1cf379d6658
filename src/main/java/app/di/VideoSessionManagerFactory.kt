/*
 * Constructs a new VideoSessionManager on each invoke, with no scope lookups or parameters.
 */
package app.di

import app.voip.video.VideoSessionManager

object VideoSessionManagerFactory : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any = VideoSessionManager()
}
