package app.di

import app.voip.video.VideoSessionManager

object AdapterFactory : Function1<f0.a.a.e.a_2, Any> {
    /**
     * Has no dependencies. Each call constructs a new VideoSessionManager.
     */
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any = VideoSessionManager()
}
