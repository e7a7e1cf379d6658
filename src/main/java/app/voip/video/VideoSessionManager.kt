/*
 * Runs one OpenTok video call as the session listener. Once connected, it builds and publishes the
 * local Publisher; it subscribes to the first incoming stream; and it tears the remote side down
 * when that stream drops or the session disconnects. Callers assign session, context, containers,
 * flags and callback lambdas before connecting, because onConnected and onStreamReceived read them
 * at that moment. Each show method leaves its container holding just its own view. Call state
 * reaches the UI only through the callback properties, which default to no-ops.
 */
package app.voip.video

import timber.log.Timber
import android.content.Context
import android.opengl.GLSurfaceView
import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseAudioDevice
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber

class VideoSessionManager : Session.SessionListener {
    /**
     * Publishing and subscribing go through this with safe calls, so if it is null the Publisher
     * and Subscriber are still built and stored but never attached.
     */
    var session: Session? = null
    @JvmField
    var publisher: Publisher? = null
    var subscriber: Subscriber? = null
    //call related bools
    var videoEnabled: Boolean = false
    /**
     * Read only when the publisher is built in onConnected, so it sets the initial audio state of
     * the call.
     */
    @JvmField
    var audioMuted: Boolean = false
    /**
     * Set by showPublisherVideo and hidePublisherVideo. Together with videoEnabled it decides
     * whether the new publisher sends video, and it stops showSubscriberVideo from re-showing the
     * local view.
     */
    var videoMuted: Boolean = false
    /**
     * Used to build both the Publisher and the Subscriber, so it must be set before the session
     * connects.
     */
    var context: Context? = null
    //region Ui specific vars
    var containers: VideoStreamContainersDto? = null
    /**
     * Pushed to the shared audio device only in onConnected; toggleOutputMode changes just this
     * field.
     */
    @JvmField
    var outputMode: BaseAudioDevice.OutputMode = BaseAudioDevice.OutputMode.Handset
    //region Callbacks
    var onSubscriberConnected: () -> Unit = { }
    var onPublisherStreamCreated: () -> Unit = { }
    /**
     * Fires only when a subscriber existed, from either onStreamDropped or onDisconnected.
     */
    var onSessionDropped: () -> Unit = { }
    var onReconnectionChanged: (Boolean) -> Unit = { }
    var onVideoEnabledChanged: (Boolean) -> Unit = { }
    var onVideoDisableWarning: (Boolean) -> Unit = { }
    var onFailed: () -> Unit = { }
    //endregion
    //endregion

    //region Public
    fun toggleOutputMode(mode: BaseAudioDevice.OutputMode): BaseAudioDevice.OutputMode {
        // The result depends on the argument, not on the current field: Handset gives
        // SpeakerPhone, and any other mode gives Handset.
        outputMode = if (mode == BaseAudioDevice.OutputMode.Handset)
            BaseAudioDevice.OutputMode.SpeakerPhone
        else
            BaseAudioDevice.OutputMode.Handset

        return outputMode
    }

    fun showPublisherVideo() {
        // Cleared even when no publisher exists yet, so a publisher built later in onConnected
        // publishes video if videoEnabled is true.
        videoMuted = false
        val publisher = publisher
        if (publisher != null) {
            publisher.setPublishVideo(true)
            // If containers or myContainer is null, null == 0 is false and the else branch runs
            // only no-op safe calls.
            if (containers?.myContainer?.childCount == 0) {
                containers?.myContainer?.addView(publisher.view)
            } else {
                containers?.myContainer?.removeAllViews()
                containers?.myContainer?.addView(publisher.view)
            }
            Timber.d("------->>> My Video Added")
        }
    }

    fun clearSubscriberContainer() {
        containers?.interlocutorContainer?.removeAllViews()
    }

    /** Camera on/off under the names the call screen's camera button uses (unnamed.MediaCallClickLambda). */
    fun startVideo() = showPublisherVideo()

    fun stopVideo() = hidePublisherVideo()

