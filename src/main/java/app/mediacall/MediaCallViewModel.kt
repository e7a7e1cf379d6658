/*
 * Holds one call's state as LiveData and drives the OpenTok session through VideoSessionManager.
 * startSession has to run before connect: it builds the Session, makes the manager its listener
 * and installs callbacks that write LiveData values, while connect picks the audio route and joins
 * with the token. Once a subscriber connects, a one-second timer feeds callDuration, which endCall
 * reports as the duration before the session is torn down. Reconnection and failure both show up
 * on streamDropped.
 */
package app.mediacall

import timber.log.Timber
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.account.session.AuthManager
import app.chat.model.UserUIModel
import app.contacts.usecase.GetTtUsersUseCase
import app.profile.ProfileFetcher
import app.ui.base.BaseViewModel
import app.voip.model.CallEndStatus
import app.voip.video.ReconnectionHandler
import app.voip.video.VideoContainers
import app.voip.video.VideoSessionManager
import app.voip.video.VoIpCallRepository
import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseAudioDevice
import com.opentok.android.Session
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers

class MediaCallViewModel(
    app: Application,
    @JvmField
    val mediaCallUseCase: VideoSessionManager,
    val initMediaCallUseCase: VoIpCallRepository,
    val getUsersUseCase: GetTtUsersUseCase,
    val getProfileUseCase: ProfileFetcher,
    val authManager: AuthManager
) : BaseViewModel(app) {
    /** The call's session under the name the audio switches use (unnamed.AudioSettingsCheckedListener). */
    @JvmField val sessionManager: VideoSessionManager = mediaCallUseCase
    /**
     * Empty until a caller sets it; CallTimeoutAction passes it to endCall as the call id.
     */
    var sessionToken: String = ""
    val callState: MutableLiveData<CallState> = MutableLiveData()
    val callUser: MutableLiveData<UserUIModel> = MutableLiveData()
    val callDuration: MutableLiveData<Long> = MutableLiveData()
    val callName: MutableLiveData<String> = MutableLiveData()
    val callEnded: MutableLiveData<String> = MutableLiveData()
    val audioOutput: MutableLiveData<BaseAudioDevice.OutputMode> = MutableLiveData()
    val callAnswered: MutableLiveData<Boolean> = MutableLiveData()
    val callConnected: MutableLiveData<Boolean> = MutableLiveData()
    val callerId: MutableLiveData<String> = MutableLiveData()
    val videoCallState: MutableLiveData<Boolean> = MutableLiveData()
    val audioMuteState: MutableLiveData<Boolean> = MutableLiveData()
    val streamDropped: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The subscription of the duration timer; it is also added to disposables.
     */
    var timerDisposable: Disposable? = null
    /** The id of the current call as the activity matches end_call broadcasts against it. */
    val progressDisposable: MutableLiveData<String> = MutableLiveData()
    /**
     * Set only when a subscriber connects; while it is false, CallTimeoutAction ends the call as
     * missed.
     */
    var connected = false

    fun startSession(context: Context, apiKey: String, sessionId: String, containers: VideoContainers?) {
        mediaCallUseCase.context = context
        mediaCallUseCase.containers = containers
        val session = Session.Builder(context, apiKey, sessionId).build()
        mediaCallUseCase.session = session
        // The manager is the session's listener and carries the callbacks set below.
        session?.setSessionListener(mediaCallUseCase)
        mediaCallUseCase.session?.setReconnectionListener(ReconnectionHandler(mediaCallUseCase))
        // A connected subscriber starts the duration timer, marks the call connected and moves the
        // state to Ready.
        mediaCallUseCase.onSubscriberConnected = { startCallTimer();
            connected = true
            callConnected.value = true
            callState.value = CallState.Ready
        }
        mediaCallUseCase.onSessionDropped = { callEnded.value = CallEndStatus.End.label }
        mediaCallUseCase.onReconnectionChanged = { isReconnecting ->
            streamDropped.value = isReconnecting
        }
        // Answered is only signalled while callConnected is not true, so null and false both count
        // as not yet connected.
        mediaCallUseCase.onPublisherStreamCreated = {
            if(callConnected.value != true) {
                callAnswered.value = true
            }
        }
        mediaCallUseCase.onVideoEnabledChanged = { value ->
            Timber.d("--->> Video call state is $value")
            videoCallState.value = value
        }
        mediaCallUseCase.onVideoDisableWarning = { value ->
            audioMuteState.value = value
        }
        // A failure is shown the same way as a dropped stream.
        mediaCallUseCase.onFailed = {
            streamDropped.value = true
        }
    }

    fun connect(token: String, videoEnabled: Boolean)
    {
        mediaCallUseCase.let {
            it.videoEnabled = videoEnabled
            // Video calls begin on the handset output, audio-only calls on the speakerphone.
            if(videoEnabled) {
                it.toggleOutputMode(BaseAudioDevice.OutputMode.Handset)
            } else {
                it.toggleOutputMode(BaseAudioDevice.OutputMode.SpeakerPhone)
            }
            // Without a session from startSession, this connect call is skipped.
            it.session?.connect(token)
        }
    }

    fun endCall(type: CallEndStatus, callId: String) {
        // The last timer tick, or 0 if the timer never ran; interval emits 0 after the first
        // second, so after 42 seconds this is 41.
        val duration = callDuration.value?.toInt() ?: 0
        // The session is torn down only after the end status is reported; on error, the error is
        // logged and the session is torn down as well.
        initMediaCallUseCase.endCall(type, callId, duration).applySchedulers()
                .subscribeBy(onError = { e ->
                    EndCallErrorLogHandler(e)
                    tearDownSession()
                }, onComplete = {
                    tearDownSession()
                }).addTo(disposables)
    }

    /**
     * Unpublishes, unsubscribes and then disconnects, each step skipped when its object or the
     * session is null.
     */
    private fun tearDownSession() {
        mediaCallUseCase.let {
            it.publisher?.let { publisher -> it.session?.unpublish(publisher) }
            it.subscriber?.let { subscriber -> it.session?.unsubscribe(subscriber) }
            it.session?.disconnect()
        }
    }

    /** Checked means muted: audio is published only while not muted; the flag is kept for a later publisher. */
    fun setMicrophoneMuted(muted: Boolean) {
        mediaCallUseCase.audioMuted = muted
        mediaCallUseCase.publisher?.setPublishAudio(!muted)
    }

    /**
     * Keeps the mode on the manager, applies it to the OpenTok audio device and publishes it on
     * audioOutput.
     */
    fun setAudioOutput(mode: BaseAudioDevice.OutputMode) {
        mediaCallUseCase.outputMode = mode
        AudioDeviceManager.getAudioDevice().outputMode = mode
        audioOutput.value = mode
    }

    /** The camera button: stops publishing own video when it is on, starts it again when it is off. */
    fun toggleVideo() {
        if (mediaCallUseCase.videoMuted) mediaCallUseCase.showPublisherVideo() else mediaCallUseCase.hidePublisherVideo()
    }

    private fun startCallTimer() {
        // The first tick comes after one second, then one per second on the computation scheduler;
        // each count replaces callDuration.
        val dis = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation()).applySchedulers()
                .subscribeBy(onError = ErrorLogHandlerU, onNext = { callDuration.value = it })
        dis.addTo(disposables)
        timerDisposable = dis
    }

    /**
     * Only logs; endCall still tears the session down after it.
     */
    object EndCallErrorLogHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) = Timber.e(e)
    }
}