    fun hidePublisherVideo() {
        // The publisher stays in the session with its audio unchanged; only its video and its view
        // are removed.
        videoMuted = true
        publisher?.setPublishVideo(false)
        containers?.myContainer?.removeAllViews()
    }

    //endregion
    override fun onConnected(session: Session?) {
        // Built here rather than earlier, so the flags at connect time decide the start state.
        // Example: videoEnabled true and videoMuted false publishes video; any other combination
        // starts audio-only.
        publisher = Publisher.Builder(context).build()
            .apply {
                renderer?.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL)
                (view as? GLSurfaceView)?.setZOrderOnTop(true)
                setPublishVideo(videoEnabled && !videoMuted)
                setPublishAudio(!audioMuted)
                setPublisherListener(object : PublisherKit.PublisherListener {
                    override fun onError(kit: PublisherKit?, error: OpentokError?) {
                        Timber.d("--->> TokBox error on publisher $error")
                        onFailed()
                    }

                    override fun onStreamCreated(kit: PublisherKit?, stream: Stream?) {
                        Timber.d("--->> TokBox stream created $stream")
                        onPublisherStreamCreated()
                    }

                    override fun onStreamDestroyed(kit: PublisherKit?, stream: Stream?) {
                        Timber.d("--->> TokBox destroyed stream $stream $kit")
                    }
                })
            }.also {
                // Publishing is asynchronous; onPublisherStreamCreated runs later from the
                // listener above, and publisher errors reach onFailed.
                this.session?.publish(it)
            }
        AudioDeviceManager.getAudioDevice().outputMode = outputMode
    }

    override fun onDisconnected(session: Session?) {
        // Cleanup runs only if a remote stream had been subscribed; otherwise the disconnect is
        // just logged and containers stay set.
        if (subscriber != null) {
            subscriber = null

            onSessionDropped()
            clearSubscriberContainer()
            hidePublisherVideo()
            // With containers null, later show calls change no views until new containers are
            // assigned.
            containers = null
        }
        Timber.d("--->> TokBox disconnected")
    }

    override fun onError(session: Session?, error: OpentokError?) {
        Timber.d("--->> TokBox error on session $error")
        onFailed()
    }

    override fun onStreamDropped(session: Session?, stream: Stream?) {
        // Resetting subscriber to null lets onStreamReceived subscribe to a later stream again.
        if (subscriber != null) {
            subscriber = null
            onSessionDropped()
            clearSubscriberContainer()
            hidePublisherVideo()
            containers = null
        }
    }

    override fun onStreamReceived(session: Session?, stream: Stream?) {
        //region Add subscriber
        Timber.i("--->> TokBox stream received $stream")
        // Only the first stream is subscribed; further streams are ignored while one is active.
        if (subscriber == null) {
            subscriber = Subscriber.Builder(context, stream).build()
            this.session?.subscribe(subscriber)
            onSubscriberConnected()
            // The remote view is added at once only for video calls; later enable and disable
            // events go through SubscriberVideoListener.
            if (videoEnabled) {
                showSubscriberVideo()
            }
            //endregion
            //region Setup video listener
            subscriber?.setVideoListener(SubscriberVideoListener(this))
            //endregion
            if (stream != null && !stream.hasVideo()) {
                // A stream that arrives without video removes any remote view just added and
                // reports video as disabled.
                clearSubscriberContainer()
                onVideoEnabledChanged(false)
            }
        }

    }

    /**
     * Without a subscriber the remote container is left alone, but the local view is still
     * re-shown unless videoMuted is true.
     */
    fun showSubscriberVideo() {
        //region Add subscriber to container if any
        subscriber?.let { subscriber ->
            if (containers?.interlocutorContainer?.childCount == 0) {
                containers?.interlocutorContainer?.addView(subscriber.view)
            } else {
                containers?.interlocutorContainer?.removeAllViews()
                containers?.interlocutorContainer?.addView(subscriber.view)
            }
        }
        //endregion
        Timber.d("----->> Other user video added")
        //region Show publishers video
        if (!videoMuted)
            showPublisherVideo()
    }
    //endregion

}
